package mapping;

public interface ValueMapper {
    /**
     * Maps one value to the one used in its place.
     */
    Object apply(Object value);
}
