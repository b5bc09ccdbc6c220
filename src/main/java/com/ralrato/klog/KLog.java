/*
 * Debug logger under the single tag "KLog". json() pretty-prints text that parses as a JSON object
 * or array.
 */
package com.ralrato.klog;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志工具：json() 把 JSON 文本缩进后打印
 */
public class KLog {
    private static final String TAG = "KLog";

    public static void json(String json) {
        String message = json;
        try {
            String text = json == null ? "" : json.trim();
            if (text.startsWith("{")) {
                // Indents by four spaces per level.
                message = new JSONObject(text).toString(4);
            } else if (text.startsWith("[")) {
                message = new JSONArray(text).toString(4);
            }
        } catch (JSONException e) {
            // Unparsable text is logged unchanged. A null argument reaches Log.d as the text null
            // through String.valueOf.
            message = json;
        }
        Log.d(TAG, String.valueOf(message));
    }
}
