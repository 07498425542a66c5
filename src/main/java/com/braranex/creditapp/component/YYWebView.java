package com.braranex.creditapp.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView the report page shows its HTML in.
 */
public class YYWebView extends WebView {

    public YYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
