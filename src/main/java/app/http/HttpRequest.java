/*
 * Holds the settings for one outgoing HTTP request: target URIs whose first entry is the current
 * target, optional headers and body, timeouts, retry counts, cache and session values, and a
 * callback. The constructor fills in defaults, rejects a null url or receiver, and then parses the
 * url through setUrl. Some values are filled in on first read: getMaxRetries swaps the -1 sentinel
 * for defaultRetries, and getRequestCallback creates a DefaultRequestCallback. The header and URI
 * lists are created on their first add.
 */
package app.http;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import app.request.DefaultRequestCallback;
import app.request.RequestCallback;

import app.queue.TaskListener;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public final class HttpRequest {
    public final int defaultRetries;
    public final int readTimeout;
    public final TaskListener receiver;

    public byte[] body;
    public URI redirectUri;
    /**
     * Index 0 is the current target. setUrl replaces it and getUri reads it, and any later entries
     * are left untouched.
     */
    public ArrayList<URI> uris;

    public ArrayList<Header> headers;
    /**
     * -1 means unset and is resolved by the first getMaxRetries call.
     */
    public int maxRetries;
    public int connectTimeout;
    public int retryLimit;
    public int sessionId;
    public long cacheTimeMillis;
    public boolean cacheEnabled;
    public RequestCallback requestCallback;
    public boolean followRedirects;
    public HashMap<String, String> parameters;

    // Not usable: a request always needs a URL and a receiver.
    public HttpRequest() {
        throw null;
    }

    public HttpRequest(String url, TaskListener receiver) throws URISyntaxException {
        this.defaultRetries = 2;
        this.maxRetries = -1;
        this.connectTimeout = 15000;
        this.readTimeout = 30000;
        this.retryLimit = 5;
        this.followRedirects = true;
        this.cacheEnabled = false;
        // -1 marks the cache time and session id as not set.
        this.cacheTimeMillis = -1L;
        this.sessionId = -1;
        if (url == null) {
            throw new IllegalArgumentException("url==null");
        } else if (receiver == null) {
            throw new IllegalArgumentException("receiver==null");
        } else {
            // A malformed url throws URISyntaxException out of the constructor, so no instance is
            // produced.
            this.setUrl(url);
            this.body = null;
            this.receiver = receiver;
        }
    }

    /**
     * Only a null value is rejected, and the name is not checked. Headers keep their add order,
     * and duplicates are allowed.
     */
    public void addHeader(String name, String value) {
        if (value != null) {
            Header header = new BasicHeader(name, value);
            if (this.headers == null) {
                this.headers = new ArrayList();
            }
            this.headers.add(header);
        } else {
            throw new IllegalArgumentException("AddHeader must have name and value");
        }
    }

    public byte[] getBody() {
        return this.body;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public ArrayList<Header> getHeaders() {
        return this.headers;
    }

    public int getMaxRetries() {
        // For example, a fresh request holds -1, so the first call stores and returns 2. A value
        // given to setMaxRetries is returned as is, unless it is -1.
        if (this.maxRetries == -1) {
            this.maxRetries = this.defaultRetries;
        }

        return this.maxRetries;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    public ArrayList<URI> getUris() {
        return this.uris;
    }

    public URI getUri() {
        ArrayList<URI> uris = this.uris;
        // Returns null when the list was never created or is empty.
        return uris != null && uris.size() > 0 ? uris.get(0) : null;
    }

    public void setMaxRetries(int retries) {
        this.maxRetries = retries;
    }

    public void setRedirectUri(URI redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setRetryLimit(int retries) {
        // Accepts 1 to 10 inclusive. Anything else, such as 0 or 11, falls back to 5.
        if (retries >= 1 && retries <= 10) {
            this.retryLimit = retries;
        } else {
            this.retryLimit = 5;
        }
    }

    public void setUrl(String url) throws URISyntaxException {
        // A null url is ignored and leaves the current target unchanged.
        if (url != null) {
            URI uri = new URI(url);
            if (this.uris == null) {
                this.uris = new ArrayList();
            }

            if (this.uris.isEmpty()) {
                this.uris.add(uri);
            } else {
                this.uris.set(0, uri);
            }
        }

    }

    public RequestCallback getRequestCallback() {
        // Caches the default callback so that every later call returns the same instance.
        if (this.requestCallback == null) {
            this.requestCallback = new DefaultRequestCallback();
        }

        return this.requestCallback;
    }

    public int getSessionId() {
        return this.sessionId;
    }

    @Override
    public Object clone() {
        return null;
    }

    public HashMap<String, String> getParameters() {
        return this.parameters;
    }
}
