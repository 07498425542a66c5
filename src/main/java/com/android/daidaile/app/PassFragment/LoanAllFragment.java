/*
 * Loan tab whose page address is read under the online parameter key loanall_url.
 */
package com.android.daidaile.app.PassFragment;

public class LoanAllFragment extends LoanWebFragment {
    public LoanAllFragment() {
        super("loanall_url");
    }
}
