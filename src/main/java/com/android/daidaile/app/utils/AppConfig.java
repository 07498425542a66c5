package com.android.daidaile.app.utils;

import com.evdelin.currency.OnlineParamLoader;

/** The app's settings from the online parameters (app type "loan"); audit mode until they are loaded. */
public class AppConfig {

    public static boolean isAuditMode() {
        return !"0".equals(OnlineParamLoader.getParam("audit"));
    }

    public static String getServiceUrl() {
        return OnlineParamLoader.getParam("service_url");
    }

    public static String getLatestVersion() {
        return OnlineParamLoader.getParam("latest_version");
    }

    /** Address of a loan tab's page, e.g. key "recommend_url". */
    public static String getTabUrl(String key) {
        return OnlineParamLoader.getParam(key);
    }
}
