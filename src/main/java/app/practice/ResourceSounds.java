package app.practice;

/**
 * Resource ids (raw) copied from the generated R class, in reassignable static fields.
 */
public abstract class ResourceSounds {
}
