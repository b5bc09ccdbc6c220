/*
 * Network helpers for login: reporting the active connection type, finding a site-local IP
 * address, fetching a URL with GET and parsing the reply as JSON, and building query strings. get
 * reads the whole body as UTF-8 through formatIsToString before parsing. The changeParams variants
 * URL-encode each value and join arrays with "|", while getParams joins raw values.
 */
package com.zenreren.cpbase.authentication.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class LoginNetUtil {
    // NET METHOD
    private final int TIMEOUT = 4000;
    public static final int FLAG_ERROR = 0;
    public static final int FLAG_NO_NETWORK = 1;
    public static final int FLAG_TIMEOUT = 2;

    // 0: 无网络, 1: WIFI, 2: 移动网络, 3: 以太网
    public int getNetworkState(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conn.getActiveNetworkInfo();
        // A missing or unavailable network, or any type other than the three listed, such as
        // Bluetooth or VPN, returns 0.
        if (net != null && net.isAvailable()){
            switch (net.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    return 2;
                case ConnectivityManager.TYPE_WIFI:
                    return 1;
                case ConnectivityManager.TYPE_ETHERNET:
                    return 3;
            }
        }
        return 0;
    }

    public String getIPAddress() {
        String myip = "";

        try {
            Enumeration<NetworkInterface> intfs = NetworkInterface.getNetworkInterfaces();

            // Returns the first site-local address in enumeration order, such as 192.168.x.x or
            // 10.x.x.x, skipping link-local and loopback addresses. If none matches or enumeration
            // throws, it returns the empty string.
            while (intfs.hasMoreElements()) {
                NetworkInterface intf = intfs.nextElement();
                Enumeration<InetAddress> iaddrs = intf.getInetAddresses();

                while (iaddrs.hasMoreElements()) {
                    InetAddress iaddr = iaddrs.nextElement();
                    // 排除链路本地地址和回环地址
                    if (!iaddr.isLinkLocalAddress() && !iaddr.isLoopbackAddress()) {
                        // 只取局域网地址
                        if(iaddr.isSiteLocalAddress()){
                            myip = iaddr.getHostAddress().toString();
                            return myip;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return myip;
    }

    public  String getIp(Context luncherActivity) {
        return "";
    }

    private String intToIp(int i) {
        // Reads the int low byte first: 0x0100A8C0 gives 192.168.0.1.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + (i >> 24 & 0xFF);
    }

    public JSONObject get(String url) throws SocketTimeoutException {
        // TIMEOUT, 4000 ms, serves as both the connect and the read timeout.
        return get(url, TIMEOUT);
    }

    public JSONObject get(String url, int timeout) throws SocketTimeoutException {
        long startTime = System.currentTimeMillis();
        HttpURLConnection httpConnection = null;
        InputStream httpInputStream = null;

        try {
            URL mURL = new URL(url);
            httpConnection = (HttpURLConnection) mURL.openConnection();
            httpConnection.setConnectTimeout(timeout);
            httpConnection.setReadTimeout(timeout);
            httpConnection.setDoInput(true);
            httpConnection.setRequestMethod("GET");
            int responseCode = httpConnection.getResponseCode();
            // Any status other than 200 returns null without reading the body.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                httpInputStream = httpConnection.getInputStream();

            } else {
                return null;
            }

            String httpConnectionUrl = formatIsToString(httpInputStream);

            if (httpConnectionUrl == null) {
                return null;
            } else if ("".equals(httpConnectionUrl)) {
                // An empty body counts as success and becomes {"flag":"true"}, with the flag
                // stored as a string.
                Log.e("loginJson" , "httpConnectionUrl:" + httpConnectionUrl);
                JSONObject ob = new JSONObject();
                ob.put("flag", "true");
                return ob;
            } else {
                // A non-empty body that is not a JSON object throws JSONException, which the catch
                // below turns into null.
                return new JSONObject(httpConnectionUrl);
            }
        } catch (Exception mException) {

            // A timeout, on connect or on read, is the only failure passed to the caller, as a
            // fresh SocketTimeoutException; every other exception gives null.
            if (mException instanceof SocketTimeoutException) {
                throw new SocketTimeoutException();
            }

            return null;
        } finally {
            long endTime = System.currentTimeMillis();

            try {
                // Closing errors are ignored so they cannot replace the method's result.
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }

                if (httpInputStream != null) {
                    httpInputStream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    private String formatIsToString(InputStream is) {
        if (is == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Copies in 1 KB chunks until read returns -1, then decodes all bytes at once as UTF-8, so
        // multi-byte characters split across chunks stay intact.
        byte[] bytes = new byte[1024];
        int size;

        try {
            while ((size = is.read(bytes)) != -1) {
                baos.write(bytes, 0, size);
            }

            baos.flush();
            baos.close();
            is.close();

            return new String(baos.toByteArray(), "utf-8");

        } catch (IOException mIOException) {
            return null;
        }
    }


    /**
     * ["x y","z"] with "Svc" gives "?method=Svc&params=x%20y|z&datatype=json".
     */
    public String changeParams(String serviceName, String []params) {

        StringBuilder sb = new StringBuilder();
        sb.append("?method=").append(serviceName).append("&params=");

        if (params == null) {
            // With null params the value is left empty: "?method=Svc&params=&datatype=json".
            return sb.toString().substring(0, sb.length()) + "&datatype=json";

        }

        for (String s : params) {
            sb.append(encodeParams(s)).append("|");
        }

        // Drops the trailing "|". For an empty array it drops the "=" instead, giving
        // "?method=Svc&params&datatype=json".
        return sb.substring(0, sb.length() - 1) + "&datatype=json";
    }

    public String changeParams(String [] params) {

        StringBuilder sb = new StringBuilder();
        // Same format with a fixed LoginParams key: ["a","b"] gives
        // "?LoginParams=a|b&datatype=json", null gives "?LoginParams=&datatype=json", and an empty
        // array gives "?LoginParams&datatype=json".
        sb.append("?LoginParams=");

        if (params == null) {
            return sb.toString().substring(0, sb.length()) + "&datatype=json";

        }

        for (String s : params) {
            sb.append(encodeParams(s)).append("|");
        }

        return sb.substring(0, sb.length() - 1) + "&datatype=json";
    }

    public String changeParams(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        // Pairs follow HashMap iteration order, which is unspecified. The last "&" is cut, so
        // {a="1"} gives "?a=1" and an empty map gives the empty string.
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            sb.append(entry.getKey()).append("=").append(encodeParams(entry.getValue())).append("&");
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    public String getParams(String[] params) {
        StringBuilder sb = new StringBuilder();
        // Values are joined unencoded. params must not be null, and an empty array gives the empty
        // string.
        for (String s : params) {
            sb.append(s).append("|");
        }

        if (sb.toString().length() > 0) {
            return sb.substring(0, sb.length() - 1);
        }
        return sb.toString();
    }

    private String encodeParams(String param) {
        // Uri.encode escapes everything except letters, digits, the marks _-!.~'()* and the
        // characters of its second argument. So a "|" inside a value becomes %7C and cannot be
        // mistaken for the separator.
        return Uri.encode(param, "utf-8");
    }
}
