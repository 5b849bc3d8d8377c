package listener;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;

/** The media listener of a native express ad nobody follows: its video events go nowhere. */
public final class DefaultMediaListener implements NativeExpressMediaListener {
    /**
     * Does nothing: video start and completion have no effect here.
     */
    @Override
    public void onVideoStart(NativeExpressADView view) {
    }

    @Override
    public void onVideoComplete(NativeExpressADView view) {
    }
}
