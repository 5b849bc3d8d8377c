package tracking;

/**
 * The dependency on the tracking (statistics) module.
 */
public final class TrackingDependency implements dependencies.Dependency {
}
