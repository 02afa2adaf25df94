/*
 * Sets up a WebView for the user-center page. The constructor enables JavaScript, registers a
 * UserCenterJsInterface bound to the hosting Activity, and installs two clients: one reports page
 * finish and full progress to the progress callback, and one reveals the error view when the main
 * frame fails. The clients use progressCallback and errorView directly, so both setters are
 * expected to run before loading starts. onActivityResult hands only the request code on to
 * UserCenterCallback.
 */
package com.evdelix.plugin_core.user_center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evdelix.core.common.bean.UnionUserInfo;

/**
 * The user-center page, with JavaScript on and the page bridge UserCenterJsInterface registered
 * under that name.
 */
public class UserCenterWebView extends WebView {
    public static final String JS_INTERFACE_NAME = "UserCenterJsInterface";

    private IWebViewProgressCallback progressCallback;
    private TextView errorView;
    private UnionUserInfo userInfo;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public UserCenterWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // The cast requires the view to be inflated with an Activity context; any other Context
        // throws ClassCastException here.
        addJavascriptInterface(new UserCenterJsInterface((Activity) context), JS_INTERFACE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressCallback.onPageFinished(view.getTitle());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of sub-resources, such as an image, are ignored so that one failed
                // asset does not hide a page that otherwise loaded.
                if (request.isForMainFrame()) {
                    errorView.setVisibility(VISIBLE);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only the final value of 100 is forwarded; intermediate progress values are
                // dropped.
                if (newProgress == 100) {
                    progressCallback.onProgressFinish();
                }
            }
        });
    }

    public void setProgressCallback(IWebViewProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /** Shown when the page fails to load. */
    public void setTextView(TextView errorView) {
        this.errorView = errorView;
    }

    public void setUserInfo(UnionUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The host's real-name screen reports back through the request code. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UserCenterCallback.realNameCallback(getContext(), requestCode);
    }
}
