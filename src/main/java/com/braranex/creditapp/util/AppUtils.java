/*
 * Static helpers used across the app: device id, toasts and alert dialogs, MD5 hex digests,
 * ID-card and phone checks, random strings, and values kept in SharedPreferences. Single values
 * and per-id flags go to the "youyunet" file, and report lists go as Gson JSON to "youyunetlist".
 * Every getter takes its default as a parameter and returns it when the key is absent. Writes use
 * commit, so they finish synchronously and report success as a boolean. The password goes through
 * PasswordCipher on save and load.
 */
package com.braranex.creditapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.braranex.creditapp.application.CreditApplication;
import com.braranex.creditapp.model.CreditReport;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Returns the Wi-Fi MAC address with colons turned into dashes. When the MAC is empty or the
     * lookup throws, it returns "id" followed by a new random UUID, so that fallback differs on
     * every call.
     */
    public static String getDeviceId() {
        StringBuilder deviceId = new StringBuilder();
        Context context = CreditApplication.getInstance();
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            String mac = wifiInfo.getMacAddress();
            if (!TextUtils.isEmpty(mac)) {
                deviceId.append(mac);
                return deviceId.toString().replace(':', '-');
            }
            // A random UUID's text is never empty, so this branch always returns when the MAC
            // branch did not.
            String uuid = UUID.randomUUID().toString();
            if (!TextUtils.isEmpty(uuid)) {
                deviceId.append("id").append(uuid);
                return deviceId.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            deviceId.append("id").append(UUID.randomUUID().toString());
        }

        // Reached only after the catch has appended its fallback.
        return deviceId.toString();
    }

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The context must be an Activity because it is cast to one. The soft keyboard is hidden first
     * when the window has a token, then a one-button dialog is shown that closes itself when its
     * button is tapped.
     */
    public static void showAlertDialog(String message, Context context){
        Activity activity = (Activity) context;
        View view = activity.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        final NormalDialog dialog = new NormalDialog(context);
        dialog.content(message)
                .btnNum(1)
                .btnText("确定").show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }


    //LIST
    public static void saveReports(String id,List<CreditReport> reports) {
        // Null or empty lists are ignored, which leaves any stored list in place.
        if (reports != null && reports.size() > 0) {
            SharedPreferences preferences = CreditApplication
                    .getInstance().getSharedPreferences("youyunetlist",
                            Context.MODE_PRIVATE);
            // 存入json串

            Editor editor = preferences.edit();
            Gson gson = new Gson();
            String strJson = gson.toJson(reports);
            // clear removes every id's list from this file, so only the most recently saved id
            // keeps a list.
            editor.clear();
            editor.putString(id, strJson);
            editor.commit();
        }
    }
    /**
     * Stored under the same name as the status broadcast extra and read back by getReportStatus.
     */
    public static boolean saveReportStatus(int status) {
        SharedPreferences preferences = CreditApplication
                .getInstance().getSharedPreferences("youyunet",
                        Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putInt("EXTRA_TYPE", status);
        return editor.commit();
    }
    /**
     * CheckFragment reads this back through getUpdateTime to enforce its five-minute limit between
     * refreshes.
     */
    public static boolean saveUpdateTime(Long time) {
        SharedPreferences preferences = CreditApplication
                .getInstance().getSharedPreferences("youyunet",
                        Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putLong("KEY_UPDATE", time);
        return editor.commit();
    }
    public static boolean saveLoginName(String  loginName) {
        SharedPreferences preferences = CreditApplication
                .getInstance().getSharedPreferences("youyunet",
                        Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("KEY_LOGINNAME",loginName);
        return editor.commit();
    }
    /**
     * Per-id keys are built by appending a suffix to the id, so id "7" gives "7_time".
     * saveVerifyFailed, saveName and saveApplying work the same way with KEY_ISANSWER, _name and
     * KEY_BUILD.
     */
    public static boolean saveLastLoginTime(String id,String time){
        SharedPreferences preferences = CreditApplication
                .getInstance().getSharedPreferences("youyunet",
                        Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(id+"_time", time);
        return editor.commit();
    }
    public static boolean saveVerifyFailed(String id,boolean verifyFailed){
        SharedPreferences preferences = CreditApplication
                .getInstance().getSharedPreferences("youyunet",
                        Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean(id+"KEY_ISANSWER", verifyFailed);
        return editor.commit();
    }
    /**
     * Returns the given status when none has been saved.
     */
    public static int getReportStatus(int status) {
        SharedPreferences preferences = CreditApplication
                .getInstance().getSharedPreferences("youyunet",
                        Context.MODE_PRIVATE);
        return preferences.getInt("EXTRA_TYPE", status);
    }
    /**
     * CheckFragment passes 0L, so a missing value reads as never updated.
     */
    public static Long getUpdateTime(Long time) {
        SharedPreferences preferences = CreditApplication
                .getInstance().getSharedPreferences("youyunet",
                        Context.MODE_PRIVATE);
        return preferences.getLong("KEY_UPDATE", time);
    }

    public static String getAppPackageName() {
        Context context = CreditApplication.getInstance();
        return context.getPackageName();
    }
    /**
     * CheckFragment passes an empty string as the default, so with no saved name the login runs
     * with an empty name.
     */
    public static String getLoginName(String loginName) {
        SharedPreferences preferences = CreditApplication
                .getInstance().getSharedPreferences("youyunet",
                        Context.MODE_PRIVATE);
        return preferences.getString("KEY_LOGINNAME", loginName);
    }

    public static String getLastLoginTime(String id,String statues){
        SharedPreferences preferences = CreditApplication
                .getInstance().getSharedPreferences("youyunet",
                        Context.MODE_PRIVATE);
        return preferences.getString(id+"_time", statues);
    }

    /**
     * The key must match the one built in saveVerifyFailed: the id followed directly by
     * KEY_ISANSWER, with no separator.
     */
    public static boolean isVerifyFailed(String id,boolean verifyFailed){
        SharedPreferences preferences = CreditApplication
                .getInstance().getSharedPreferences("youyunet",
                        Context.MODE_PRIVATE);
        return preferences.getBoolean(id+"KEY_ISANSWER", verifyFailed);
    }

    /**
     * Builds a string of the given length from lowercase letters and digits. nextInt(36) is always
     * 0 to 35, so every pass appends one character and the loop runs exactly length times. A
     * length of 0 or less gives an empty string.
     */
    public static String randomString(int length) {
        char[] constant = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
                'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
                'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9' };
        StringBuffer s = new StringBuffer("");
        Random r = new Random();
        for (int i = 0; i < length;) {
            int j = Math.abs(r.nextInt(36));
            if (j >= 0 && j < constant.length) {
                s.append(constant[j]);
                i++;
            }
        }
        return s.toString();
    }

    /**
     * Only the PasswordCipher output is stored; getPassword reverses it with the same key.
     */
    public static boolean savePassword(String password) {
        String encryptPassword = PasswordCipher.encrypt("PASSWORD_KEY_PLACEHOLDER", password);
        SharedPreferences preferences = CreditApplication
                .getInstance().getSharedPreferences("youyunet",
                        Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("KEY_PASSWORD", encryptPassword);
        return editor.commit();
    }
    public static boolean saveName(String id,String statues) {
        SharedPreferences preferences = CreditApplication
                .getInstance().getSharedPreferences("youyunet",
                        Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(id + "_name", statues);
        return editor.commit();
    }
    public static boolean saveApplying(String id,boolean applying) {
        SharedPreferences preferences = CreditApplication
                .getInstance().getSharedPreferences("youyunet",
                        Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean(id+"KEY_BUILD", applying);
        return editor.commit();
    }

    /**
     * If the stored value equals the default, including when nothing is stored, the default is
     * returned unchanged; otherwise the stored text is decrypted and returned.
     */
    public static String getPassword(String pwd) {
        SharedPreferences preferences = CreditApplication
                .getInstance().getSharedPreferences("youyunet",
                        Context.MODE_PRIVATE);
        if(!preferences.getString("KEY_PASSWORD",pwd).equals(pwd)) {
            pwd = PasswordCipher.decrypt("PASSWORD_KEY_PLACEHOLDER",
                    preferences.getString("KEY_PASSWORD", pwd));
        }
        return pwd;
    }

    /**
     * The key must match the one built in saveApplying: the id followed directly by KEY_BUILD.
     */
    public static boolean isApplying(String id,boolean applying) {
        SharedPreferences preferences = CreditApplication
                .getInstance().getSharedPreferences("youyunet",
                        Context.MODE_PRIVATE);
        return preferences.getBoolean(id + "KEY_BUILD",applying);
    }
    public static boolean saveLoginStatus(String loginStatus) {
        SharedPreferences preferences = CreditApplication
                .getInstance().getSharedPreferences("youyunet",
                        Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("LOGIN_STATUS", loginStatus);
        return editor.commit();
    }
    public static String getLoginStatus(String status) {
        SharedPreferences preferences = CreditApplication
                .getInstance().getSharedPreferences("youyunet",
                        Context.MODE_PRIVATE);
        return preferences.getString("LOGIN_STATUS", status);
    }


    /**
     * Returns the 32-character uppercase hex MD5 of the string's bytes in the platform default
     * charset, or null if hashing throws.
     */
    public final static String md5(String s) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F' };
        try {
            byte[] strTemp = s.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to an int, and shifting then masking with 0xf keeps
                // the high four bits. For example, byte 0xAB yields 'A' here and 'B' on the next
                // line.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Matches only a whole string of 15 digits, or of 17 digits followed by a digit or uppercase
     * X; a lowercase x fails.
     */
    public static boolean isIdCard(String idcard){
        String REGEX_IDCARD = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
        return Pattern.matches(REGEX_IDCARD,idcard);

    }
    /**
     * Null or empty input gives false. Otherwise the whole string must be 11 digits, starting with
     * 13, 15 or 18 plus any digit, or with 145, 147, 170, 176, 177 or 178.
     */
    public static boolean isPhoneNumber(String phone) {
        if(TextUtils.isEmpty(phone)) {
            return false;
        }
        return phone.matches("((1[358][0-9])|(14[57])|(17[0678]))\\d{8}$");
    }


    /**
     * Returns a new empty list when nothing is stored for the id. Otherwise Gson rebuilds the
     * list, with the TypeToken supplying the generic element type.
     */
    public static List<CreditReport> getReports(String id) {

        List<CreditReport> list = new ArrayList<>();

        SharedPreferences preferences = CreditApplication
                .getInstance().getSharedPreferences("youyunetlist",
                        Context.MODE_PRIVATE);
        String jonson = preferences.getString(id, null);
        if (jonson != null) {
            Gson gson = new Gson();
            list = gson.fromJson(jonson,
                    new TypeToken<List<CreditReport>>() {}.getType());
        }
        return list;
    }

}
