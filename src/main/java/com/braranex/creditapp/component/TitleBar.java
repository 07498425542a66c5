/*
 * Compound view made from XML through the two-argument constructor. It inflates its layout into
 * itself and keeps the image and title views for the setters.
 */
package com.braranex.creditapp.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranex.creditapp.R;

/**
 * A title bar: a left image button and a title (the layout gives the default title).
 */
public class TitleBar extends LinearLayout {

    private ImageView leftImage;
    private TextView titleText;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's views under this LinearLayout, so the lookups below
        // search its own children; the setters depend on those fields.
        LayoutInflater.from(context).inflate(R.layout.credit_title_bar, this, true);
        leftImage = (ImageView) findViewById(R.id.iv_title_left);
        titleText = (TextView) findViewById(R.id.tv_title);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
