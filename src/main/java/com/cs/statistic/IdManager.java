package com.cs.statistic;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Device ids for the statistics records. The OAID (China's advertising id) comes from the
 * vendor's MSA service, which this build does not carry: the id is delivered empty.
 */
public final class IdManager {

    public interface OAIDCallback {
        void onOAIDRetrieved(String oaid);
    }

    private static final IdManager INSTANCE = new IdManager();
    /**
     * One worker thread, so callbacks arrive in call order, all on that thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static IdManager getInstance() {
        return INSTANCE;
    }

    /** Delivers the OAID on a worker thread. */
    public void getOAID(OAIDCallback callback) {
        // Always delivers an empty string, never null.
        executor.execute(() -> callback.onOAIDRetrieved(""));
    }
}
