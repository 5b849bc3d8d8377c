package media;

/** A part of a media player. */
public interface MediaComponent {
    /** Hears a component's events. */
    interface Callback {
    }
}
