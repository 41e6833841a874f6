// Stand-in for AgentWeb 4.x (com.just.agentweb, not served): only the members followup calls.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Applies settings to the AgentWeb's WebView. */
public interface IAgentWebSettings {

    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
