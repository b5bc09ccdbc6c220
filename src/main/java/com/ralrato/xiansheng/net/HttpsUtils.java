/*
 * Sends a form POST on a new thread for each call and reports through HttpCallback from that
 * thread, so callers switch to the main thread before touching views. The body follows the map's
 * iteration order, which HashMap does not fix.
 */
package com.ralrato.xiansheng.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 在子线程中以表单方式 POST，结果经 HttpCallback 回传
 */
public class HttpsUtils {

    public static void requestUrl(String url, HashMap<String, String> form, HttpCallback callback) {
        new Thread(() -> {
            try {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> entry : form.entrySet()) {
                    if (body.length() > 0) body.append("&");
                    // Keys and values are URL-encoded as UTF-8, a null value becomes empty, and
                    // pairs are joined by &. For example, a=\"x y\" and b=null give a=x+y&b=, in
                    // whichever order the map yields them.
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try {
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                    // Any status other than 200 counts as a failure and its body is not read; the
                    // finally block still disconnects.
                    if (connection.getResponseCode() != 200) {
                        callback.onFaild();
                        return;
                    }
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] b = new byte[4096];
                        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                    }
                    callback.onSuccess(buf.toString("UTF-8"));
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Encoding, connection and read errors all end here, so the caller gets onFaild
                // instead of an exception.
                callback.onFaild();
            }
        }).start();
    }
}
