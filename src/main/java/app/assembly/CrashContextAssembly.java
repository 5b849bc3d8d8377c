package app.assembly;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.data.CrashBody;
import app.monitor.CrashType;

/** Adds what every crash record carries about the app: its kind, package and version. */
public class CrashContextAssembly {
    public static volatile CrashContextAssembly instance;

    private final Context context;

    public CrashContextAssembly(Context context) {
        this.context = context;
    }

    public CrashBody assemble(CrashType type, CrashBody body) {
        body.put("crash_type", type.name());
        body.put("package", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            body.put("app_version", info.versionName);
            body.put("version_code", info.versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
            // the app's own package is always installed
        }
        return body;
    }
}
