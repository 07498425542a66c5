/*
 * Maps symbolic names to fixed int identifiers, split into four nested holder classes for strings,
 * layouts, views and spinner entries. No methods are declared here, so callers only read values,
 * written as, for example, AppResourceIds.ViewIds.tv_result. Most fields are initialised where
 * they are declared and are therefore compile-time constants that javac copies into every class
 * that reads them. The rest are blank finals set once in each holder's static block, so they are
 * read at run time and first trigger initialisation of their holder. Several names occur in more
 * than one holder with different values, so the holder prefix decides which number is meant.
 */
package com.evdelin.appfeature;

/**
 * Declares no fields of its own and serves only as a namespace for the nested holders. Each
 * holder's values keep to their own numeric band, so a value from one holder does not fall inside
 * the ranges used by another.
 */
public final class AppResourceIds {
    /**
     * String identifiers, all between 2131230720 and 2131230921. Fields are listed in alphabetical
     * order, not value order, and the values have gaps, so the next free number cannot be inferred
     * from the last line.
     */
    public final static class StringIds {
        /**
         * The abc_ entries are not one unbroken run: 2131230720 to 2131230729 come first, then the
         * font-family block at 2131230748 to 2131230759, while abc_search_hint resumes at
         * 2131230730. Sorting by name therefore interleaves two separate value ranges.
         */
        public static final int abc_action_bar_home_description = 2131230720;
        public static final int abc_action_bar_home_description_format = 2131230721;
        public static final int abc_action_bar_home_subtitle_description_format = 2131230722;
        public static final int abc_action_bar_up_description = 2131230723;
        public static final int abc_action_menu_overflow_description = 2131230724;
        public static final int abc_action_mode_done = 2131230725;
        public static final int abc_activity_chooser_view_see_all = 2131230726;
        public static final int abc_activitychooserview_choose_application = 2131230727;
        public static final int abc_capital_off = 2131230728;
        public static final int abc_capital_on = 2131230729;
        /**
         * These twelve font-family values run consecutively from 2131230748 to 2131230759. Nothing
         * in StringIds uses 2131230741 through 2131230747, the numbers between
         * status_bar_notification_info_overflow and this block.
         */
        public static final int abc_font_family_body_1_material = 2131230748;
        public static final int abc_font_family_body_2_material = 2131230749;
        public static final int abc_font_family_button_material = 2131230750;
        public static final int abc_font_family_caption_material = 2131230751;
        public static final int abc_font_family_display_1_material = 2131230752;
        public static final int abc_font_family_display_2_material = 2131230753;
        public static final int abc_font_family_display_3_material = 2131230754;
        public static final int abc_font_family_display_4_material = 2131230755;
        public static final int abc_font_family_headline_material = 2131230756;
        public static final int abc_font_family_menu_material = 2131230757;
        public static final int abc_font_family_subhead_material = 2131230758;
        public static final int abc_font_family_title_material = 2131230759;
        /**
         * abc_search_hint (2131230730) directly follows abc_capital_on (2131230729) in value, even
         * though the twelve font-family lines sit between them in the listing.
         */
        public static final int abc_search_hint = 2131230730;
        public static final int abc_searchview_description_clear = 2131230731;
        public static final int abc_searchview_description_query = 2131230732;
        public static final int abc_searchview_description_search = 2131230733;
        public static final int abc_searchview_description_submit = 2131230734;
        public static final int abc_searchview_description_voice = 2131230735;
        public static final int abc_shareactionprovider_share_with = 2131230736;
        public static final int abc_shareactionprovider_share_with_application = 2131230737;
        public static final int abc_toolbar_collapse_description = 2131230738;
        /**
         * action_settings is 2131230760. The next entry, am10, is 2131230762, so 2131230761 is not
         * used by any field here.
         */
        public static final int action_settings = 2131230760;
        /**
         * am10 to am14 run from 2131230762 to 2131230766. ViewIds declares fields with the same
         * five names, but as blank finals holding 2131689771 to 2131689775, so the holder prefix
         * selects which value is meant.
         */
        public static final int am10 = 2131230762;
        public static final int am11 = 2131230763;
        public static final int am12 = 2131230764;
        public static final int am13 = 2131230765;
        public static final int am14 = 2131230766;
        public static final int app_name = 2131230769;
        public static final int ask_service = 2131230771;
        /**
         * Unlike its neighbours, auto_hint is a blank final that gets its value in the static
         * block below. It is therefore not a compile-time constant. Callers read the field at run
         * time, and the first such read initialises StringIds. The field cannot appear as a case
         * label in a switch statement. Its value, 2131230772, falls between ask_service
         * (2131230771) and btn_cancel (2131230774).
         */
        public static final int auto_hint;
        /**
         * btn_cancel, btn_sub1 and camera_notice take 2131230774, 2131230775 and 2131230776 in
         * turn. Because these are constants, changing one of these literals has no effect on
         * already compiled callers until those callers are rebuilt.
         */
        public static final int btn_cancel = 2131230774;
        public static final int btn_sub1 = 2131230775;
        public static final int camera_notice = 2131230776;
        public static final int cancel = 2131230777;
        public static final int confirm = 2131230779;
        /**
         * dengebenjin and dengebenxi are adjacent values, 2131230783 and 2131230784, and come just
         * before dialog_box at 2131230785.
         */
        public static final int dengebenjin = 2131230783;
        public static final int dengebenxi = 2131230784;
        public static final int dialog_box = 2131230785;
        public static final int fangshi = 2131230788;
        /**
         * The feature_title_ entries run without a gap from 2131230789 to 2131230797, and
         * feature_url_c continues the run at 2131230798.
         */
        public static final int feature_title_a2 = 2131230789;
        public static final int feature_title_a3 = 2131230790;
        public static final int feature_title_a4 = 2131230791;
        public static final int feature_title_a5 = 2131230792;
        public static final int feature_title_a6 = 2131230793;
        public static final int feature_title_autoinsurance = 2131230794;
        public static final int feature_title_c = 2131230795;
        public static final int feature_title_retire = 2131230796;
        public static final int feature_title_unemployed = 2131230797;
        public static final int feature_url_c = 2131230798;
        /**
         * loan_finish is 2131230834, far above feature_url_c (2131230798). No field in StringIds
         * takes any of the numbers between them.
         */
        public static final int loan_finish = 2131230834;
        public static final int lv1 = 2131230835;
        public static final int lvx1 = 2131230836;
        public static final int lvx2 = 2131230837;
        public static final int not_get_photo = 2131230840;
        public static final int notice = 2131230841;
        public static final int notice_msg = 2131230842;
        public static final int nx1 = 2131230843;
        /**
         * s_recommend (2131230866) is out of place in value: search_menu_title and
         * status_bar_notification_info_overflow, listed after it, hold the much lower 2131230739
         * and 2131230740.
         */
        public static final int s_recommend = 2131230866;
        public static final int search_menu_title = 2131230739;
        public static final int status_bar_notification_info_overflow = 2131230740;
        /**
         * The tv_ names here also exist in ViewIds with unrelated values. For example, tv_busloan
         * is 2131230881 here and 2131689736 there, so the two must not be swapped.
         */
        public static final int tv_busloan = 2131230881;
        public static final int tv_busrate = 2131230882;
        public static final int tv_interest = 2131230888;
        public static final int tv_loantotal1 = 2131230889;
        public static final int tv_month = 2131230890;
        public static final int tv_monthnum = 2131230891;
        public static final int tv_paytotal = 2131230902;
        public static final int tv_publoan = 2131230903;
        public static final int tv_pubrate = 2131230904;
        public static final int tv_rate = 2131230905;
        public static final int tv_year = 2131230915;
        /**
         * wang, ze1, zex1 and zex2 also appear in ViewIds, for example ze1 is 2131230919 here and
         * 2131689779 there. zex1 and zex2 are consecutive in both holders.
         */
        public static final int wang = 2131230917;
        public static final int ze1 = 2131230919;
        public static final int zex1 = 2131230920;
        public static final int zex2 = 2131230921;

        static {
            // Runs once, when StringIds is first initialised. Because auto_hint is a blank final,
            // Java requires it to be assigned exactly once, and this line is that one assignment.
            // Removing or duplicating it breaks compilation.
            auto_hint = 2131230772;
        }
    }

    /**
     * Layout identifiers, all between 2130968576 and 2130968726. Constant fields and blank finals
     * are mixed, and the blank finals are filled in by the static block at the end of the class.
     */
    public final static class LayoutIds {
        /**
         * a2_spinner_item is assigned 2130968576 in the static block. That is the lowest value in
         * LayoutIds, one below abc_action_bar_title_item at 2130968577.
         */
        public static final int a2_spinner_item;
        public static final int abc_action_bar_title_item = 2130968577;
        public static final int abc_action_bar_up_container = 2130968578;
        public static final int abc_action_bar_view_list_nav_layout = 2130968579;
        public static final int abc_action_menu_item_layout = 2130968580;
        public static final int abc_action_menu_layout = 2130968581;
        public static final int abc_action_mode_bar = 2130968582;
        public static final int abc_action_mode_close_item_material = 2130968583;
        public static final int abc_activity_chooser_view = 2130968584;
        public static final int abc_activity_chooser_view_list_item = 2130968585;
        public static final int abc_alert_dialog_button_bar_material = 2130968586;
        public static final int abc_alert_dialog_material = 2130968587;
        public static final int abc_alert_dialog_title_material = 2130968588;
        public static final int abc_dialog_title_material = 2130968589;
        public static final int abc_expanded_menu_layout = 2130968590;
        public static final int abc_list_menu_item_checkbox = 2130968591;
        public static final int abc_list_menu_item_icon = 2130968592;
        public static final int abc_list_menu_item_layout = 2130968593;
        public static final int abc_list_menu_item_radio = 2130968594;
        public static final int abc_popup_menu_header_item_layout = 2130968595;
        public static final int abc_popup_menu_item_layout = 2130968596;
        public static final int abc_screen_content_include = 2130968597;
        public static final int abc_screen_simple = 2130968598;
        public static final int abc_screen_simple_overlay_action_mode = 2130968599;
        public static final int abc_screen_toolbar = 2130968600;
        public static final int abc_search_dropdown_item_icons_2line = 2130968601;
        public static final int abc_search_view = 2130968602;
        public static final int abc_select_dialog_material = 2130968603;
        /**
         * The fragment_ layouts are blank finals with values that are not contiguous: 2130968647,
         * 2130968659, 2130968661, 2130968663, 2130968664 and 2130968665. Readers fetch them at run
         * time rather than having them inlined.
         */
        public static final int fragment_autoinsurance;
        public static final int fragment_loancounter;
        public static final int fragment_publicloan;
        public static final int fragment_retire;
        public static final int fragment_tax;
        public static final int fragment_unemployed;
        /**
         * The two loancounter_ layouts get 2130968697 and 2130968698, directly before
         * notification_action at 2130968699.
         */
        public static final int loancounter_spinner_dropdown_item;
        public static final int loancounter_spinner_item;
        /**
         * The notification_ layouts form one consecutive run from 2130968699 to 2130968713.
         */
        public static final int notification_action = 2130968699;
        public static final int notification_action_tombstone = 2130968700;
        public static final int notification_media_action = 2130968701;
        public static final int notification_media_cancel_action = 2130968702;
        public static final int notification_template_big_media = 2130968703;
        public static final int notification_template_big_media_custom = 2130968704;
        public static final int notification_template_big_media_narrow = 2130968705;
        public static final int notification_template_big_media_narrow_custom = 2130968706;
        public static final int notification_template_custom_big = 2130968707;
        public static final int notification_template_icon_group = 2130968708;
        public static final int notification_template_lines_media = 2130968709;
        public static final int notification_template_media = 2130968710;
        public static final int notification_template_media_custom = 2130968711;
        public static final int notification_template_part_chronometer = 2130968712;
        public static final int notification_template_part_time = 2130968713;
        /**
         * The three select_dialog_ layouts take 2130968717 to 2130968719. The blank finals
         * spinner_dropdown_item and spinner_item continue at 2130968720 and 2130968721.
         */
        public static final int select_dialog_item_material = 2130968717;
        public static final int select_dialog_multichoice_material = 2130968718;
        public static final int select_dialog_singlechoice_material = 2130968719;
        public static final int spinner_dropdown_item;
        public static final int spinner_item;
        public static final int support_simple_spinner_dropdown_item = 2130968722;
        /**
         * title_tool_bar is a constant here (2130968724), while ViewIds declares a blank final of
         * the same name holding 2131689698.
         */
        public static final int title_tool_bar = 2130968724;
        public static final int view_horizontal_line = 2130968725;
        public static final int view_vertical_line_blue = 2130968726;

        static {
            // Assigns all eleven blank finals of LayoutIds, one each. Java's definite-assignment
            // rule makes a missing or repeated assignment a compile error. Order within the block
            // does not matter because none of these fields is read here.
            a2_spinner_item = 2130968576;
            fragment_autoinsurance = 2130968647;
            fragment_loancounter = 2130968659;
            fragment_publicloan = 2130968661;
            fragment_retire = 2130968663;
            fragment_tax = 2130968664;
            fragment_unemployed = 2130968665;
            loancounter_spinner_dropdown_item = 2130968697;
            loancounter_spinner_item = 2130968698;
            spinner_dropdown_item = 2130968720;
            spinner_item = 2130968721;
        }
    }

    /**
     * View identifiers, the largest holder, with values from 2131689472 to 2131689920. Names mix
     * camelCase and snake_case forms and are treated as distinct fields.
     */
    public final static class ViewIds {
        /**
         * action0 (2131689891) sits inside the notification range, between action_text
         * (2131689890) and cancel_action (2131689892), even though it is listed first.
         */
        public static final int action0 = 2131689891;
        public static final int action_bar = 2131689586;
        public static final int action_bar_activity_content = 2131689472;
        public static final int action_bar_container = 2131689585;
        public static final int action_bar_root = 2131689581;
        public static final int action_bar_spinner = 2131689473;
        public static final int action_bar_subtitle = 2131689552;
        public static final int action_bar_title = 2131689551;
        public static final int action_container = 2131689888;
        public static final int action_context_bar = 2131689587;
        public static final int action_divider = 2131689895;
        public static final int action_image = 2131689889;
        public static final int action_menu_divider = 2131689474;
        public static final int action_menu_presenter = 2131689475;
        public static final int action_mode_bar = 2131689583;
        public static final int action_mode_bar_stub = 2131689582;
        public static final int action_mode_close_button = 2131689553;
        public static final int action_text = 2131689890;
        public static final int actions = 2131689904;
        public static final int activity_chooser_view_content = 2131689554;
        public static final int add = 2131689516;
        public static final int alertTitle = 2131689574;
        public static final int always = 2131689543;
        /**
         * These five share names with StringIds constants but are blank finals set below to
         * 2131689771 through 2131689775. Reading them initialises ViewIds.
         */
        public static final int am10;
        public static final int am11;
        public static final int am12;
        public static final int am13;
        public static final int am14;
        public static final int back_home_img = 2131689917;
        /**
         * back_img is a blank final set to 2131689916. It sits between title_tool_bar_layout
         * (2131689915) and back_home_img (2131689917). center_text, feedback_image and blank_image
         * continue at 2131689918 to 2131689920.
         */
        public static final int back_img;
        public static final int beginning = 2131689541;
        public static final int blank_image = 2131689920;
        public static final int bottom = 2131689524;
        /**
         * The button fields here are blank finals. They get 2131689822, 2131689827, 2131689748 and
         * 2131689718, values that do not follow their alphabetical order.
         */
        public static final int btnJisuan;
        public static final int btn_clac;
        public static final int btn_start;
        public static final int btn_submit;
        public static final int buttonPanel = 2131689561;
        public static final int cancel_action = 2131689892;
        public static final int center_text;
        public static final int chandi_spinner;
        public static final int chart1;
        public static final int checkbox = 2131689577;
        public static final int chezuo_spinner;
        public static final int chronometer = 2131689900;
        public static final int collapseActionView = 2131689544;
        public static final int contentPanel = 2131689564;
        public static final int custom = 2131689571;
        public static final int customPanel = 2131689570;
        public static final int decor_content_parent = 2131689584;
        public static final int default_activity_button = 2131689557;
        public static final int disableHome = 2131689505;
        public static final int disanf_spinner;
        public static final int edit_query = 2131689588;
        public static final int end = 2131689528;
        public static final int end_padder = 2131689910;
        /**
         * The camelCase et fields run from 2131689807 to 2131689821. For example, etShuiqianNum is
         * 2131689807 and etShuihouNum is 2131689808. Each is interleaved with a tv...Num field,
         * such as etYanglao 2131689810 followed by tvYanglaoNum 2131689811.
         */
        public static final int etGeshui;
        public static final int etQizhengdianBase;
        public static final int etShebaoBase;
        public static final int etShiye;
        public static final int etShuihouNum;
        public static final int etShuiqianNum;
        public static final int etYanglao;
        public static final int etYiliao;
        public static final int etYiliaoBase;
        public static final int etZhufang;
        public static final int etZhufangBase;
        /**
         * The snake_case et_ fields are all blank finals. Their values are spread out:
         * et_autoprices is 2131689713, while the et_unemployed_ group spans 2131689823 to
         * 2131689830.
         */
        public static final int et_autoprices;
        public static final int et_busloan;
        public static final int et_busrate;
        public static final int et_publoan;
        public static final int et_pubrate;
        public static final int et_sum;
        public static final int et_unemployed_money;
        public static final int et_unemployed_money1;
        public static final int et_unemployed_money2;
        public static final int et_unemployed_percentage1;
        public static final int et_unemployed_percentage2;
        public static final int et_unemployed_standard;
        public static final int et_unemployed_wages;
        public static final int et_wages;
        public static final int expand_activities_button = 2131689555;
        public static final int expanded_menu = 2131689576;
        /**
         * fangshi is the constant 2131689776 here but 2131230788 in StringIds. spacer_fangshi
         * continues at 2131689777.
         */
        public static final int fangshi = 2131689776;
        public static final int feedback_image = 2131689919;
        public static final int gjjbaifen = 2131689797;
        /**
         * gongjijinlilv (2131689798) and gongjijinlilv_layout (2131689795) frame the constants
         * tv_gongjijinlilv (2131689796) and gjjbaifen (2131689797).
         */
        public static final int gongjijinlilv;
        public static final int gongjijinlilv_layout;
        public static final int home = 2131689476;
        public static final int homeAsUp = 2131689506;
        public static final int huahen_spinner;
        public static final int icon = 2131689559;
        public static final int icon_group = 2131689905;
        public static final int ifRoom = 2131689545;
        public static final int image = 2131689556;
        public static final int info = 2131689901;
        public static final int iv_back = 2131689609;
        public static final int layout = 2131689769;
        public static final int line1 = 2131689906;
        public static final int line3 = 2131689908;
        public static final int listMode = 2131689502;
        public static final int list_item = 2131689558;
        public static final int ll_month;
        public static final int ll_reckon;
        public static final int ll_result;
        /**
         * lv1 is the constant 2131689793, and lvv1 is a blank final set to the next value,
         * 2131689794. nianlilv_layout sits just before them at 2131689792.
         */
        public static final int lv1 = 2131689793;
        public static final int lvv1;
        public static final int media_actions = 2131689894;
        public static final int middle = 2131689542;
        public static final int multiply = 2131689517;
        public static final int never = 2131689546;
        public static final int nian = 2131689790;
        public static final int nianlilv_layout;
        public static final int none = 2131689496;
        public static final int normal = 2131689503;
        public static final int notification_background = 2131689903;
        public static final int notification_main_column = 2131689897;
        public static final int notification_main_column_container = 2131689896;
        /**
         * nx1 (2131689789), nian (2131689790) and the blank final nxv1 (2131689791) are
         * consecutive.
         */
        public static final int nx1 = 2131689789;
        public static final int nxv1;
        public static final int parentPanel = 2131689563;
        public static final int progress_circular = 2131689478;
        public static final int progress_horizontal = 2131689479;
        public static final int radio = 2131689579;
        public static final int right_icon = 2131689902;
        public static final int right_side = 2131689898;
        public static final int rl_title = 2131689699;
        /**
         * sc_loancounter (2131689731) starts a run where constants and blank finals alternate by
         * value: tv_Type 2131689732, spn_loantype 2131689733, tv_repay 2131689734 and spn_paytype
         * 2131689735.
         */
        public static final int sc_loancounter;
        public static final int screen = 2131689518;
        public static final int scrollIndicatorDown = 2131689569;
        public static final int scrollIndicatorUp = 2131689565;
        public static final int scrollView = 2131689566;
        public static final int search_badge = 2131689590;
        public static final int search_bar = 2131689589;
        public static final int search_button = 2131689591;
        public static final int search_close_btn = 2131689596;
        public static final int search_edit_frame = 2131689592;
        public static final int search_go_btn = 2131689598;
        public static final int search_mag_icon = 2131689593;
        public static final int search_plate = 2131689594;
        public static final int search_src_text = 2131689595;
        public static final int search_voice_btn = 2131689599;
        public static final int select_dialog_listview = 2131689600;
        public static final int shangyelilv;
        public static final int shangyelilv_layout;
        public static final int shortcut = 2131689578;
        public static final int showCustom = 2131689507;
        public static final int showHome = 2131689508;
        public static final int showTitle = 2131689509;
        public static final int spacer = 2131689562;
        public static final int spacer_fangshi;
        public static final int split_action_bar = 2131689480;
        /**
         * The spn_ fields are view identifiers near 2131689733. They are different fields from the
         * similarly named SpinnerIds entries, which have no underscore and sit near 2131623943.
         */
        public static final int spn_loantype;
        public static final int spn_paytype;
        public static final int spn_rate;
        public static final int spn_year;
        public static final int src_atop = 2131689519;
        public static final int src_in = 2131689520;
        public static final int src_over = 2131689521;
        public static final int status_bar_latest_event_content = 2131689893;
        public static final int sub1;
        public static final int submenuarrow = 2131689580;
        public static final int submit_area = 2131689597;
        public static final int sybaifen = 2131689801;
        public static final int tabMode = 2131689504;
        public static final int text = 2131689909;
        public static final int text2 = 2131689907;
        public static final int textSpacerNoButtons = 2131689568;
        public static final int textSpacerNoTitle = 2131689567;
        public static final int time = 2131689899;
        public static final int title = 2131689560;
        public static final int titleDividerNoCustom = 2131689575;
        public static final int title_template = 2131689573;
        /**
         * This blank final holds 2131689698, distinct from LayoutIds.title_tool_bar (2130968724).
         */
        public static final int title_tool_bar;
        public static final int title_tool_bar_layout = 2131689915;
        public static final int top = 2131689533;
        public static final int topPanel = 2131689572;
        /**
         * The four tv...Num blank finals take 2131689811, 2131689813, 2131689815 and 2131689817,
         * each one above its matching et input field.
         */
        public static final int tvShiyeNum;
        public static final int tvYanglaoNum;
        public static final int tvYiliaoNum;
        public static final int tvZhufangNum;
        /**
         * tv_Type, with a capital T, is its own field (2131689732) and is unrelated to tv_title or
         * tv_total.
         */
        public static final int tv_Type = 2131689732;
        public static final int tv_autoignition;
        public static final int tv_busloan = 2131689736;
        public static final int tv_busrate = 2131689744;
        public static final int tv_disregard;
        public static final int tv_glass;
        public static final int tv_gongjijinlilv = 2131689796;
        public static final int tv_interest = 2131689753;
        /**
         * The ...show blank finals pair with constants one below them. For example, tv_loantotal1
         * is 2131689749 and tv_loantotalshow is 2131689750, and tv_paytotal is 2131689751 and
         * tv_paytotalshow is 2131689752.
         */
        public static final int tv_interestshow;
        public static final int tv_loantotal1 = 2131689749;
        public static final int tv_loantotalshow;
        public static final int tv_lose;
        public static final int tv_month = 2131689758;
        public static final int tv_monthnum = 2131689755;
        public static final int tv_monthnumshow;
        public static final int tv_monthshow;
        public static final int tv_noliability;
        public static final int tv_paytotal = 2131689751;
        public static final int tv_paytotalshow;
        public static final int tv_personnel;
        public static final int tv_publoan = 2131689738;
        public static final int tv_pubrate = 2131689746;
        public static final int tv_rate = 2131689742;
        public static final int tv_repay = 2131689734;
        /**
         * tv_result (2131689806) sits between et_sum (2131689805) and etShuiqianNum (2131689807).
         */
        public static final int tv_result;
        public static final int tv_robbery;
        public static final int tv_scratch;
        public static final int tv_sytitle = 2131689800;
        public static final int tv_thirdparty;
        public static final int tv_title = 2131689681;
        public static final int tv_total;
        public static final int tv_traffic;
        public static final int tv_year = 2131689740;
        public static final int up = 2131689486;
        public static final int useLogo = 2131689510;
        public static final int wang = 2131689780;
        public static final int wang1 = 2131689784;
        public static final int wang2 = 2131689787;
        public static final int withText = 2131689547;
        public static final int wrap_content = 2131689522;
        /**
         * ze1 (2131689779), the blank final zev1 (2131689781) and zex1/zevx1
         * (2131689783/2131689785) interleave with wang, wang1 and the layout fields, following a
         * pattern of constant, blank final, constant.
         */
        public static final int ze1 = 2131689779;
        public static final int zev1;
        public static final int zevx1;
        public static final int zevx2;
        public static final int zex1 = 2131689783;
        public static final int zex2 = 2131689786;
        /**
         * zonge_layout (2131689778) and zuhe_layout (2131689782) are blank finals. Their values
         * sit just before ze1 and zex1 respectively.
         */
        public static final int zonge_layout;
        public static final int zuhe_layout;

        static {
            // Gives each blank final declared in ViewIds its single value when the class is
            // initialised. A field left out, or assigned twice, fails compilation under Java's
            // definite-assignment rule. Assignments appear in declaration order, but since nothing
            // here reads another field, order has no effect.
            am10 = 2131689771;
            am11 = 2131689772;
            am12 = 2131689773;
            am13 = 2131689774;
            am14 = 2131689775;
            back_img = 2131689916;
            btnJisuan = 2131689822;
            btn_clac = 2131689827;
            btn_start = 2131689748;
            btn_submit = 2131689718;
            center_text = 2131689918;
            chandi_spinner = 2131689714;
            chart1 = 2131689770;
            chezuo_spinner = 2131689715;
            disanf_spinner = 2131689716;
            etGeshui = 2131689809;
            etQizhengdianBase = 2131689821;
            etShebaoBase = 2131689818;
            etShiye = 2131689814;
            etShuihouNum = 2131689808;
            etShuiqianNum = 2131689807;
            etYanglao = 2131689810;
            etYiliao = 2131689812;
            etYiliaoBase = 2131689819;
            etZhufang = 2131689816;
            etZhufangBase = 2131689820;
            et_autoprices = 2131689713;
            et_busloan = 2131689737;
            et_busrate = 2131689745;
            et_publoan = 2131689739;
            et_pubrate = 2131689747;
            et_sum = 2131689805;
            et_unemployed_money = 2131689828;
            et_unemployed_money1 = 2131689829;
            et_unemployed_money2 = 2131689830;
            et_unemployed_percentage1 = 2131689825;
            et_unemployed_percentage2 = 2131689826;
            et_unemployed_standard = 2131689824;
            et_unemployed_wages = 2131689823;
            et_wages = 2131689804;
            gongjijinlilv = 2131689798;
            gongjijinlilv_layout = 2131689795;
            huahen_spinner = 2131689717;
            ll_month = 2131689757;
            ll_reckon = 2131689712;
            ll_result = 2131689700;
            lvv1 = 2131689794;
            nianlilv_layout = 2131689792;
            nxv1 = 2131689791;
            sc_loancounter = 2131689731;
            shangyelilv = 2131689802;
            shangyelilv_layout = 2131689799;
            spacer_fangshi = 2131689777;
            spn_loantype = 2131689733;
            spn_paytype = 2131689735;
            spn_rate = 2131689743;
            spn_year = 2131689741;
            sub1 = 2131689803;
            title_tool_bar = 2131689698;
            tvShiyeNum = 2131689815;
            tvYanglaoNum = 2131689811;
            tvYiliaoNum = 2131689813;
            tvZhufangNum = 2131689817;
            tv_autoignition = 2131689706;
            tv_disregard = 2131689707;
            tv_glass = 2131689705;
            tv_interestshow = 2131689754;
            tv_loantotalshow = 2131689750;
            tv_lose = 2131689703;
            tv_monthnumshow = 2131689756;
            tv_monthshow = 2131689759;
            tv_noliability = 2131689708;
            tv_paytotalshow = 2131689752;
            tv_personnel = 2131689709;
            tv_result = 2131689806;
            tv_robbery = 2131689704;
            tv_scratch = 2131689710;
            tv_thirdparty = 2131689702;
            tv_total = 2131689711;
            // tv_traffic (2131689701) starts the run of result fields that ends with tv_total
            // (2131689711), right after ll_result (2131689700).
            tv_traffic = 2131689701;
            zev1 = 2131689781;
            zevx1 = 2131689785;
            zevx2 = 2131689788;
            zonge_layout = 2131689778;
            zuhe_layout = 2131689782;
        }
    }

    /**
     * Spinner entry identifiers, all four of them blank finals with consecutive values 2131623943
     * to 2131623946. Reading any of them at run time initialises this holder.
     */
    public final static class SpinnerIds {
        public static final int spnloantype;
        public static final int spnpaytype;
        public static final int spnrate;
        public static final int spnyear;

        static {
            // Sets the four fields in value order, each exactly once as Java requires for blank
            // finals. Inserting a new entry means choosing a value outside the other holders'
            // bands.
            spnloantype = 2131623943;
            spnpaytype = 2131623944;
            spnrate = 2131623945;
            spnyear = 2131623946;
        }
    }
}
