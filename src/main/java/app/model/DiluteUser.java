package app.model;

import java.util.Objects;

/** A dilute identity at one ad position, with how often and when it was last used there. */
public class DiluteUser {
    public long lastDiluteTime;
    public long lastSupplyTime;
    public int showCount;
    public int position;
    public final String androidId;
    public final String gadid;

    public DiluteUser(long lastDiluteTime, long lastSupplyTime, int showCount, int position, String androidId, String gadid) {
        this.lastDiluteTime = lastDiluteTime;
        this.lastSupplyTime = lastSupplyTime;
        this.showCount = showCount;
        this.position = position;
        this.androidId = androidId;
        this.gadid = gadid;
    }

    /** The same identity: same android id and gadid, wherever and however often it was used. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DiluteUser)) {
            return false;
        }
        DiluteUser other = (DiluteUser) o;
        return Objects.equals(androidId, other.androidId) && Objects.equals(gadid, other.gadid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(androidId, gadid);
    }
}
