package iterate;

import java.util.Iterator;

import describe.Describable;

/** Each value of an iterator as a Describable that appends it as a value. */
public final class ValueDescribingIterator<T> implements Iterator<Describable> {
    private final Iterator<T> values;

    public ValueDescribingIterator(Iterator<T> values) {
        this.values = values;
    }

    @Override
    public boolean hasNext() {
        return values.hasNext();
    }

    @Override
    public Describable next() {
        // An exhausted source throws here as it would itself.
        T value = values.next();
        // The lambda captures this value, so each Describable keeps its own value after the
        // iterator moves on.
        return description -> description.appendValue(value);
    }
}
