/*
 * Part of a stand-in for the Tencent X5 (TBS) WebView SDK (com.tencent.smtt.sdk), which no registry
 * here serves. It hands everything on to the system android.webkit.WebView.
 */
package com.tencent.smtt.sdk;

/** Told of a page's loading progress. */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
