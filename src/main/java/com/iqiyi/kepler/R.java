package com.iqiyi.kepler;

public final class R {

    /**
     * Color id.
     */
    public static final class color {
        public static final int emui_color_gray_1 = 2131100563;
        public static final int emui_color_gray_10 = 2131100564;
        public static final int emui_color_gray_7 = 2131100565;
        public static final int hwpush_bgcolor = 2131100592;
        public static final int hwpush_black = 2131100593;
        public static final int hwpush_black_color = 2131100594;
        public static final int hwpush_bt_txt_nor = 2131100595;
        public static final int hwpush_select_color = 2131100596;
        public static final int hwpush_text_color_history_url = 2131100597;
        public static final int hwpush_text_color_snapshot_title = 2131100598;
        public static final int hwpush_white = 2131100599;
        public static final int upsdk_blue_text_007dff = 2131102391;
        public static final int upsdk_category_button_select_pressed = 2131102392;
        public static final int upsdk_white = 2131102393;

        private color() {
        }
    }

    /**
     * Dimension id.
     */
    public static final class dimen {
        public static final int emui_master_body_2 = 2131165416;
        public static final int emui_master_subtitle = 2131165417;
        public static final int margin_l = 2131166135;
        public static final int margin_m = 2131166136;
        public static final int margin_xs = 2131166137;

        private dimen() {
        }
    }

    /**
     * Drawable id.
     */
    public static final class drawable {
        public static final int c_buoycircle_hide_float_eye_off_gray = 2131231118;
        public static final int c_buoycircle_hide_float_top = 2131231119;
        public static final int c_buoycircle_hide_guide = 2131231120;
        public static final int c_buoycircle_hide_shape = 2131231121;
        public static final int c_buoycircle_hide_shape_red = 2131231122;
        public static final int c_buoycircle_icon = 2131231123;
        public static final int c_buoycircle_icon_normal = 2131231124;
        public static final int c_buoycircle_red_dot = 2131231125;
        public static final int hwpush_ab_bottom_emui = 2131231452;
        public static final int hwpush_background_emui = 2131231453;
        public static final int hwpush_btn_check_off_emui = 2131231454;
        public static final int hwpush_btn_check_off_pressed_emui = 2131231455;
        public static final int hwpush_btn_check_on_emui = 2131231456;
        public static final int hwpush_btn_check_on_pressed_emui = 2131231457;
        public static final int hwpush_ic_cancel = 2131231458;
        public static final int hwpush_ic_cancel_light = 2131231459;
        public static final int hwpush_ic_toolbar_advance = 2131231460;
        public static final int hwpush_ic_toolbar_back = 2131231461;
        public static final int hwpush_ic_toolbar_collect = 2131231462;
        public static final int hwpush_ic_toolbar_delete = 2131231463;
        public static final int hwpush_ic_toolbar_multiple = 2131231464;
        public static final int hwpush_ic_toolbar_multiple1 = 2131231465;
        public static final int hwpush_ic_toolbar_refresh = 2131231466;
        public static final int hwpush_list_activated_emui = 2131231467;
        public static final int hwpush_list_icon = 2131231468;
        public static final int hwpush_main_icon = 2131231469;
        public static final int hwpush_no_collection = 2131231470;
        public static final int hwpush_pic_ab_number = 2131231471;
        public static final int hwpush_pic_ab_number_light = 2131231472;
        public static final int hwpush_progress = 2131231473;
        public static final int upsdk_btn_emphasis_normal_layer = 2131233536;
        public static final int upsdk_cancel_bg = 2131233537;
        public static final int upsdk_cancel_normal = 2131233538;
        public static final int upsdk_cancel_pressed_bg = 2131233539;
        public static final int upsdk_third_download_bg = 2131233540;
        public static final int upsdk_update_all_button = 2131233541;

        private drawable() {
        }
    }

    /**
     * Id.
     */
    public static final class id {
        public static final int action = 2131296319;
        public static final int allsize_textview = 2131296406;
        public static final int appsize_textview = 2131296439;
        public static final int big_pic = 2131296566;
        public static final int cancel_bg = 2131296839;
        public static final int cancel_imageview = 2131296842;
        public static final int content_layout = 2131297021;
        public static final int content_textview = 2131297027;
        public static final int divider = 2131297183;
        public static final int download_info_progress = 2131297207;
        public static final int game_id_buoy_hide_guide_checklayout = 2131297495;
        public static final int game_id_buoy_hide_guide_gif = 2131297496;
        public static final int game_id_buoy_hide_guide_remind = 2131297497;
        public static final int game_id_buoy_hide_guide_text = 2131297498;
        public static final int game_id_buoy_hide_notice_bg = 2131297499;
        public static final int game_id_buoy_hide_notice_view = 2131297500;
        public static final int half_hide_small_icon = 2131297566;
        public static final int hms_message_text = 2131297611;
        public static final int hms_progress_bar = 2131297612;
        public static final int hms_progress_text = 2131297613;
        public static final int icon = 2131297680;
        public static final int line1 = 2131298138;
        public static final int line3 = 2131298143;
        public static final int linear_buttons = 2131298166;
        public static final int linear_icons = 2131298168;
        public static final int login_notice_view = 2131298268;
        public static final int message_text = 2131298421;
        public static final int name_layout = 2131298577;
        public static final int name_textview = 2131298579;
        public static final int progress_bar = 2131299526;
        public static final int progress_text = 2131299531;
        public static final int right_btn = 2131300235;
        public static final int scroll_layout = 2131300381;
        public static final int size_layout = 2131300630;
        public static final int small_btn = 2131300639;
        public static final int small_icon = 2131300640;
        public static final int small_window_layout = 2131300644;
        public static final int smallicon = 2131300645;
        public static final int status_bar_latest_event_content = 2131300729;
        public static final int text = 2131300951;
        public static final int third_app_dl_progress_text = 2131300992;
        public static final int third_app_dl_progressbar = 2131300993;
        public static final int third_app_warn_text = 2131300994;
        public static final int title = 2131301025;
        public static final int top_notice_bg = 2131301106;
        public static final int top_notice_text = 2131301107;
        public static final int version_layout = 2131301460;
        public static final int version_textview = 2131301461;

        private id() {
        }
    }

    /**
     * Layout id.
     */
    public static final class layout {
        public static final int c_buoycircle_download_progress = 2131492933;
        public static final int c_buoycircle_hide_guide_dialog = 2131492934;
        public static final int c_buoycircle_hide_notice = 2131492935;
        public static final int c_buoycircle_window_small = 2131492936;
        public static final int hms_download_progress = 2131493081;
        public static final int hms_game_top_async_login = 2131493082;
        public static final int hwpush_buttons_layout = 2131493084;
        public static final int hwpush_icons_layout = 2131493088;
        public static final int hwpush_layout2 = 2131493089;
        public static final int hwpush_layout4 = 2131493090;
        public static final int hwpush_layout7 = 2131493091;
        public static final int hwpush_layout8 = 2131493092;
        public static final int upsdk_app_dl_progress_dialog = 2131493968;
        public static final int upsdk_ota_update_view = 2131493969;

        private layout() {
        }
    }

    /**
     * Style id.
     */
    public static final class style {
        public static final int AppBaseTheme = 2131951638;
        public static final int AppTheme = 2131951639;
        public static final int PermissionDialog = 2131952068;
        public static final int hwpush_NoActionBar = 2131953078;
        public static final int upsdkDlDialog = 2131953184;

        private style() {
        }
    }

    /**
     * String id.
     */
    public static final class string {
        public static final int c_buoycircle_abort = 2131886296;
        public static final int c_buoycircle_abort_message = 2131886297;
        public static final int c_buoycircle_appmarket_name = 2131886298;
        public static final int c_buoycircle_auto_hide_notice = 2131886299;
        public static final int c_buoycircle_cancel = 2131886300;
        public static final int c_buoycircle_check_failure = 2131886301;
        public static final int c_buoycircle_checking = 2131886302;
        public static final int c_buoycircle_confirm = 2131886303;
        public static final int c_buoycircle_download_failure = 2131886304;
        public static final int c_buoycircle_download_no_space = 2131886305;
        public static final int c_buoycircle_download_retry = 2131886306;
        public static final int c_buoycircle_downloading_loading = 2131886307;
        public static final int c_buoycircle_floatwindow_click_fail_toast = 2131886308;
        public static final int c_buoycircle_hide_guide_btn_cancel = 2131886309;
        public static final int c_buoycircle_hide_guide_btn_confirm = 2131886310;
        public static final int c_buoycircle_hide_guide_content_nosensor = 2131886311;
        public static final int c_buoycircle_hide_guide_content_sensor = 2131886312;
        public static final int c_buoycircle_hide_guide_noremind = 2131886313;
        public static final int c_buoycircle_hide_guide_title = 2131886314;
        public static final int c_buoycircle_install = 2131886315;
        public static final int c_buoycircle_no = 2131886316;
        public static final int c_buoycircle_retry = 2131886317;
        public static final int c_buoycircle_update_message_new = 2131886318;
        public static final int cloudpush_app_name = 2131886398;
        public static final int hms_abort = 2131886905;
        public static final int hms_abort_message = 2131886906;
        public static final int hms_bindfaildlg_message = 2131886908;
        public static final int hms_bindfaildlg_title = 2131886909;
        public static final int hms_cancel = 2131886910;
        public static final int hms_check_failure = 2131886911;
        public static final int hms_check_no_update = 2131886912;
        public static final int hms_checking = 2131886913;
        public static final int hms_confirm = 2131886914;
        public static final int hms_download_failure = 2131886915;
        public static final int hms_download_no_space = 2131886916;
        public static final int hms_download_retry = 2131886917;
        public static final int hms_downloading = 2131886918;
        public static final int hms_downloading_loading = 2131886919;
        public static final int hms_downloading_new = 2131886920;
        public static final int hms_game_login_notice = 2131886921;
        public static final int hms_gamebox_name = 2131886922;
        public static final int hms_install = 2131886923;
        public static final int hms_install_message = 2131886924;
        public static final int hms_push_channel = 2131886926;
        public static final int hms_retry = 2131886927;
        public static final int hms_update = 2131886929;
        public static final int hms_update_message = 2131886930;
        public static final int hms_update_message_new = 2131886931;
        public static final int hms_update_title = 2131886932;
        public static final int hwpush_ability_value = 2131886934;
        public static final int hwpush_cancel = 2131886935;
        public static final int hwpush_collect = 2131886936;
        public static final int hwpush_collect_tip = 2131886937;
        public static final int hwpush_collect_tip_known = 2131886938;
        public static final int hwpush_delete = 2131886939;
        public static final int hwpush_deltitle = 2131886940;
        public static final int hwpush_dialog_limit_message = 2131886941;
        public static final int hwpush_dialog_limit_ok = 2131886942;
        public static final int hwpush_dialog_limit_title = 2131886943;
        public static final int hwpush_forward = 2131886944;
        public static final int hwpush_goback = 2131886945;
        public static final int hwpush_loading_title = 2131886946;
        public static final int hwpush_msg_collect = 2131886947;
        public static final int hwpush_msg_favorites = 2131886948;
        public static final int hwpush_no_collection = 2131886949;
        public static final int hwpush_refresh = 2131886950;
        public static final int hwpush_request_provider_permission = 2131886951;
        public static final int hwpush_richmedia = 2131886952;
        public static final int hwpush_selectall = 2131886953;
        public static final int hwpush_unselectall = 2131886954;
        public static final int upsdk_app_dl_installing = 2131889241;
        public static final int upsdk_app_download_info_new = 2131889242;
        public static final int upsdk_app_size = 2131889243;
        public static final int upsdk_app_version = 2131889244;
        public static final int upsdk_cancel = 2131889245;
        public static final int upsdk_checking_update_prompt = 2131889246;
        public static final int upsdk_choice_update = 2131889247;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131889248;
        public static final int upsdk_detail = 2131889249;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131889250;
        public static final int upsdk_install = 2131889251;
        public static final int upsdk_no_available_network_prompt_toast = 2131889252;
        public static final int upsdk_ota_app_name = 2131889253;
        public static final int upsdk_ota_cancel = 2131889254;
        public static final int upsdk_ota_force_cancel_new = 2131889255;
        public static final int upsdk_ota_notify_updatebtn = 2131889256;
        public static final int upsdk_ota_title = 2131889257;
        public static final int upsdk_storage_utils = 2131889258;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131889259;
        public static final int upsdk_third_app_dl_install_failed = 2131889260;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131889261;
        public static final int upsdk_update_check_no_new_version = 2131889262;
        public static final int upsdk_updating = 2131889263;

        private string() {
        }
    }

    /**
     * Plural resource string id.
     */
    public static final class plurals {
        public static final int hwpush_delete_tip = 2131755008;

        private plurals() {
        }
    }

    /**
     * Xml resource id.
     */
    public static final class xml {
        public static final int network_security = 2132148233;

        private xml() {
        }
    }

    private R() {
    }
}
