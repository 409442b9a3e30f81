/*
 * Stand-in for Fast Android Networking's request: makes the real HTTP request on a background
 * thread with HttpURLConnection, parses the reply as JSON and answers on the main thread.
 * When the system property "stubs.server" is set (as http://host:port), every request goes to
 * that server instead of the URL's own scheme and host; path and query stay as they are.
 */
package com.androidnetworking.common;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ANRequest {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "AndroidNetworking");
        thread.setDaemon(true);
        return thread;
    });

    private final String method, url, body;

    private ANRequest(Builder builder) {
        method = builder.method;
        url = builder.url;
        body = builder.body.toString();
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                final JSONObject response = new JSONObject(fetch());
                main.post(() -> listener.onResponse(response));
            } catch (Exception e) {
                final ANError error = new ANError(String.valueOf(e));
                main.post(() -> listener.onError(error));
            }
        });
    }

    private String fetch() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(target(url)).openConnection();
        connection.setRequestMethod(method);
        if (method.equals("POST")) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        if (code >= 400) {
            throw new Exception("HTTP " + code + " from " + url);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Redirecting to stubs.server is this stub's own behaviour; Fast Android Networking sends each
     * request to its URL as given.
     */
    private static String target(String url) {
        String server = System.getProperty("stubs.server");
        if (server == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "/" : url.substring(path));
    }

    public static class Builder {

        private final String method, url;
        private final StringBuilder body = new StringBuilder();

        public Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder addBodyParameter(String key, String value) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(Uri.encode(key)).append('=').append(Uri.encode(value));
            return this;
        }

        /**
         * The tag is dropped, so unlike the real library it cannot be used to cancel the request.
         */
        public Builder setTag(Object tag) {
            return this;
        }

        /**
         * Priority is ignored; requests run one at a time, in order, on the single daemon thread.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
