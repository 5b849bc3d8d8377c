package iterate;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** The elements of any array (of objects or primitives, boxed). */
public final class ArrayIterator implements Iterator<Object> {
    private final Object array;
    private int index;

    public ArrayIterator(Object array) {
        // Checked up front, so a non-array fails here rather than in hasNext; a null array throws
        // NullPointerException.
        if (!array.getClass().isArray()) {
            throw new IllegalArgumentException("not an array");
        }
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        // An array's length never changes, so reading it on each call is stable.
        return index < Array.getLength(array);
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Primitive elements come back boxed: an int[] yields Integers.
        return Array.get(array, index++);
    }
}
