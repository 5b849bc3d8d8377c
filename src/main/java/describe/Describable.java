package describe;

/** Something that can describe itself to a description. */
public interface Describable {
    /**
     * Appends to description rather than returning text, so nested descriptions write into one
     * sink.
     */
    void describeTo(DescriptionSink description);
}
