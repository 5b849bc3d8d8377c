package collections;

/**
 * Hash map with primitive long keys (chained buckets). size and table are public: a caller may
 * empty it by zeroing size and nulling the buckets.
 */
public final class LongHashMap<V> {

    /**
     * A chain node. The key is fixed, and put replaces the value in place.
     */
    public static final class Entry<V> {
        final long key;
        V value;
        Entry<V> next;

        Entry(long key, V value, Entry<V> next) {
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }

    public Entry<V>[] table;
    public int size;

    public LongHashMap() {
        this(16);
    }

    @SuppressWarnings("unchecked")
    public LongHashMap(int capacity) {
        // capacity must be at least 1. Zero makes index divide by zero on first use, and a
        // negative value throws here.
        table = new Entry[capacity];
    }

    /**
     * Folds the high and low 32 bits together, clears the sign bit, then takes the remainder.
     * Example: key 5 with length 16 gives bucket 5; key 1L<<32 gives 1 xor 0 = 1, so bucket 1.
     */
    private static int index(long key, int length) {
        return ((((int) (key >>> 32)) ^ ((int) key)) & 0x7fffffff) % length;
    }

    public V get(long key) {
        for (Entry<V> e = table[index(key, table.length)]; e != null; e = e.next) {
            if (e.key == key) {
                return e.value;
            }
        }
        return null;
    }

    public V put(long key, V value) {
        int i = index(key, table.length);
        for (Entry<V> e = table[i]; e != null; e = e.next) {
            if (e.key == key) {
                V old = e.value;
                e.value = value;
                return old;
            }
        }
        // New entries go to the head of their chain.
        table[i] = new Entry<>(key, value, table[i]);
        size++;
        // Grows once size passes 4/3 of the bucket count. With 16 buckets the limit is 21, so the
        // 22nd entry doubles the table to 32.
        if (size > table.length * 4 / 3) {
            reserve(table.length * 2);
        }
        return null;
    }

    public V remove(long key) {
        int i = index(key, table.length);
        Entry<V> previous = null;
        for (Entry<V> e = table[i]; e != null; previous = e, e = e.next) {
            if (e.key == key) {
                if (previous == null) {
                    table[i] = e.next;
                } else {
                    previous.next = e.next;
                }
                size--;
                return e.value;
            }
        }
        return null;
    }

    /** Grows the table to at least capacity buckets; never shrinks it. */
    @SuppressWarnings("unchecked")
    public void reserve(int capacity) {
        if (capacity <= table.length) {
            return;
        }
        Entry<V>[] grown = new Entry[capacity];
        for (Entry<V> head : table) {
            for (Entry<V> e = head; e != null; ) {
                Entry<V> next = e.next;
                // Every entry is rehashed against the new length, because index depends on it;
                // order within a chain may reverse.
                int i = index(e.key, capacity);
                e.next = grown[i];
                grown[i] = e;
                e = next;
            }
        }
        table = grown;
    }
}
