/*
 * Shows one report page picked by the integer passed through start(): CheckFragment for 1,
 * BuildFragment for 2 and AnswerFragment for 4. Each fragment is placed into the R.id.fragments
 * container.
 */
package com.braranex.creditapp.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.braranex.creditapp.R;
import com.braranex.creditapp.base.BaseActivity;
import com.braranex.creditapp.fragment.AnswerFragment;
import com.braranex.creditapp.fragment.BuildFragment;
import com.braranex.creditapp.fragment.CheckFragment;

/**
 * 按报告状态显示对应的征信报告页面
 */
public class CreditReportActivity extends BaseActivity {

    /**
     * Puts the type under "EXTRA_TYPE". CreditActivity passes the stored report status here.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, CreditReportActivity.class);
        intent.putExtra("EXTRA_TYPE", type);
        context.startActivity(intent);
    }

    /**
     * replace removes any fragment already in the container, and commit schedules the change
     * rather than running it immediately.
     */
    public void showFragment(Fragment f) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragments, f);
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_report;
    }

    @Override
    public void initView() {

        // A missing extra defaults to 4, which shows AnswerFragment. Any value other than 1, 2 or
        // 4 leaves the container empty.
        int type = getIntent().getIntExtra("EXTRA_TYPE", 4);
        switch (type) {
            case 1:
                showFragment(CheckFragment.newInstance());
                break;
            case 2:
                showFragment(BuildFragment.newInstance());
                break;
            case 4:
                showFragment(AnswerFragment.newInstance());
                break;
            default:
                break;
        }
    }
}
