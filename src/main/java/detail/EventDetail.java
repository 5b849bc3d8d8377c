package detail;

/** Details of an event (see events.ListenerEvents). */
public class EventDetail {
}
