// Stand-in for library AgentWeb (com.just.agentweb, not served): a system WebView put into the parent view, with the
// page callbacks given, loading the URL asked; back() goes back in its history.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {
    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return new WebCreator(webView);
    }

    /** Goes back one page; false when there is none. */
    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public static class WebCreator {
        private final WebView webView;

        WebCreator(WebView webView) {
            this.webView = webView;
        }

        public WebView getWebView() {
            return webView;
        }
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            WebView view = new WebView(activity);
            parent.addView(view, lp);
            return new IndicatorBuilder(new CommonBuilder(view));
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder common;

        IndicatorBuilder(CommonBuilder common) {
            this.common = common;
        }

        /** The progress bar's colour and height (not drawn here). */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            return common;
        }
    }

    public static class CommonBuilder {
        private final WebView view;

        CommonBuilder(WebView view) {
            this.view = view;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            view.setWebChromeClient(client);
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            view.setWebViewClient(client);
            return this;
        }

        /**
         * This setter and the next three ignore their arguments and return the builder unchanged,
         * while the library applies the error view, security check, link handling and unknown-URL
         * interception.
         */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public CommonBuilder interceptUnkownUrl() {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(view);
        }
    }

    public static class PreAgentWeb {
        private final WebView view;

        PreAgentWeb(WebView view) {
            this.view = view;
        }

        public PreAgentWeb ready() {
            view.getSettings().setJavaScriptEnabled(true);
            return this;
        }

        public AgentWeb go(String url) {
            view.loadUrl(url);
            return new AgentWeb(view);
        }
    }
}
