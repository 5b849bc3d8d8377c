package player;

/** The media a player has prepared; empty while nothing is. */
public abstract class Timeline {
    public abstract boolean isEmpty();
}
