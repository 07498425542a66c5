package com.braranex.creditapp.api;

import android.content.Context;

import com.braranex.creditapp.R;
import com.braranex.creditapp.application.CreditApplication;
import com.braranex.creditapp.model.ErrorBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Client of the credit service at <service_address>/credit/. Every call posts a form and reads
 * the JSON text the service answers; a refusal carries the service's text in errorMsg.
 */
public class ReportApi {

    /**
     * The logged-in account's id and token, set by LoginApi.login and sent with the calls that
     * need a login.
     */
    public static String userId;
    public static String authToken;

    /**
     * Asks the service to send the account's password by SMS (the account is all it needs, no
     * login). Returns its JSON text with ErrorCode and ErrorMsg, or "" when it can't be reached.
     */
    public static String requestPwdSms(String userId, String authToken, String account) {
        return post(CreditApplication.getInstance(), "password", "account", account);
    }

    /**
     * Posts the name/value pairs to the service and returns the answer as JSON. An unreachable
     * service or a refusal throws an exception whose message is the text to show.
     */
    public static JsonObject call(Context context, String path, String... params) throws Exception {
        String text = post(context, path, params);
        if (text.isEmpty()) {
            throw new Exception(context.getString(R.string.credit_network_failed));
        }
        Gson gson = new Gson();
        ErrorBean error = gson.fromJson(text, ErrorBean.class);
        if (error.getErrorMsg() != null) {
            throw new Exception(error.getErrorMsg());
        }
        return gson.fromJson(text, JsonObject.class);
    }

    /**
     * Runs the work on a worker thread and delivers its result, or its exception, on the main
     * thread.
     */
    public static <T> Observable<T> background(final Callable<T> work) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                T result;
                try {
                    result = work.call();
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    }

    private static String post(Context context, String path, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            URL url = new URL(context.getString(R.string.service_address) + "/credit/" + path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                answer.write(buffer, 0, count);
            }
            in.close();
            return answer.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
