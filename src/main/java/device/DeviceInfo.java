package device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import java.util.Locale;

/**
 * Facts about the device and this app that statistics records carry.
 */
public final class DeviceInfo {

    /** This app's version name, once read. */
    public static String versionName;

    private DeviceInfo() {
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The country of the device's locale, upper case. */
    public static String getCountry(Context context) {
        // The first locale of the configuration, the user's top choice.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // Locale.US keeps the upper-casing independent of the default locale; an empty country
        // stays empty.
        return locale.getCountry().toUpperCase(Locale.US);
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The cast keeps the low 32 bits of the long code. Any failure, including an unknown
            // package, reads as 0.
            return (int) info.getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }
}
