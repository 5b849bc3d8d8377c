package banner;

/** The outcome of one banner load. */
public interface LoaderCallback {
    /**
     * The holder's adView is already set to the loaded view.
     */
    void onLoaded(BannerAdHolder holder);

    void onFailed(int errorCode);
}
