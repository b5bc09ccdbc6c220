package com.zenreren.personalcenter.utils;

import android.util.Log;

import com.google.gson.Gson;

/**
 * Hands a message that was opened (a note's source, a push) to the message centre; here that is
 * a log line, since the message centre is not part of this app.
 */
public class PushMessageControlUtils {
    public static void pushNewMessageReceiverControl(String sysId, String msgId, Object bean) {
        Log.i("PushMessageControl", "system " + sysId + " message " + msgId + ": " + new Gson().toJson(bean));
    }
}
