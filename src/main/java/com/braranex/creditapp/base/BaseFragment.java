/*
 * Base of the credit module's fragments. The hooks run inside onCreateView, every time the view is
 * built, before the view goes to the framework.
 */
package com.braranex.creditapp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId(), then calls initArguments, initView and initListener in that order.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // initArguments runs before initView gets the view, so arguments are read before views are
        // filled; inflate with false leaves the view detached from container at this point.
        initArguments();
        initView(view);
        initListener();
        return view;
    }

    protected abstract int getLayoutId();

    public void initArguments() {
    }

    public void initView(View view) {
    }

    public void initListener() {
    }
}
