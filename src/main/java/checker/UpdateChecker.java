package checker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import ad.config.JsonValueUtils;
import adconfig.AdSettings;

/**
 * Whether the app was updated since the ad caches were last checked (init records the version
 * checked), and whether caches can be updated now (a network is up).
 */
public final class UpdateChecker {
    private static final String KEY = "ad_sdk_cache_checked_version_code";

    /**
     * Compares the version stored under KEY plus type with the installed one; -1 means nothing is
     * stored. Example: type 2 reads ad_sdk_cache_checked_version_code2.
     */
    public static boolean isUpdated(int type, Context context) {
        return AdSettings.getInstance(context).preferences.getLong(KEY + type, -1L) != versionCode(context);
    }

    public static void init(Context context) {
        SharedPreferences preferences = AdSettings.getInstance(context).preferences;
        // Only type 0 is recorded here.
        preferences.edit().putLong(KEY + 0, versionCode(context)).apply();
    }

    public static boolean canUpdate(Context context) {
        return JsonValueUtils.isNetworkAvailable(context);
    }

    /**
     * A missing package gives -1, the same as the stored default, so isUpdated then reports false
     * when nothing was stored.
     */
    private static long versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1L;
        }
    }
}
