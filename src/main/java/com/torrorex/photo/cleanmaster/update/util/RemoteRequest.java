/*
 * Sends a map of parameters as a URL-encoded form POST and returns the whole response body as a
 * UTF-8 string. The method is static and synchronized, so calls from any thread run one at a time.
 * Connect and read each time out after 15 seconds.
 */
package com.torrorex.photo.cleanmaster.update.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 远程请求接口: posts the params as a form to the url and returns the answer's body
 * 
 * 
 */
public class RemoteRequest {

    /**
     * Returns null when the server answers with another status than 200; throws when it can't
     * be reached.
     */
    public synchronized static String request(String url, Map<String, String> params) throws Exception {
        // Encodes each key and value as UTF-8 and joins the pairs with '&' in the map's iteration
        // order. Example: {a: "x y", b: "1"} gives "a=x+y&b=1"; an empty map sends an empty body.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Getting the output stream opens the connection, so the timeouts, method and header
            // must be set above it.
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            // Copies the body in 4 KB chunks until read returns -1 at end of stream, then decodes
            // it as UTF-8.
            while ((length = in.read(buffer)) != -1) {
                body.write(buffer, 0, length);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on every path, including the null return and exceptions, so the connection is
            // always released.
            connection.disconnect();
        }
    }
}
