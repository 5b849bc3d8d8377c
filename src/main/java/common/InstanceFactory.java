package common;

/** Makes the empty map a parsed object is filled into. */
public interface InstanceFactory {
    /**
     * The caller fills the returned map, so it must be empty and mutable.
     */
    Object createEmptyMap();
}
