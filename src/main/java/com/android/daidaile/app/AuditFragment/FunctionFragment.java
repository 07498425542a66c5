/*
 * Service tab: a web view showing a fixed credit page, with a loading overlay and a shaking image
 * while it loads. The root view is built once and reused on later onCreateView calls, so setup
 * runs once per fragment instance. initViews must run before initWebView, because initWebView uses
 * the web view and the overlay that initViews looks up.
 */
package com.android.daidaile.app.AuditFragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.xyk408284z.xinyongkouzi.R;

public class FunctionFragment extends Fragment {

    View rootView;

    private TextView titleText;
    private WebView webView;
    private RelativeLayout loadingLayout;

    public void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.loadUrl("http://www.creditcheck.example/mobile/credit/credit.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the overlay when any page finishes; onProgressChanged shows it again while
                // a later load is below 100.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // Refuse pages with invalid SSL certificates
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // This branch only shows the overlay. Hiding is left to onPageFinished, so
                // reaching 100 here does not hide it.
                if (newProgress < 100) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public void initViews(View rootView) {
        loadingLayout = (RelativeLayout)rootView.findViewById(R.id.layout_activity_load);
        ImageView shaking = (ImageView)rootView.findViewById(R.id.iv_activity_load);
        // Shakes around the given pivot for 4.5 s per cycle, repeated 1000 times, so it keeps
        // moving for about 75 minutes.
        YoYo.with(Techniques.Shake).pivot(-300, 300).duration(4500).repeat(1000).playOn(shaking);
        titleText = (TextView)rootView.findViewById(R.id.activity_tv_titile);
        webView = (WebView)rootView.findViewById(R.id.activity_webview_common);
        webView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tab host can ask for the view again. The cached root avoids re-inflating the layout
        // and reloading the page.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_function, null);
            initViews(rootView);
            initWebView();
        }
        return rootView;
    }
}
