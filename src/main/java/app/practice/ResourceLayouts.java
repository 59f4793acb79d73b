package app.practice;

/**
 * Resource ids (layout) copied from the generated R class, in reassignable static fields.
 */
public abstract class ResourceLayouts {
}
