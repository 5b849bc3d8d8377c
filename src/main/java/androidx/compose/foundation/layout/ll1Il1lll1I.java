package androidx.compose.foundation.layout;

import android.os.CancellationSignal;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsController;

public final class ll1Il1lll1I {
    /**
     * Starts app-driven control of the insets in typeMask; cancellationSignal can abort the
     * request before the listener receives a controller.
     */
    public static void I1111Ill1l1(WindowInsetsController windowInsetsController, int typeMask, CancellationSignal cancellationSignal, WindowInsetsAnimationControlListener listener) {
        // A duration of -1 means the animation has no predetermined duration.
        windowInsetsController.controlWindowInsetsAnimation(typeMask, -1, null, cancellationSignal, listener);
    }
}
