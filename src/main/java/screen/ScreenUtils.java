package screen;

import android.content.res.Resources;

/** The screen's density: pixels per dp. */
public final class ScreenUtils {
    public static float dpScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
