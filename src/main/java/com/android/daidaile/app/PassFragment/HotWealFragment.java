/*
 * Loan tab whose page address is read under the online parameter key hotweal_url.
 */
package com.android.daidaile.app.PassFragment;

public class HotWealFragment extends LoanWebFragment {
    public HotWealFragment() {
        super("hotweal_url");
    }
}
