package com.braranex.creditapp.register;

import android.content.Context;
import android.content.Intent;

import com.braranex.creditapp.api.ReportApi;
import com.braranex.creditapp.model.CreditReport;
import com.braranex.creditapp.model.NameBean;
import com.braranex.creditapp.model.TokenBean;
import com.braranex.creditapp.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;

/**
 * Logs in to the credit service, stores what the screens read back through AppUtils and
 * broadcasts the report status.
 */
public class LoginApi {

    /**
     * The signature permission (declared in the manifest) that the status broadcasts are sent
     * with and that their receivers require, so other apps can neither send nor read them.
     */
    public static final String STATUS_PERMISSION = "com.xyk408284z.xinyongkouzi.permission.STATUS";

    /**
     * Emits the account's report status on the main thread, after the ACTION_STATUS broadcast
     * with it has been sent. A refusal is an error with the service's text.
     */
    public static Observable<String> login(final String account, final String password, final Context context) {
        return ReportApi.background(new Callable<String>() {
            @Override
            public String call() throws Exception {
                JsonObject answer = ReportApi.call(context, "login", "account", account, "password", password);
                Gson gson = new Gson();
                List<CreditReport> reports = gson.fromJson(answer.get("reports"),
                        new TypeToken<List<CreditReport>>() {}.getType());
                int status = answer.get("status").getAsInt();
                ReportApi.userId = answer.get("userId").getAsString();
                ReportApi.authToken = gson.fromJson(answer, TokenBean.class).getToken();
                AppUtils.saveLoginName(account);
                AppUtils.savePassword(password);
                AppUtils.saveLoginStatus("LOGINED");
                AppUtils.saveReportStatus(status);
                AppUtils.saveReports(account, reports);
                AppUtils.saveName(account, gson.fromJson(answer, NameBean.class).getName());
                // Read back by CreditActivity as the last login time, in Date.toString() form.
                AppUtils.saveLastLoginTime(account, new Date().toString());
                return String.valueOf(status);
            }
        }).doOnNext(new Action1<String>() {
            @Override
            public void call(String status) {
                sendStatus(context, Integer.parseInt(status));
            }
        });
    }

    /**
     * The ACTION_STATUS broadcast that CreditActivity and CheckFragment listen for.
     */
    public static void sendStatus(Context context, int status) {
        Intent intent = new Intent("ACTION_STATUS");
        intent.putExtra("EXTRA_TYPE", status);
        context.sendBroadcast(intent, STATUS_PERMISSION);
    }
}
