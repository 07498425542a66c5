/*
 * Shows one long image under a title bar, with both the title and the image resource taken from
 * the launching intent's "title" and "res_id" extras. The title bar's back icon and the action
 * bar's home item both finish the activity.
 */
package com.braranex.creditapp.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.braranex.creditapp.R;
import com.braranex.creditapp.base.BaseActivity;
import com.braranex.creditapp.component.TitleBar;

public class FAQActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_faq;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftImageResource(R.drawable.back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing or empty title keeps whatever title the layout already sets.
        if (title != null && title.length() > 0) {
            titleBar.setTitle(title);
        }
        ImageView image = (ImageView) findViewById(R.id.longImage);
        // Without a "res_id" extra the value is 0, which clears the background instead of showing
        // an image.
        image.setBackgroundResource(getIntent().getIntExtra("res_id", 0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar up button closes the screen the same way the title bar's back icon
            // does.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
