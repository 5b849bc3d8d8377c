package supply;

import android.content.Context;

import ad.config.DesCipher;
import dilute.DiluteController;
import settings.AdSdkSettings;

/** The supply dilute: a dilute check over the supply ad units, at most once a day unless forced. */
public final class SupplyManager {
    public static SupplyManager sInstance;
    private final Context context;

    public SupplyManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void refresh(boolean force) {
        long lastCheck = AdSdkSettings.getInstance(context).preferences.getLong("ad_sdk_mopub_supply_dilute_last_check_time", -1L);
        if (!force && DesCipher.isToday(lastCheck)) {
            return;
        }
        DesCipher.saveSupplyCheckTime(System.currentTimeMillis());
        DiluteController.getInstance(context).startDiluteCheck();
    }
}
