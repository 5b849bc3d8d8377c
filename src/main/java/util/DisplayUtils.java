package util;

import screen.ScreenUtils;

/** The screen's density: pixels per dp (see ScreenUtils). */
public final class DisplayUtils {
    public static float dpScale() {
        // Multiply dp by this to get pixels: 16 dp at a scale of 2 is 32 px.
        return ScreenUtils.dpScale();
    }
}
