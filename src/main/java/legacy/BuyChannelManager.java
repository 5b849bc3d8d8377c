package legacy;

import android.content.Context;
import android.content.SharedPreferences;

import bean.BuyChannelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The old buy-channel SDK's state, kept for installs upgraded from it: the buy channel it stored.
 */
public final class BuyChannelManager {
    private static BuyChannelManager instance;

    public final Object lock = new Object();
    /**
     * A plain ArrayList: hold lock while adding, removing or iterating.
     */
    public final List<BuyChannelFetchListener> listeners = new ArrayList<>();
    private final SharedPreferences prefs;

    private BuyChannelManager(Context context) {
        // A preferences file of its own, apart from the current SDK's.
        prefs = context.getSharedPreferences("buy_channel_legacy", Context.MODE_PRIVATE);
    }

    public static synchronized BuyChannelManager getInstance(Context context) {
        if (instance == null) {
            // Application context, so the singleton holds no activity.
            instance = new BuyChannelManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The stored legacy bean, or null when the old SDK stored none. */
    public BuyChannelBean getBuyChannelBean() {
        final String channel = prefs.getString("buy_channel", null);
        // No stored channel gives null, never a bean with an empty channel.
        if (channel == null) {
            return null;
        }
        // An anonymous subclass, so the initializer block sets buyChannel.
        return new BuyChannelBean() {
            {
                buyChannel = channel;
            }
        };
    }
}
