/*
 * Provides a RequestWarrantIdCallBack that builds signed warrant-request parameters and posts them
 * to SSoundManager.warrantUrl through HttpsUtils. The reply is handled by WarrantIdHttpCallback,
 * which needs the manager only to parse the body.
 */
package com.ralrato.xiansheng;

import android.util.Log;

import com.ralrato.xiansheng.net.HttpsUtils;
import com.xs.utils.MD5Utils;

import java.util.HashMap;

class WarrantIdRequester implements RequestWarrantIdCallBack {
    final SSoundManager manager;

    WarrantIdRequester(SSoundManager manager) {
        this.manager = manager;
    }

    @Override
    public void requestWarrantId(ResponseWarrantIdCallBack callBack) {
        // Seconds since the epoch: 1234567890 ms becomes "1234567".
        String timeStamp = "" + System.currentTimeMillis() / 1000;
        final String userId = "123";
        final String userClientIp = "203.0.113.1";
        // The signed string starts with the bare timestamp value, followed by user_client_ip and
        // user_id. Its MD5 becomes request_sign.
        String map = "" + timeStamp + "&user_client_ip=" + userClientIp + "&user_id=" + userId;
        Log.e("eeee", "" + MD5Utils.getStrMD5(map));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", "");   //客户端提交的参数
        params.put("timestamp", timeStamp);       //客户端提交的参数
        params.put("user_id", userId);
        params.put("user_client_ip", "");
        params.put("request_sign", MD5Utils.getStrMD5(map));
        params.put("warrant_available", "14400");
        Log.e("", "initSSoundEngine start ");
        // The request runs inside HttpsUtils; this method returns before any answer arrives.
        HttpsUtils.requestUrl(SSoundManager.warrantUrl, params, new WarrantIdHttpCallback(this, callBack));
    }
}
