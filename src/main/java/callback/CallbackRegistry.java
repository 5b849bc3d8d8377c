package callback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of callbacks of one kind; a subclass says how one callback is told.
 */
public abstract class CallbackRegistry {
    /**
     * Copy-on-write: a callback may register or unregister while notifyCallbacks is looping, and
     * that loop sees the list as it was when it began.
     */
    private final CopyOnWriteArrayList<Object> callbacks = new CopyOnWriteArrayList<>();

    public abstract void onNotify(Object callback, Object[] args);

    /** Adds the callback unless it is null or already there. */
    public void register(Object callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
        }
    }

    public void unregister(Object callback) {
        callbacks.remove(callback);
    }

    /**
     * Every callback gets the same args array, in registration order.
     */
    public void notifyCallbacks(Object... args) {
        for (Object callback : callbacks) {
            onNotify(callback, args);
        }
    }
}
