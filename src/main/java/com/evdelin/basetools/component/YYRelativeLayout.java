/*
 * Serializable RelativeLayout that adds no behaviour; each constructor passes its arguments
 * unchanged to the matching RelativeLayout constructor, and the four-argument form needs API level
 * 21.
 */
package com.evdelin.basetools.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.io.Serializable;

public class YYRelativeLayout extends RelativeLayout implements Serializable {

    public YYRelativeLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public YYRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YYRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYRelativeLayout(Context context) {
        super(context);
    }

}
