package app.request;

/**
 * Callback held by an app.http.HttpRequest (HttpRequest.getRequestCallback).
 */
public interface RequestCallback {
}
