/*
 * Serializable ImageView that adds no behaviour; each constructor passes its arguments unchanged
 * to the matching ImageView constructor, and the four-argument form needs API level 21.
 */
package com.evdelin.basetools.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.Serializable;

public class YYImageView extends ImageView implements Serializable {

    public YYImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public YYImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYImageView(Context context) {
        super(context);
    }

}
