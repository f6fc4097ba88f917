/*
 * Opens a new HTTP connection to the URL given at construction on each call, posts the request
 * text as UTF-8 JSON, and reads the whole answer back as UTF-8 text.
 */
package com.cyrorel.Network;

import com.cyrorel.Network.Command.NetworkException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one JSON request to the server and returns the text of its answer.
 */
public class NetworkService {
    private String url;

    public NetworkService(String url) {
        this.url = url;
    }

    /**
     * A failure to connect, send or read (an HTTP error status included) is ERROR_CONNECTION.
     */
    public String sendData(String data) throws NetworkException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // The body must be written before getInputStream(), which sends the request and waits
            // for the answer.
            OutputStream out = connection.getOutputStream();
            out.write(data.getBytes("UTF-8"));
            out.close();

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads chunks of at most 4096 bytes until -1. For example, a 10000-byte answer can
            // arrive as 4096, 4096 and 1808 bytes, all gathered in body.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            throw new NetworkException(NetworkException.ERROR_CONNECTION, e.getMessage());
        } finally {
            if (connection != null) {
                // Runs in finally, so the connection is released after success and after failure
                // alike.
                connection.disconnect();
            }
        }
    }
}
