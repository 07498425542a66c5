package com.braranex.creditapp;

/**
 * The module's resource ids, taken from its R, under the names the screens look them up by.
 */
public class AppResource {

    public static class LayoutIds {
        public static final int activity_demo_info = R.layout.activity_demo_info;
        public static final int activity_faq = R.layout.activity_faq;
        public static final int activity_login = R.layout.activity_login;
        public static final int activity_register = R.layout.activity_register;
        public static final int activity_report_info = R.layout.activity_report_info;
        public static final int fragment_check = R.layout.fragment_check;
    }

    public static class ViewIds {
        public static final int btn_reg_getcode = R.id.btn_reg_getcode;
        public static final int et_account = R.id.et_account;
        public static final int et_pswwword = R.id.et_pswwword;
        public static final int et_reg_code = R.id.et_reg_code;
        public static final int et_reg_idcard = R.id.et_reg_idcard;
        public static final int et_reg_name = R.id.et_reg_name;
        public static final int et_reg_tel = R.id.et_reg_tel;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_demo_download = R.id.iv_demo_download;
        public static final int iv_demo_home = R.id.iv_demo_home;
        public static final int iv_info_download = R.id.iv_info_download;
        public static final int iv_info_home = R.id.iv_info_home;
        public static final int iv_reg_back = R.id.iv_reg_back;
        public static final int ll_demo_bitmap = R.id.ll_demo_bitmap;
        public static final int ll_reg_first = R.id.ll_reg_first;
        public static final int ll_reg_second = R.id.ll_reg_second;
        public static final int ll_webview = R.id.ll_webview;
        public static final int loading = R.id.loading;
        public static final int longImage = R.id.longImage;
        public static final int titleBar = R.id.titleBar;
        public static final int tv_credit_login_next = R.id.tv_credit_login_next;
        public static final int tv_findpwd = R.id.tv_findpwd;
        public static final int tv_reg_next = R.id.tv_reg_next;
        public static final int tv_reg_title = R.id.tv_reg_title;
        public static final int tv_update = R.id.tv_update;
        public static final int tv_updatedata = R.id.tv_updatedata;
        public static final int tv_updatehint = R.id.tv_updatehint;
        public static final int wv_info = R.id.wv_info;
    }

    public static class ImageIds {
        public static final int back = R.drawable.back;
    }

    public static class StyleIds {
        public static final int CustomDialog = R.style.CustomDialog;
    }
}
