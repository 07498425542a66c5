/*
 * Subclasses fix one parameter key in their constructor. onCreateView inflates the loan layout,
 * turns that key into an address through AppConfig.getTabUrl, and hands the address, the host
 * activity and the layout's progress bar to the CurrencyWebView, which loads the page.
 */
package com.android.daidaile.app.PassFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.daidaile.app.utils.AppConfig;
import com.evdelin.currency.CurrencyWebView;
import com.xyk408284z.xinyongkouzi.R;

/** A loan tab: the web page whose address is the online parameter urlKey. */
public abstract class LoanWebFragment extends Fragment {
    private String urlKey;

    /**
     * Subclasses call this from their own no-argument constructors, which the framework needs when
     * it recreates a fragment.
     */
    public LoanWebFragment(String urlKey) {
        this.urlKey = urlKey;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_loan, container, false);
        CurrencyWebView webView = (CurrencyWebView) rootView.findViewById(R.id.loan_webview);
        // The address is looked up each time the view is built; the fragment keeps no copy of it.
        webView.setUpAndLoad(getActivity(), AppConfig.getTabUrl(urlKey), (ProgressBar) rootView.findViewById(R.id.loan_progress));
        return rootView;
    }
}
