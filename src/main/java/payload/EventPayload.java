package payload;

/** What an event carries (see events.ListenerEvents). */
public class EventPayload {
}
