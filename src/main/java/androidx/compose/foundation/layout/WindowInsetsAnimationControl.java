/*
 * Asks the controller to let the app drive the insets named by typeMask, with no interpolator; the
 * listener receives the controller once it is ready, and the signal can cancel the request.
 */
package androidx.compose.foundation.layout;

import android.os.CancellationSignal;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsController;

public final class WindowInsetsAnimationControl {
    public static void controlWindowInsetsAnimation(WindowInsetsController windowInsetsController, int typeMask, CancellationSignal cancellationSignal, WindowInsetsAnimationControlListener listener) {
        // A duration of -1 means the animation has no predetermined duration.
        windowInsetsController.controlWindowInsetsAnimation(typeMask, -1, null, cancellationSignal, listener);
    }
}
