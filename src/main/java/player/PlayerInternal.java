package player;

/** The playback thread's side of the player. */
public final class PlayerInternal {
    private PlayerInternal() {
    }

    /** A new playback state for the app thread, with the operations it acknowledges. */
    public static final class InfoUpdate {
        public final PlaybackInfo playbackInfo;
        public int operationAcks;
        public boolean positionDiscontinuity;
        public int discontinuityReason;
        public boolean hasChangeReason;
        public int changeReason;

        public InfoUpdate(PlaybackInfo playbackInfo) {
            this.playbackInfo = playbackInfo;
        }
    }
}
