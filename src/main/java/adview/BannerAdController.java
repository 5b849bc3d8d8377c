package adview;

import com.mopub.mobileads.MoPubView;

/** A MoPub banner request: its view, destroyed with it. */
public final class BannerAdController implements AdController {
    public final MoPubView view;

    public BannerAdController(MoPubView view) {
        this.view = view;
    }

    @Override
    public void destroy() {
        // The controller owns the view, so letting the ad go destroys the view.
        view.destroy();
    }
}
