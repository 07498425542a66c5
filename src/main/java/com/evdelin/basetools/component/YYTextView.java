/*
 * Serializable TextView that adds no behaviour; each constructor passes its arguments unchanged to
 * the matching TextView constructor, and the four-argument form needs API level 21.
 */
package com.evdelin.basetools.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.Serializable;

public class YYTextView extends TextView implements Serializable {

    public YYTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public YYTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYTextView(Context context) {
        super(context);
    }


}
