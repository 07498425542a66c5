/*
 * One shared instance makes captchas. Each createBitmap picks four random characters, stores them
 * as the current code, and draws them with varied dark colours and heights on a light 200×80
 * bitmap crossed by three random lines. getCode gives the code of the latest bitmap only, so a
 * check must run before the next createBitmap replaces it.
 */
package com.android.daidaile.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/** Draws a new random captcha code into a bitmap on each createBitmap(); getCode() gives the last one. */
public class CaptchaHelper {
    /**
     * 54 characters: digits 0 and 1 and the letters i, l and o, in both cases, are left out.
     */
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ";
    /**
     * Made on the first getInstance call and shared by every caller, so all callers share one
     * current code.
     */
    private static CaptchaHelper instance;
    private final Random random = new Random();
    private String code = "";

    public static CaptchaHelper getInstance() {
        if (instance == null) {
            instance = new CaptchaHelper();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        // Stored before drawing, so getCode matches the bitmap being returned.
        code = builder.toString();
        Bitmap bitmap = Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(230, 236, 245));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        paint.setFakeBoldText(true);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(Color.rgb(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            // Glyphs sit 44 px apart starting at x=20 (20, 64, 108, 152), with baselines from 52
            // to 67 at text size 48; colour channels below 120 stay dark on the light background.
            canvas.drawText(String.valueOf(code.charAt(i)), 20 + i * 44, 52 + random.nextInt(16), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            // Noise lines use channels below 200 and endpoints anywhere inside the 200×80 area.
            canvas.drawLine(random.nextInt(200), random.nextInt(80), random.nextInt(200), random.nextInt(80), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }
}
