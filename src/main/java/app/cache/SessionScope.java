/*
 * Lists two scope values, Session and None, with no further data.
 */
package app.cache;

public enum SessionScope {
    Session,
    None
}
