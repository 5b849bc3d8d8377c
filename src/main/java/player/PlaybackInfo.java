package player;

/** One snapshot of the playback state, made on the playback thread. */
public final class PlaybackInfo {
    public final Timeline timeline;
    public final boolean playWhenReady;

    public PlaybackInfo(Timeline timeline, boolean playWhenReady) {
        this.timeline = timeline;
        this.playWhenReady = playWhenReady;
    }
}
