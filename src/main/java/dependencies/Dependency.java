package dependencies;

/**
 * One entry a DependencyProvider declares.
 */
public interface Dependency {
}
