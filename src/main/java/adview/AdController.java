package adview;

/** A loaded (or loading) ad that can be let go. */
public interface AdController {
    /**
     * BannerAdController implements this by destroying its view.
     */
    void destroy();
}
