package dependencies;

public interface DependencyProvider {
    /**
     * The dependencies this provider declares; see Dependency.
     */
    Dependency[] getDependencies();
}
