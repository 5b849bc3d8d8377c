package dilute;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayDeque;
import java.util.Queue;

import alarm.AlarmScheduler;
import app.ads.BannerLoadScheduler;
import app.ads.MoPubBannerListener;
import app.ads.SupplyDatabaseManager;
import config.DiluteConfigStore;

/**
 * The MoPub dilute check: one banner request per supply ad unit (its request tag), loaded in turn
 * by the banner queue as the dilute configs allow. It runs when started and on its alarms.
 */
public final class DiluteController implements AlarmScheduler.Listener {
    public static DiluteController instance;
    public final Context context;

    private DiluteController(Context context) {
        // Application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized DiluteController getInstance(Context context) {
        if (instance == null) {
            instance = new DiluteController(context);
        }
        return instance;
    }

    public void startDiluteCheck() {
        Queue<MoPubBannerListener> queue = new ArrayDeque<>();
        // try-with-resources closes the cursor even when reading a row throws.
        try (Cursor cursor = SupplyDatabaseManager.getInstance(context).database.getReadableDatabase()
                .query("SUPPLY_AD_UNIT_ID_TABLE", new String[]{"adunit_id"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                queue.add(new MoPubBannerListener(context, cursor.getString(0)));
            }
        }
        // The whole queue is handed over; the scheduler loads its banners in turn.
        new BannerLoadScheduler(context).loadNextBanner(queue);
    }

    /** Reads the dilute configs of the control config again when forced, else only the first time. */
    public void requestControlConfig(boolean force) {
        // Only the dilute configs are read; the control config's time and multiple are left alone.
        DiluteConfigStore.getInstance(context).load(force);
    }

    @Override
    public void onAlarm(int id) {
        // Every alarm, whatever its id, runs the full check.
        startDiluteCheck();
    }
}
