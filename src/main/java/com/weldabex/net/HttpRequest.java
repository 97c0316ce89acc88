/*
 * Performs blocking HTTP calls: call() GETs the URL given at construction, and the static send is
 * shared by the request classes of this package. Anything but a 2xx body leaves send as an
 * IllegalStateException, and an opened connection is disconnected in finally.
 */
package com.weldabex.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * GETs one URL and returns the body as a String.
 */
public class HttpRequest implements Callable {

    private final String url;

    public HttpRequest(String url) {
        this.url = url;
    }

    @Override
    public Object call() {
        return send("GET", url, null, null);
    }

    /**
     * Sends one request, with the body when there is one, and returns the response body. A
     * failed connection or an answer outside 2xx throws, so AsyncExecutor reports onError.
     */
    static String send(String method, String url, String contentType, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // Without a body no output stream is opened, so GET and DELETE go out with no body.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode sends the request and reads the status; checking it first keeps an
            // error page from being returned as data.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IllegalStateException(method + " " + url + " answered " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The bytes are gathered whole and decoded once, so a UTF-8 character split across two
            // 8192-byte reads is not garbled.
            for (int read; (read = in.read(buffer)) != -1; ) {
                result.write(buffer, 0, read);
            }
            in.close();
            return result.toString("UTF-8");
        } catch (IOException e) {
            // send declares no checked exception, so the IOException is wrapped, with the method
            // and URL in the message.
            throw new IllegalStateException(method + " " + url + " failed", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
