// Stand-in for library AgentWeb (com.just.agentweb): its page callbacks, on the system web view.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
