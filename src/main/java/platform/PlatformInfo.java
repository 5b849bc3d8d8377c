package platform;

import android.os.Build;

public final class PlatformInfo {
    /** The device's API level. */
    public static final int apiLevel = Build.VERSION.SDK_INT;

    private PlatformInfo() {
    }
}
