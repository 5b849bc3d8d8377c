package egl;

/**
 * The dependency on the EGL module.
 */
public final class EglCore implements dependencies.Dependency {
}
