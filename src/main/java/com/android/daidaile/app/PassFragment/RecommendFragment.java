/*
 * Loan tab whose page address is read under the online parameter key recommend_url.
 */
package com.android.daidaile.app.PassFragment;

public class RecommendFragment extends LoanWebFragment {
    public RecommendFragment() {
        super("recommend_url");
    }
}
