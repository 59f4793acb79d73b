package app.practice;

/**
 * Resource ids (drawable) copied from the generated R class, in reassignable static fields.
 */
public abstract class ResourceGroup7F07 {
}
