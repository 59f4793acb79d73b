/*
 * Exposes the practice_convert_decimal_to_fraction layout id through one writable static field.
 */
package app.practice;

/**
 * Resource ids (layout) copied from the generated R class, in reassignable static fields.
 */
public abstract class ResourceLayouts {
    public static int practiceConvertDecimalToFraction = R.layout.practice_convert_decimal_to_fraction;
}
