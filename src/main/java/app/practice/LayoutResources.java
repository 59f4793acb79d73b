/*
 * Holds the childRow and groupRow layout ids; any code may overwrite either, changing every later
 * read.
 */
package app.practice;

/**
 * Resource ids (layout) copied from the generated R class, in reassignable static fields.
 */
public abstract class LayoutResources {
    public static int childRow = R.layout.child_row;
    public static int groupRow = R.layout.group_row;
}
