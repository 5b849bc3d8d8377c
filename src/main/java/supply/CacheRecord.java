package supply;

/** The stored record of one cache: the config version it was last updated to. */
public final class CacheRecord {
    public final int version;

    public CacheRecord(int version) {
        this.version = version;
    }
}
