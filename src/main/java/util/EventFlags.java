package util;

/** A set of event flags handed to listeners. */
public class EventFlags {
}
