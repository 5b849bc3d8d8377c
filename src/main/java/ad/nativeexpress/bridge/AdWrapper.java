package ad.nativeexpress.bridge;

import android.util.SparseArray;

import java.util.function.Function;

import events.EventHelper;

/** GroMore's side of one self-rendered native ad: its events go to callback (none while unset). */
public class AdWrapper {
    public Function<SparseArray<Object>, Object> callback;

    public void onAdClicked() {
        // A click carries no payload. The event code alone tells the receiver what happened.
        EventHelper.send(callback, EventHelper.AD_CLICKED, null);
    }
}
