/*
 * Calculates employer and personal unemployment insurance contributions when the calculate button
 * is tapped. onCreateView inflates the layout, binds the input and output fields through initViews
 * and registers the fragment as the button's click listener. onClick checks the four inputs in
 * order and stops at the first empty one with a dialog. Otherwise it parses them, clamps the
 * contribution base and writes both shares and their total back into the output fields.
 */
package com.evdelin.appfeature.feature;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evdelin.appfeature.AppResourceIds;
import com.evdelin.basetools.appfeature.AppFeatureNative;
import com.evdelin.basetools.application.BaseApplication;
import com.evdelin.basetools.component.YYEditText;

import java.text.DecimalFormat;

/**
 * 功能描述：失业保险
 */
public class ShiYeFragment extends AppFeatureNative implements View.OnClickListener
{

    private YYEditText mEt_wages;// 上年度月平均工资
    private YYEditText mEt_standard;// 本地职工上年月平均工资
    private YYEditText mEt_percentage1;// 单位比例
    private YYEditText mEt_percentage2;// 个人比例
    /**
     * The three output fields: mEt_money receives the total, mEt_money1 the employer share and
     * mEt_money2 the personal share.
     */
    private YYEditText mEt_money;
    private YYEditText mEt_money1;
    private YYEditText mEt_money2;

    /**
     * Must run before any click, because onClick dereferences every field assigned here;
     * onCreateView calls it before registering the listener.
     */
    private void initViews(View view)
    {
        mEt_wages = (YYEditText)view.findViewById(AppResourceIds.ViewIds.et_unemployed_wages);
        mEt_standard = (YYEditText)view.findViewById(AppResourceIds.ViewIds.et_unemployed_standard);
        mEt_percentage1 = (YYEditText)view.findViewById(AppResourceIds.ViewIds.et_unemployed_percentage1);
        mEt_percentage2 = (YYEditText)view.findViewById(AppResourceIds.ViewIds.et_unemployed_percentage2);
        mEt_money = (YYEditText)view.findViewById(AppResourceIds.ViewIds.et_unemployed_money);
        mEt_money1 = (YYEditText)view.findViewById(AppResourceIds.ViewIds.et_unemployed_money1);
        mEt_money2 = (YYEditText)view.findViewById(AppResourceIds.ViewIds.et_unemployed_money2);
    }

    @Override
    public void onClick(View view)
    {
        // The switch has only a default branch, so every view that uses this listener runs the
        // calculation; here only btn_clac is registered.
        switch (view.getId())
        {
        default:
            // Only the first empty field in the order wages, standard, employer rate, personal
            // rate is reported and focused; the fields after it are not checked on that click.
            if (mEt_wages.getText().toString().length() <= 0)
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(BaseApplication.getCurrentActivity());
                // A positive button with a null listener only dismisses the dialog.
                dialog.setTitle("错误提示").setMessage("请输入上年度月平均工资！").setPositiveButton("确定", null);
                dialog.show();
                mEt_wages.requestFocus();
            }
            else if (mEt_standard.getText().toString().length() <= 0)
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(BaseApplication.getCurrentActivity());
                dialog.setTitle("错误提示").setMessage("请输入本地职工上年月平均工资！").setPositiveButton("确定", null);
                dialog.show();
                mEt_standard.requestFocus();
            }
            else if (mEt_percentage1.getText().toString().length() <= 0)
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(BaseApplication.getCurrentActivity());
                dialog.setTitle("错误提示").setMessage("请输入单位缴存比例！").setPositiveButton("确定", null);
                dialog.show();
                mEt_percentage1.requestFocus();
            }
            else if (mEt_percentage2.getText().toString().length() <= 0)
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(BaseApplication.getCurrentActivity());
                dialog.setTitle("错误提示").setMessage("请输入个人缴存比例！").setPositiveButton("确定", null);
                dialog.show();
                mEt_percentage2.requestFocus();
            }
            else
            {
                // The checks above test only untrimmed length. Text that is blank after trimming
                // or not numeric leaves the results unchanged.
                double wages, standard, percentage1, percentage2;
                try {
                    wages = Double.parseDouble(mEt_wages.getText().toString().trim());// 上年度月平均工资
                    standard = Double.parseDouble(mEt_standard.getText().toString().trim());// 本地职工上年月平均工资
                    percentage1 = Double.parseDouble(mEt_percentage1.getText().toString().trim());// 单位比例
                    percentage2 = Double.parseDouble(mEt_percentage2.getText().toString().trim());// 个人比例
                } catch (NumberFormatException e) {
                    return;
                }

                // 缴费基数限定在本地平均工资的 60% 到 300% 之间
                if (wages > standard * 3)
                {
                    // With standard 5000 the cap is 15000 and the floor is 3000: wages of 20000
                    // become 15000, and 2000 become 3000. The upper bound is applied before the
                    // lower one.
                    wages = standard * 3;
                }
                if (wages < standard * 0.6)
                {
                    wages = standard * 0.6;
                }

                // "#.00" keeps exactly two decimals and drops a leading zero, so 0.5 formats as
                // ".50", which parseDouble still reads as 0.5; DecimalFormat rounds half-even by
                // default.
                DecimalFormat df = new DecimalFormat("#.00");
                double money1 = Double.parseDouble(df.format(wages * percentage1 / 100));
                double money2 = Double.parseDouble(df.format(wages * percentage2 / 100));
                // String.valueOf drops trailing zeros, so a share of 15.00 shows as "15.0", while
                // the total keeps two decimals.
                mEt_money1.setText(String.valueOf(money1));
                mEt_money2.setText(String.valueOf(money2));
                // The total adds the already rounded shares so it matches the displayed amounts;
                // for example, 15.0 + 3.0 is shown as "18.00".
                mEt_money.setText(df.format(money2 + money1));
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(AppResourceIds.LayoutIds.fragment_unemployed, container, false);
        initViews(view);

        Button btn_clac = (Button)view.findViewById(AppResourceIds.ViewIds.btn_clac);
        btn_clac.setOnClickListener(this);
        return view;
    }
}
