package egl;

/**
 * The dependency on the EGL module.
 */
public final class EglDependency implements dependencies.Dependency {
}
