/*
 * Maps long ids to values held through weak references, guarded by a single reentrant lock. A
 * value can be collected once nothing else refers to it, so a lookup may return null for a key
 * that is still in the map. Most operations take the lock themselves; peek, putRef and
 * ensureCapacity do not, and lock and unlock let a caller hold the lock across several calls.
 */
package app.cache;

import collections.LongHashMap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

public final class SynchronizedWeakCache<T> implements LockableCache {
    /**
     * Keys are raw long ids; put and putRef both wrap each value in a WeakReference.
     */
    public final LongHashMap<Reference<T>> entries = new LongHashMap<>();
    public final ReentrantLock guard = new ReentrantLock();

    // Reads without taking the lock.
    @Override
    public final Object peek(Object key) {
        // The key must be a Long; a null key fails on unboxing and any other type fails the cast.
        long id = (Long) key;
        Reference<T> reference = this.entries.get(id);
        return reference != null ? reference.get() : null;
    }

    @Override
    public final void removeAll(ArrayList keys) {
        this.guard.lock();

        try {
            for (Long key : (ArrayList<Long>) keys) {
                this.entries.remove(key);
            }
        } finally {
            this.guard.unlock();
        }

    }

    @Override
    public final void clear() {
        this.guard.lock();

        try {
            LongHashMap<Reference<T>> map = this.entries;
            // Empties the map by zeroing its size and nulling every slot of its table in place;
            // the table keeps its length.
            map.size = 0;
            Arrays.fill(map.table, null);
        } finally {
            this.guard.unlock();
        }

    }

    @Override
    public final Object get(Object key) {
        return this.getValue((Long) key);
    }

    public final T getValue(long id) {
        this.guard.lock();

        Reference<T> reference;
        try {
            reference = this.entries.get(id);
        } finally {
            this.guard.unlock();
        }

        // The reference is read after unlocking; a collected value returns null, just like a
        // missing key.
        return reference != null ? reference.get() : null;
    }

    // Stores without taking the lock.
    @Override
    public final void putRef(Object key, Object value) {
        long id = (Long) key;
        WeakReference<T> reference = new WeakReference<>((T) value);
        this.entries.put(id, reference);
    }

    @Override
    public final void ensureCapacity(int count) {
        // Reserves room for five thirds of the expected count, rounded down by integer division:
        // 30 reserves 50, and 1 reserves 1.
        this.entries.reserve(count * 5 / 3);
    }

    @Override
    public final boolean removeIfMatch(Object key, Object value) {
        Long id = (Long) key;
        this.guard.lock();

        try {
            // Returns false for a null value, for a different object by identity, or when the
            // stored value has already been collected.
            if (this.getValue(id) != value || value == null) {
                return false;
            }

            // ReentrantLock lets the same thread take the lock again here, as getValue also does;
            // each lock has its own unlock, so the hold count returns to zero.
            this.guard.lock();
            try {
                this.entries.remove(id);
            } finally {
                this.guard.unlock();
            }
        } finally {
            this.guard.unlock();
        }

        return true;
    }

    @Override
    public final void lock() {
        // The calling thread must call unlock once for each call here, or other threads stay
        // blocked.
        this.guard.lock();
    }

    @Override
    public final void put(Object key, Object value) {
        long id = (Long) key;
        this.guard.lock();

        try {
            this.entries.put(id, new WeakReference<>((T) value));
        } finally {
            this.guard.unlock();
        }

    }

    @Override
    public final void remove(Object key) {
        Long id = (Long) key;
        this.guard.lock();

        try {
            this.entries.remove(id);
        } finally {
            this.guard.unlock();
        }

    }

    @Override
    public final void unlock() {

        // Throws IllegalMonitorStateException if the calling thread does not hold the lock.
        this.guard.unlock();
    }
}
