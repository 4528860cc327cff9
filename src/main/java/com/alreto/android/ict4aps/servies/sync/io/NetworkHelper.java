package com.alreto.android.ict4aps.servies.sync.io;

import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Synchronous HTTP requests; call it off the main thread.
 */
public class NetworkHelper {

    private static final int TIMEOUT_MILLIS = 10000;

    public enum Method {
        GET, POST
    }

    /**
     * The bundle's non-null strings go into the query (GET) or into a form-urlencoded body (POST).
     * Returns the response body whatever the HTTP status is, so error replies can be parsed, and
     * null when the server cannot be reached or the connection fails.
     */
    public static String request(Method method, Uri uri, Bundle params) {
        final String query = encodeParams(params);
        final String address = (method == Method.GET && !query.isEmpty()) ? uri + "?" + query : uri.toString();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(method.name());
            if (method == Method.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // Error statuses have their body in the error stream, which is null when there is none.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            return in == null ? "" : readBody(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encodeParams(Bundle params) {
        final Uri.Builder builder = new Uri.Builder();
        for (String key : params.keySet()) {
            String value = params.getString(key);
            if (value != null) {
                builder.appendQueryParameter(key, value);
            }
        }
        final String query = builder.build().getEncodedQuery();
        return query == null ? "" : query;
    }

    private static String readBody(InputStream in) throws IOException {
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            body.write(buffer, 0, count);
        }
        in.close();
        return body.toString("UTF-8");
    }
}
