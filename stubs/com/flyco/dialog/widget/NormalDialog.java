/*
 * Stand-in for the dialog library (not served): a message dialog with one or more buttons, each
 * calling its own OnBtnClickL listener (a button without one closes the dialog).
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {
    private final TextView messageView;
    private final LinearLayout buttonBar;
    private String[] texts = {"取消", "确定"};
    private OnBtnClickL[] listeners = new OnBtnClickL[0];

    public NormalDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(context);
        messageView.setPadding(32, 32, 32, 32);
        root.addView(messageView);
        buttonBar = new LinearLayout(context);
        root.addView(buttonBar);
        setContentView(root);
        buildButtons();
    }

    /** The message. */
    public NormalDialog content(String message) {
        messageView.setText(message);
        return this;
    }

    /** The number of buttons. */
    public NormalDialog btnNum(int count) {
        // This stub has no check on count, whereas the library accepts only one to three buttons
        // and throws for any other number.
        String[] old = texts;
        texts = new String[count];
        for (int i = 0; i < count; i++) {
            texts[i] = i < old.length ? old[old.length - count + i] : "";
        }
        buildButtons();
        return this;
    }

    /** The button texts. */
    public NormalDialog btnText(String... buttonTexts) {
        texts = buttonTexts;
        buildButtons();
        return this;
    }

    /** One listener a button, in order. */
    public void setOnBtnClickL(OnBtnClickL... buttonListeners) {
        listeners = buttonListeners;
    }

    private void buildButtons() {
        buttonBar.removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            Button button = new Button(getContext());
            button.setText(texts[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttonBar.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
        }
    }
}
