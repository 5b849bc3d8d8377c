package app.request;

/**
 * The callback a request gets when none is set.
 */
public class DefaultRequestCallback implements RequestCallback {
}
