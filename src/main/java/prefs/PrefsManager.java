package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cs.bd.buytracker.BuyTrackerCore;

/**
 * The buy-channel API's own preferences.
 */
public final class PrefsManager {

    private PrefsManager() {
    }

    public static SharedPreferences getSharedPreferences() {
        return BuyTrackerCore.Holder.INSTANCE.getContext()
                .getSharedPreferences("buy_channel_api", Context.MODE_PRIVATE);
    }
}
