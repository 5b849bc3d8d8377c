package androidx.compose.foundation.layout;

import android.view.WindowInsetsController;

public final class ll1l1ll1I1lIl {
    /**
     * Passing 0 as the value with that bit as the mask turns off only light status bar icons and
     * leaves other appearance bits as they are.
     */
    public static void I1111Ill1l1(WindowInsetsController windowInsetsController) {
        // Clears APPEARANCE_LIGHT_STATUS_BARS (8).
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }
}
