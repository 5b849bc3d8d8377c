package com.cs.bd.buytracker.data.http.model.audit;

/**
 * Whether this app version is under store review (then paid features stay hidden).
 */
public final class AuditInfo {
    private final boolean auditing;

    /**
     * False also when the server's answer lacks the flag.
     */
    public AuditInfo(boolean auditing) {
        this.auditing = auditing;
    }

    public boolean isAuditing() {
        return auditing;
    }
}
