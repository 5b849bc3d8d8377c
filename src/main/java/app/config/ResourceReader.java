/*
 * Looks up app resources by name, using the package name and Resources captured from the given
 * context.
 */
package app.config;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;

/**
 * 资源读取者
 */
public final class ResourceReader {
    public final Resources resources;
    public final String packageName;

    public ResourceReader(Context context) {
        this.packageName = context.getPackageName();
        this.resources = context.getResources();
        LayoutInflater.from(context);
    }

    /**
     * A name with no matching string resource gives identifier 0, and getString then throws
     * Resources.NotFoundException.
     */
    public final String getString(String name) {
        Resources res = this.resources;
        return res.getString(res.getIdentifier(name, "string", this.packageName));
    }
}
