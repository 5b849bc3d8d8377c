/*
 * Marker type with no members, returned by openSession and named by getCryptoClass.
 */
package app.text.input;

public interface DrmSession {
}
