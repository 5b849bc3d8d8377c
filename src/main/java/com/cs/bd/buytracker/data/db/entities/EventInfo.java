package com.cs.bd.buytracker.data.db.entities;

import com.cs.bd.buytracker.data.http.model.vrf.Event;

/**
 * A stored buy-tracker event (a row of EVENT_INFO until the server took it).
 */
public final class EventInfo {
    /**
     * Null until the row is inserted.
     */
    private Long id;
    private final int type;
    private final String value;
    private final long time;
    private boolean isDelayed;

    public EventInfo(Event event) {
        // A fresh event has no id and is not delayed.
        this(null, event.type, event.value, event.time, false);
    }

    public EventInfo(Long id, int type, String value, long time, boolean isDelayed) {
        this.id = id;
        this.type = type;
        this.value = value;
        this.time = time;
        this.isDelayed = isDelayed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public long getTime() {
        return time;
    }

    public boolean getIsDelayed() {
        return isDelayed;
    }

    /**
     * Only the delay flag and the id can change; type, value and time are fixed.
     */
    public void setIsDelayed(boolean isDelayed) {
        this.isDelayed = isDelayed;
    }
}
