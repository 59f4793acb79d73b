/*
 * Exposes three R.id view ids as static int fields.
 */
package app.practice;

public abstract class ResourceIdsB
{
    public static int resIdFirst = R.id.number;

    public static int resIdSecond = R.id.position;

    public static int resIdThird = R.id.winpos;
}
