/*
 * HttpsUtils calls these on its worker thread, not on the main thread.
 */
package com.ralrato.xiansheng.net;

public interface HttpCallback {
    void onSuccess(String response);

    void onFaild();
}
