/*
 * Captures the bitmap container as a white-backed image and saves it to the device image gallery
 * once storage permissions are granted. The download button posts saveRunnable to a Handler, so
 * the capture runs after the click handling returns. viewSaveToImage draws the view into the
 * shared bitmap field, keeps the view in captureView, then requests read and write storage
 * permission with request code 100. permissionCallback reads those two fields when it fires, so
 * the capture must happen before the request. The home button only finishes the activity.
 */
package com.braranex.creditapp.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braranex.creditapp.R;
import com.braranex.creditapp.base.BaseActivity;
import com.braranex.creditapp.util.AppUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class DemoInfoActivity extends BaseActivity {

    private ImageView homeButton;
    private ImageView downloadButton;
    private LinearLayout bitmapContainer;
    private Runnable saveRunnable;
    private View captureView;
    /**
     * Latest capture, written by captureBitmap and read by permissionCallback; each download
     * overwrites the previous one.
     */
    private Bitmap bitmap;
    //把视图绘制到白底位图上
    private Bitmap captureBitmap(View view) {
        // Size comes from the view's current layout, so the view must already be laid out;
        // Bitmap.createBitmap throws when width or height is zero.
        int w = view.getWidth();
        int h = view.getHeight();
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // The white fill goes first so transparent parts of the view come out white rather than
        // transparent in the ARGB_8888 bitmap.
        c.drawColor(Color.WHITE);
        // Lays the view out again at the origin with its own size so drawing starts at the
        // canvas's top-left corner.
        view.layout(0, 0, w, h);
        view.draw(c);
        captureView = view;
        return bitmap;
    }
    //按给定宽度测量并布局视图
    private void measureAndLayout(View v, int width, int height){
        v.layout(0, 0, width, height);
        // Width is forced exactly while height may grow up to 10000 px, so content taller than the
        // screen still measures; e.g. width 1080 gives measured width 1080 and whatever height the
        // content needs, capped at 10000.
        int widthSpec  = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        if(v != null){
            v.measure(widthSpec, heightSpec);
        }
        // Final layout uses the measured size rather than the size passed in.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demo_info;
    }

    @Override
    public void initView() {
        homeButton = (ImageView)findViewById(R.id.iv_demo_home);
        downloadButton = (ImageView)findViewById(R.id.iv_demo_download);
        bitmapContainer = (LinearLayout)findViewById(R.id.ll_demo_bitmap);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width is the exact width used when measuring the separately inflated copy of this
        // layout below.
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        View v = LayoutInflater.from(this).inflate(R.layout.activity_demo_info, null, false);
        measureAndLayout(v, screenWidth, screenHeight);
        saveRunnable = new Runnable() {
            @Override
            public void run() {
                viewSaveToImage(bitmapContainer);
            }
        };
    }

    @Override
    public void initListener() {
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A Handler created here binds to the main looper, so the capture and permission
                // request run on the UI thread after this click returns.
                new Handler().post(saveRunnable);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void viewSaveToImage(final View view){
        bitmap = captureBitmap(view);
        // Request code 100 must match the checks in permissionCallback, or neither branch there
        // runs.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionCallback)
                .start();
    }

    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 100) {
                // Saves the captured bitmap through MediaStore with empty title and description,
                // then broadcasts a media-scanner request built from the returned string.
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+url));
                sendBroadcast(intent);
                captureView.destroyDrawingCache();
                AppUtils.showAlertDialog("已保存到图库", DemoInfoActivity.this);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {
                // Denied permissions leave the bitmap unsaved and only show an alert.
                AppUtils.showAlertDialog("权限申请失败", DemoInfoActivity.this);
            }
        }
    };

}
