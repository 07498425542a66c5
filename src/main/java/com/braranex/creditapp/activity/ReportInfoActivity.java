/*
 * Shows one of the logged-in user's stored reports as HTML in a zoomable web view, chosen by the
 * position extra that start puts in the intent, and can save a picture of the page to the gallery.
 * Pressing download posts a capture that draws the web container into a bitmap, keeps that bitmap
 * and view in fields, and requests storage permissions with request code 100. The permission
 * callback then writes the bitmap to MediaStore and asks the media scanner to pick it up.
 */
package com.braranex.creditapp.activity;

import android.Manifest;
import android.content.Context;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.braranex.creditapp.R;
import com.braranex.creditapp.base.BaseActivity;
import com.braranex.creditapp.component.YYWebView;
import com.braranex.creditapp.util.AppUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class ReportInfoActivity extends BaseActivity {

    private YYWebView webView;
    private ImageView backButton;
    private ImageView downloadButton;
    private ProgressBar progressBar;
    private Runnable saveImageRunnable;

    private int position;

    //保存图片相关
    private LinearLayout webContainer;
    private Bitmap bitmap;
    private View view;
    /**
     * Reads the bitmap and view fields that viewSaveToImage fills in just before its request, so
     * it relies on a capture having happened first.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Code 100 matches the request made in viewSaveToImage; other codes are ignored.
            if (requestCode == 100){
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,"", "");
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://" + url)));

                // Frees the drawing cache of the captured view once the image is stored.
                view.destroyDrawingCache();

                AppUtils.showToast("已保存到图库", ReportInfoActivity.this);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100){
                AppUtils.showToast("权限申请失败",ReportInfoActivity.this);
            }
        }
    };
    //保存图片相关


    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_info;
    }

    @Override
    public void initData() {
        // Falls back to 0, the first report, when the extra is missing.
        position = getIntent().getIntExtra("position",0);
    }

    @Override
    public void initView() {

        webView = (YYWebView)findViewById(R.id.wv_info);
        backButton = (ImageView)findViewById(R.id.iv_info_home);
        downloadButton = (ImageView)findViewById(R.id.iv_info_download);

        webContainer = (LinearLayout)findViewById(R.id.ll_webview);
        progressBar = (ProgressBar)findViewById(R.id.loading);//进度条

        // The report's content is loaded as HTML.
        String data = AppUtils.getReports(AppUtils.getLoginName("")).get(position).getContent();

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);

        progressBar.setVisibility(View.VISIBLE);

        // With a null base URL, relative links in the report have nothing to resolve against.
        webView.loadDataWithBaseURL(null,data,"text/html" , "utf-8", null);

        // Hides the progress bar shown above once the page finishes loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        LayoutInflater inflater = LayoutInflater.from(this);
        inflater.inflate(R.layout.activity_demo_info, null, false);

        saveImageRunnable = new Runnable() {
            @Override
            public void run() {
                viewSaveToImage(webContainer);
            }
        };

        // Together these two settings lay the page out at its own width and zoom it out to fit the
        // screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    public void initListener() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting to a new main-thread Handler runs the capture after this click returns
                // rather than inside it.
                new Handler().post(saveImageRunnable);
            }
        });
    }

    public static void start(Context context, int position){
        Intent intent = new Intent();
        intent.setClass(context,ReportInfoActivity.class);
        // The new-task flag lets callers start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("position",position);
        context.startActivity(intent);
    }

    /**
     * 生成view的bitmap对象
     *
     */
    private Bitmap drawViewToBitmap(View view) {
        // The bitmap takes the view's current size; a view with zero width or height makes
        // Bitmap.createBitmap throw.
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Filling with white first makes transparent parts of the page come out white in the saved
        // image.
        c.drawColor(Color.WHITE);
        view.layout(0, 0, w, h);
        view.draw(c);
        // Kept so the permission callback can destroy this view's drawing cache after saving.
        this.view = view;
        return bmp;
    }

    public void viewSaveToImage(View view) {

        bitmap = this.drawViewToBitmap(view);

        // The capture happens before the permission request, so the bitmap is already in place
        // when the callback reports success.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionCallback)
                .start();
    }
}
