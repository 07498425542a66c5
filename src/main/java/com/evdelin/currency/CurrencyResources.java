package com.evdelin.currency;

/** Resource ids that CurrencyWebActivity uses. */
public class CurrencyResources {

    public static class ViewIds {
        public static final int iv_home = R.id.iv_home;
        public static final int iv_back = R.id.iv_back;
        public static final int loading = R.id.loading;
        public static final int webView = R.id.webView;
        public static final int tv_web_title = R.id.tv_web_title;
    }

    public static class LayoutIds {
        public static final int activity_web = R.layout.activity_web;
    }
}
