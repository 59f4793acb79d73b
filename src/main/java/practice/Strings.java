package practice;

/**
 * Resource ids (string) copied from the generated R class, in reassignable static fields.
 */
public abstract class Strings {
}
