/*
 * Turns the raw HTTP response of a warrant request into a ResponseWarrantIdCallBack call. It
 * parses the body with the manager's getWarrantEntity and passes warrantId and expireAt on only
 * when the code is 0 and the message is "success". An empty body, a rejected warrant or an HTTP
 * failure only logs, so the callback is not called in those cases.
 */
package com.ralrato.xiansheng;

import android.text.TextUtils;
import android.util.Log;

import com.ralrato.xiansheng.entity.warrent.WarrantEntity;
import com.ralrato.xiansheng.net.HttpCallback;

class WarrantIdHttpCallback implements HttpCallback {
    final WarrantIdRequester requester;
    final ResponseWarrantIdCallBack callBack;

    WarrantIdHttpCallback(WarrantIdRequester requester, ResponseWarrantIdCallBack callBack) {
        this.requester = requester;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(String response) {
        // An empty response is ignored, and the callback waits with no answer.
        if (!TextUtils.isEmpty(response)) {
            WarrantEntity warrantEntity = requester.manager.getWarrantEntity(response);
            if (warrantEntity.code == 0 && TextUtils.equals("success", warrantEntity.message)) {
                WarrantEntity.WarrantDetailEntity warrantDetailEntity = warrantEntity.data;
                // The callback receives the warrant first and then sends the success log line.
                callBack.responseWarrantID(warrantDetailEntity.warrantId, warrantDetailEntity.expireAt);
                Log.e("", "initSSoundEngine onNext " + "鉴权信息获取成功");
            } else {
                Log.e("", "" + response);
            }

        }
    }

    @Override
    public void onFaild() {
        Log.e("", "");
    }
}
