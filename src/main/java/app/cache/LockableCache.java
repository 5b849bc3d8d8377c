/*
 * Declares a keyed cache with lookup, store, removal, a capacity hint, and explicit lock and
 * unlock calls.
 */
package app.cache;

import java.util.ArrayList;

public interface LockableCache<K, T> {
    T peek(K key);

    void removeAll(ArrayList keys);

    void clear();

    T get(K key);

    void putRef(K key, T value);

    void ensureCapacity(int count);

    boolean removeIfMatch(K key, T value);

    void lock();

    void put(K key, T value);

    void remove(K key);

    void unlock();
}
