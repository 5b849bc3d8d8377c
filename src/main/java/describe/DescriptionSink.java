package describe;

/** A description being written: text, values and the descriptions of describable things. */
public interface DescriptionSink {
    /**
     * Each append returns the sink, so calls chain.
     */
    DescriptionSink appendText(String text);

    DescriptionSink appendDescriptionOf(Describable value);

    DescriptionSink appendValue(Object value);

    DescriptionSink appendParenthesizedList(String separator, Iterable values);
}
