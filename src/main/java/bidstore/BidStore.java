package bidstore;

import android.content.Context;

import java.util.HashMap;

/** The header bids kept for this app, by ad unit: none are kept (there is no bidder SDK here). */
public final class BidStore {
    /**
     * Always a new empty map, typed as Object; the context is never read.
     */
    public static Object load(Context context) {
        return new HashMap<String, bidder.Bid>();
    }
}
