package com.cs.bd.buytracker.data.http.model.vrf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One buy-tracker event (an action of the user the tracker reports), sent between processes in
 * the insert broadcast.
 */
public final class Event implements Parcelable {
    public final int type;
    public final String value;
    public final long time;

    public Event(int type, String value, long time) {
        this.type = type;
        this.value = value;
        this.time = time;
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads type, value and time in this same order, so the two must change
        // together. The value may be null.
        dest.writeInt(type);
        dest.writeString(value);
        dest.writeLong(time);
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in.readInt(), in.readString(), in.readLong());
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
