package ad.config;

import android.content.Context;
import android.util.JsonReader;

import com.cs.bd.commerce.util.AbTestCenterUtils;
import com.cs.bd.framework.ext.AppExt;

import java.io.IOException;

import java.util.Calendar;

import app.storage.CacheConfig;
import app.storage.CacheDatabase;
import settings.AdSdkSettings;
import shapes.ContentItem;
import supply.CacheUpdater;

/**
 * Statistics payload helpers: a record buffer becomes the text that is uploaded. Also the day
 * arithmetic of the dilute checks, the cache updater that stores a first record of a cache, and
 * the reader of one shape item of an animation.
 */
public final class DesCipher implements CacheUpdater {

    /** The record text as uploaded (UTF-16 in memory, UTF-8 on the wire). */
    public static String encode(StringBuffer buffer) {
        // The buffer's text is returned as it is, with no transformation applied.
        return buffer.toString();
    }

    /** Same step as {@link #encode(StringBuffer)}, under the name the 103 uploader uses. */
    public static String encrypt(StringBuffer buffer) {
        return encode(buffer);
    }

    /** The start of the next local day: when the daily dilute check runs. */
    public static long getNextCheckTime() {
        Calendar next = Calendar.getInstance();
        // Adding the day before zeroing the fields gives the next midnight. For example, a call at
        // 15:30 on the 4th returns 00:00:00.000 on the 5th. The add rolls over into the next year.
        next.add(Calendar.DAY_OF_YEAR, 1);
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        return next.getTimeInMillis();
    }

    /** Whether the time falls on the current local day. */
    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // The year must match as well, since the day of year alone would match the same date in
        // another year.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    public static void saveSupplyCheckTime(long time) {
        AdSdkSettings settings = AdSdkSettings.getInstance(AppExt.GlobalApp());
        settings.preferences.putLong("ad_sdk_mopub_supply_dilute_last_check_time", time);
        settings.preferences.commit();
    }

    /** Cache checks wait for Wi-Fi unless a refresh is forced. */
    public static boolean isCheckSkipped(Context context) {
        // This is true whenever Wi-Fi is down. This method has no forced-refresh flag, so the
        // caller must handle that case.
        return !JsonValueUtils.isWifiConnected(context);
    }

    /** A cache with no record yet: its first record, at the configured version. */
    @Override
    public void update(Context context, int masterKey, String key) {
        // The record takes whatever version CacheConfig reports for masterKey at this moment.
        CacheDatabase.getInstance(context).saveRecord(masterKey, key, CacheConfig.getInstance(context).getVersion(masterKey));
    }

    /**
     * Reads one shape item {"ty": type, ...}: a group ("gr") or a transform ("tr"); another type
     * is skipped with a warning and gives null.
     */
    public static ContentItem parseContentItem(JsonReader reader, com.bytedance.adsdk.lottie.LottieComposition composition)
            throws IOException {
        String type = null;
        reader.beginObject();
        // The loop stops once ty is read. Earlier fields are skipped; later ones are left for the
        // chosen parser.
        while (type == null && reader.hasNext()) {
            if (reader.nextName().equals("ty")) {
                type = reader.nextString();
            } else {
                reader.skipValue();
            }
        }
        ContentItem item = null;
        if ("gr".equals(type)) {
            item = AbTestCenterUtils.parseLayer(reader, composition);
        } else if ("tr".equals(type)) {
            item = JsonValueUtils.parseTransform(reader, composition);
        } else {
            // A missing ty also ends up here: the warning reads "null" and the item is null.
            composition.addWarning("Unknown shape type " + type);
        }
        // This drains the fields the sub-parser left unread, so that endObject finds the closing
        // brace.
        while (reader.hasNext()) {
            reader.nextName();
            reader.skipValue();
        }
        reader.endObject();
        return item;
    }
}
