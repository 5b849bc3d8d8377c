package model;

/** How one banner request is diluted: modes 0 and 1 load it, other modes do not. */
public final class DiluteConfig {
    public final int mode;

    public DiluteConfig(int mode) {
        // A config without a mode arrives as -1, which does not load.
        this.mode = mode;
    }
}
