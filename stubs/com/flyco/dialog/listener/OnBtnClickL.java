/*
 * Stand-in for the dialog library (not served): the listener of one button of NormalDialog.
 */
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
