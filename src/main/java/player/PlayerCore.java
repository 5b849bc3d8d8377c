package player;

import java.util.ArrayList;
import java.util.List;

/**
 * The app thread's side of the player: the last playback state it applied, the operations still
 * waiting for the playback thread's acknowledgement, and the playlist's sources.
 */
public final class PlayerCore {
    public interface Listener {
        void onTimelineChanged(Timeline timeline, int reason);

        void onPositionDiscontinuity(int reason);

        void onPlayWhenReadyChanged(boolean playWhenReady, int reason);
    }

    /** One media source of the playlist and its latest timeline. */
    public static final class SourceHolder {
        public Timeline timeline;
    }

    public final List<SourceHolder> sourceHolders = new ArrayList<>();
    private final Listener listener;
    public PlaybackInfo playbackInfo;
    public int pendingAcks;
    public boolean pendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int pendingChangeReason;
    public int maskingIndex;
    public long maskingPositionMs;

    public PlayerCore(PlaybackInfo playbackInfo, Listener listener) {
        this.playbackInfo = playbackInfo;
        this.listener = listener;
    }

    /** Applies the new state and tells the listener what changed (there is no seek to report). */
    public void updatePlaybackInfo(PlaybackInfo info, boolean positionDiscontinuity, int discontinuityReason,
            int timelineChangeReason, int playWhenReadyChangeReason, boolean seekProcessed) {
        PlaybackInfo previous = playbackInfo;
        playbackInfo = info;
        if (previous.timeline != info.timeline) {
            listener.onTimelineChanged(info.timeline, timelineChangeReason);
        }
        if (positionDiscontinuity) {
            listener.onPositionDiscontinuity(discontinuityReason);
        }
        if (previous.playWhenReady != info.playWhenReady) {
            listener.onPlayWhenReadyChanged(info.playWhenReady, playWhenReadyChangeReason);
        }
    }
}
