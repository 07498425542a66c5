package com.braranex.creditapp.component;

import android.app.Dialog;
import android.content.Context;

import com.braranex.creditapp.R;

/**
 * A dialog with a spinner, shown while the module waits for the credit service.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.credit_loading_dialog);
        setCancelable(false);
    }
}
