/*
 * Loan tab whose page address is read under the online parameter key card_url.
 */
package com.android.daidaile.app.PassFragment;

public class CardFragment extends LoanWebFragment {
    public CardFragment() {
        super("card_url");
    }
}
