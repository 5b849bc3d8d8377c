/*
 * Sets the light status bar flag to zero by passing it as the mask, so every other appearance flag
 * keeps its value.
 */
package androidx.compose.foundation.layout;

import android.view.WindowInsetsController;

public final class StatusBarAppearance {
    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        // Clears APPEARANCE_LIGHT_STATUS_BARS (8).
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
