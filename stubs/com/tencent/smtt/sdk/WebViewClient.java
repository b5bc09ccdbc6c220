/*
 * Part of a stand-in for the Tencent X5 (TBS) WebView SDK (com.tencent.smtt.sdk), which no registry
 * here serves. It hands everything on to the system android.webkit.WebView.
 */
package com.tencent.smtt.sdk;

/** Told of page loads; by default it lets the WebView load every URL itself. */
public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
