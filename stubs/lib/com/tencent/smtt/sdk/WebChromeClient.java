// Stand-in for library Tencent X5 web engine (com.tencent.smtt.sdk): page callbacks, delivered from the system WebView.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /** False: the engine shows the alert itself. */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
