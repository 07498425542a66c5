/*
 * Base of the credit module's screens. It records each new screen as
 * CreditApplication.currentActivity. The hooks run after setContentView, so initView can find
 * views and initListener can use what initView stored.
 */
package com.braranex.creditapp.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.braranex.creditapp.application.CreditApplication;

/**
 * Sets the layout of getLayoutId(), then calls initData, initView and initListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every onCreate, so it names the most recently created screen, which need not be
        // the one on top.
        CreditApplication.currentActivity = this;
        setContentView(getLayoutId());
        initData();
        initView();
        initListener();
    }

    protected abstract int getLayoutId();

    public void initData() {
    }

    public void initView() {
    }

    public void initListener() {
    }
}
