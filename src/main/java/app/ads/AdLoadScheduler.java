package app.ads;

/** Loads queued ad requests one after another. */
public interface AdLoadScheduler {
}
