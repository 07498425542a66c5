/*
 * Serializable LinearLayout that adds no behaviour; each constructor passes its arguments
 * unchanged to the matching LinearLayout constructor, and the four-argument form needs API level
 * 21.
 */
package com.evdelin.basetools.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.io.Serializable;

public class YYLinearLayout extends LinearLayout implements Serializable {

    public YYLinearLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public YYLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YYLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYLinearLayout(Context context) {
        super(context);
    }

}
