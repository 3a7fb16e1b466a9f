// Stand-in for library Tencent X5 web engine (com.tencent.smtt.sdk): settings of the system WebView it hands over to.
package com.tencent.smtt.sdk;

public class WebSettings {
    private final android.webkit.WebSettings system;

    WebSettings(android.webkit.WebSettings system) {
        this.system = system;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        system.setJavaScriptEnabled(enabled);
    }
}
