package com.braranex.creditapp.register;

import android.content.Context;

import com.braranex.creditapp.R;
import com.braranex.creditapp.api.ReportApi;
import com.braranex.creditapp.model.TokenBean;
import com.braranex.creditapp.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The registration calls of the credit service. Step 1 checks the identity and gets a
 * registration ticket for it; step 2 sends a code to the phone and creates the account.
 */
public class RegisterHelper {

    /**
     * The ticket of the identity that step 1 had checked, sent back with the registration.
     */
    private static String ticket;

    public static Observable<String> verifyPhone(final String name, final String idCard, final Context context) {
        return ReportApi.background(new Callable<String>() {
            @Override
            public String call() throws Exception {
                JsonObject answer = ReportApi.call(context, "identity", "name", name, "idCard", idCard);
                ticket = new Gson().fromJson(answer, TokenBean.class).getToken();
                return ticket;
            }
        });
    }

    /**
     * Emits the text to show once the service has sent the code.
     */
    public static Observable<String> sendVerifyCode(final String phone, final Context context) {
        return ReportApi.background(new Callable<String>() {
            @Override
            public String call() throws Exception {
                ReportApi.call(context, "code", "phone", phone);
                return context.getString(R.string.credit_code_sent);
            }
        });
    }

    /**
     * Creates the account for the identity of step 1 and stores the login name and password that
     * the service gave it, for the login that follows. The seconds left are not sent: the service
     * keeps the age of its codes itself.
     */
    public static Observable<String> submitRegistration(final String phone, String secondsLeft, final String code, final Context context) {
        return ReportApi.background(new Callable<String>() {
            @Override
            public String call() throws Exception {
                JsonObject answer = ReportApi.call(context, "register", "ticket", ticket, "phone", phone, "code", code);
                String loginName = answer.get("loginName").getAsString();
                AppUtils.saveLoginName(loginName);
                AppUtils.savePassword(answer.get("password").getAsString());
                return loginName;
            }
        });
    }
}
