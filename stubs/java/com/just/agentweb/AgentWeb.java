// Stand-in for AgentWeb 4.x (com.just.agentweb, not served): only the members followup calls.
package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A plain android.webkit.WebView put into the given parent, with an optional progress bar on top:
 * AgentWeb.with(activity).setAgentWebParent(..).useDefaultIndicator()|closeIndicator()
 * [.setAgentWebWebSettings(..)][.setWebViewClient(..)].createAgentWeb().ready().go(url).
 */
public class AgentWeb {
    /**
     * The constructor builds the whole view tree at once: a WebView filling a FrameLayout, plus,
     * with the indicator on, a 3 dp horizontal ProgressBar that the chrome client hides once
     * progress reaches 100. The frame then goes into the parent with the given layout params.
     */
    private final WebView mWebView;
    private final JsAccessEntrace mJsAccessEntrace;
    private final WebCreator mWebCreator;

    private AgentWeb(CommonBuilder builder) {
        Activity activity = builder.activity;
        mWebView = new WebView(activity);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final ProgressBar indicator;
        if (builder.useIndicator) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            indicator = null;
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (indicator != null) {
                    indicator.setProgress(newProgress);
                    indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
        IAgentWebSettings settings = builder.settings != null ? builder.settings : new DefaultSettings();
        settings.toSetting(mWebView);
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
        mWebView.setWebViewClient(builder.webViewClient != null ? builder.webViewClient : new WebViewClient());
        builder.parent.addView(frame, builder.layoutParams);
        mJsAccessEntrace = new JsAccessEntrace(mWebView);
        mWebCreator = new WebCreator(mWebView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder useDefaultIndicator() {
            builder.useIndicator = true;
            return builder;
        }

        public CommonBuilder closeIndicator() {
            builder.useIndicator = false;
            return builder;
        }
    }

    public static class CommonBuilder {
        final Activity activity;
        final ViewGroup parent;
        final ViewGroup.LayoutParams layoutParams;
        boolean useIndicator;
        IAgentWebSettings settings;
        WebViewClient webViewClient;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Does nothing here, whereas AgentWeb's ready() does setup work before loading.
         */
        public PreAgentWeb ready() {
            return this;
        }

        /** Loads the url and hands back the AgentWeb. */
        public AgentWeb go(String url) {
            agentWeb.mWebView.loadUrl(url);
            return agentWeb;
        }
    }

    /** Calls JavaScript functions of the loaded page. */
    public static class JsAccessEntrace {
        private final WebView webView;

        JsAccessEntrace(WebView webView) {
            this.webView = webView;
        }

        /** Runs method('param1','param2',...) in the page. */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) {
                        js.append(',');
                    }
                    if (params[i] == null) {
                        js.append("null");
                    } else {
                        js.append('\'').append(params[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
                    }
                }
            }
            js.append(')');
            // Always uses evaluateJavascript, so it needs API 19; AgentWeb falls back to loading a
            // javascript: URL on older systems.
            webView.evaluateJavascript(js.toString(), null);
        }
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

    private static class DefaultSettings extends AbsAgentWebSettings {
        @Override
        protected void bindAgentWebSupport(AgentWeb agentWeb) {
        }
    }
}
