/*
 * Serializable EditText that adds no behaviour; each constructor passes its arguments unchanged to
 * the matching EditText constructor, and the four-argument form needs API level 21.
 */
package com.evdelin.basetools.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.io.Serializable;

public class YYEditText extends EditText implements Serializable {

    public YYEditText(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public YYEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YYEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYEditText(Context context) {
        super(context);
    }
}
