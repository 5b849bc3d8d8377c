package adconfig;

/** One ad request: its tag, ad unit, load and refresh times (seconds), priority and test flag; loaded only when enabled. */
public final class AdRequest {
    public final String tag;
    public final String adUnitId;
    public final long loadTimeoutSeconds;
    public final long refreshSeconds;
    public final int priority;
    public final boolean testing;
    /**
     * This is the only mutable field. It starts false, and the rest are fixed at construction.
     */
    public boolean enabled;

    public AdRequest(String tag, String adUnitId, long loadTimeoutSeconds, long refreshSeconds, int priority, boolean testing) {
        this.tag = tag;
        this.adUnitId = adUnitId;
        this.loadTimeoutSeconds = loadTimeoutSeconds;
        this.refreshSeconds = refreshSeconds;
        this.priority = priority;
        this.testing = testing;
    }
}
