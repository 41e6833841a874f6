// Stand-in for AgentWeb 4.x (com.just.agentweb, not served): only the members followup calls.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Default WebView settings (JavaScript and DOM storage on); subclasses add their own in toSetting. */
public abstract class AbsAgentWebSettings implements IAgentWebSettings {
    private WebSettings mWebSettings;

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setTextZoom(100);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return mWebSettings;
    }
}
