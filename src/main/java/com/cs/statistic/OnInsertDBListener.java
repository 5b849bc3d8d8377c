package com.cs.statistic;

/**
 * Told when a statistics record has been stored (before it is sent).
 */
public interface OnInsertDBListener {
    /**
     * Called on the statistics worker thread. It is not called when storing the record fails.
     */
    void onInsertToDBFinish();
}
