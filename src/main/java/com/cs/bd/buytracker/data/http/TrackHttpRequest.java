package com.cs.bd.buytracker.data.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The buy-tracker server's HTTP client: JSON posted to a path under the server address.
 */
public final class TrackHttpRequest {
    public final String serverUrl;

    public TrackHttpRequest(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** Posts the JSON and returns the answer's body; a non-2xx answer is an IOException. */
    public String post(String path, String json) throws IOException {
        // A missing address fails like a network error, so callers' IOException handling also
        // covers it.
        if (serverUrl == null || serverUrl.isEmpty()) {
            throw new IOException("no buy-tracker server set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
        try {
            // 15 s each for connecting and for reading, so one post can take about 30 s plus the
            // write.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // For example, 200 and 204 pass, while 304, 404 and 500 all throw.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read blocks until at least one byte arrives and returns -1 at the end, so the
                // loop stops only at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // Decoded as UTF-8 whatever charset the answer declares.
                return body.toString("UTF-8");
            }
        } finally {
            // In finally, so the connection is released on every error path too.
            connection.disconnect();
        }
    }
}
