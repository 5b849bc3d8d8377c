package tracker;

import android.content.Context;

/** When the control config was last saved, and this tracker's place among the app's config parts. */
public interface ConfigTimeTracker {
    void saveControlConfigTime(Context context);

    /**
     * In the tests this is -1 before any save, then the save's wall-clock milliseconds.
     */
    long getControlConfigTime(Context context);

    int getOrder();
}
