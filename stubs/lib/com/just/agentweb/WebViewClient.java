// Stand-in for library AgentWeb (com.just.agentweb): its loading callbacks, on the system web view.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
