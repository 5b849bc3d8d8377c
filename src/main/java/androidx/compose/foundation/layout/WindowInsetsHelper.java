/*
 * Forwards inset values to platform calls, either on a WindowInsets builder or on an insets
 * animation controller.
 */
package androidx.compose.foundation.layout;

import android.graphics.Insets;
import android.view.WindowInsetsAnimationController;

public final class WindowInsetsHelper {
    public static void setInsetsIgnoringVisibility(android.view.WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsetsIgnoringVisibility(typeMask, insets);
    }

    public static void setOpaqueInsets(WindowInsetsAnimationController windowInsetsAnimationController, Insets insets) {
        // Alpha 1.0 makes the inset area fully opaque, and a fraction of 0.0 reports no animation
        // progress.
        windowInsetsAnimationController.setInsetsAndAlpha(insets, 1.0f, 0.0f);
    }
}
