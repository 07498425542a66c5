/*
 * Sets up a WebView for pages that run script. setUpAndLoad enables JavaScript, keeps link
 * navigation inside this view, drives the given progress bar from load progress and page events,
 * and forwards page start and finish to the listener. That listener may be set with
 * setPageInterface at any time or left null. setResultData passes activity results back into the
 * page by calling one of its script functions.
 */
package com.evdelin.currency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.json.JSONObject;

/** WebView that reports page starts and ends to a PageListener and shows the load in a progress bar. */
public class CurrencyWebView extends WebView {
    private PageListener pageListener;

    public interface PageListener {
        void onPageStarted(String url);

        void onPageFinished(String url);
    }

    public CurrencyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageInterface(PageListener listener) {
        pageListener = listener;
    }

    public void setUpAndLoad(Activity activity, String url, final ProgressBar loading) {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link loads in this same view, and returning true keeps the system from
                // handling it elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar shows on every page start and hides on every finish, so each page of a
                // redirect chain shows it again.
                loading.setVisibility(View.VISIBLE);
                if (pageListener != null) {
                    pageListener.onPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading.setVisibility(View.GONE);
                if (pageListener != null) {
                    pageListener.onPageFinished(url);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                loading.setProgress(newProgress);
            }
        });
        loadUrl(url);
    }

    /** Hands an activity result to the page's onActivityResult(requestCode, resultCode, data) script function. */
    public void setResultData(int requestCode, int resultCode, Intent data) {
        // With no intent the value is an empty string, while an intent without data gives the text
        // "null" through String.valueOf.
        String result = data == null ? "" : String.valueOf(data.getDataString());
        // JSONObject.quote makes the value a quoted, escaped script string; for example
        // requestCode 3, resultCode -1 and data abc give javascript:onActivityResult(3,-1,"abc").
        loadUrl("javascript:onActivityResult(" + requestCode + "," + resultCode + "," + JSONObject.quote(result) + ")");
    }
}
