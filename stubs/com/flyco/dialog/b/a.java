/*
 * Stand-in for the dialog library (not served): the listener of one button of the message dialog
 * com.flyco.dialog.d.b_2.
 */
package com.flyco.dialog.b;

public interface a {
    void a();
}
