package com.velreren.scan;

public final class R {

    public static final class anim {
        public static final int torch_dismiss_anim = 2130772165;
        public static final int torch_first_show_anim = 2130772166;
        public static final int torch_show_anim = 2130772167;

        private anim() {
        }
    }

    public static final class color {
        public static final int ic_text_color = 2131100600;
        public static final int top_bar_bg_transparent = 2131102356;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ar_capture_dialog_img = 2131230885;
        public static final int ar_icon_selected = 2131230886;
        public static final int ar_return_off = 2131230887;
        public static final int ar_return_on = 2131230888;
        public static final int height_light_line = 2131231446;
        public static final int ic_ar = 2131231474;
        public static final int ic_image_search_selected = 2131231496;
        public static final int ic_image_search_unselected = 2131231497;
        public static final int ic_qr_selected = 2131231536;
        public static final int ic_qr_unselected = 2131231537;
        public static final int ic_torch_off = 2131231543;
        public static final int ic_torch_off_pressed = 2131231544;
        public static final int ic_torch_on = 2131231545;
        public static final int ic_torch_on_pressed = 2131231546;
        public static final int image_search_icon_bg = 2131231719;
        public static final int phone_toast_qrloginprogress_img = 2131232158;
        public static final int qr_icon_bg = 2131232883;
        public static final int round_rect_translucence = 2131233222;
        public static final int scan_icon = 2131233225;
        public static final int scan_line = 2131233226;
        public static final int scan_toast_fail = 2131233227;
        public static final int tips_dialog_bg = 2131233487;
        public static final int torch_icon_bg = 2131233524;
        public static final int torch_icon_selected = 2131233525;
        public static final int torch_icon_unselected = 2131233526;
        public static final int tv_screen_loading_bg = 2131233527;

        private drawable() {
        }
    }

    public static final class id {
        public static final int auto_focus = 2131296479;
        public static final int brn_torch = 2131296681;
        public static final int btn_ar = 2131296694;
        public static final int btn_ar_icon = 2131296695;
        public static final int btn_ar_text = 2131296696;
        public static final int btn_image_search = 2131296715;
        public static final int btn_qr = 2131296726;
        public static final int button_close = 2131296796;
        public static final int container_view = 2131297016;
        public static final int decode = 2131297091;
        public static final int decode_failed = 2131297092;
        public static final int decode_succeeded = 2131297093;
        public static final int download_app_text = 2131297203;
        public static final int encode_failed = 2131297295;
        public static final int encode_succeeded = 2131297296;
        public static final int fence_scan_line = 2131297396;
        public static final int icon = 2131297680;
        public static final int image_search_cancel_upload = 2131297819;
        public static final int image_search_container = 2131297820;
        public static final int image_search_tips = 2131297821;
        public static final int login_fail = 2131298265;
        public static final int login_text = 2131298280;
        public static final int phoneTitleLayout = 2131298984;
        public static final int phone_custom_toast_img = 2131298989;
        public static final int phone_custom_toast_text = 2131298990;
        public static final int preview_view = 2131299515;
        public static final int privacy_container = 2131299518;
        public static final int qr_container = 2131299760;
        public static final int quit = 2131299770;
        public static final int request_preview_frame = 2131300208;
        public static final int request_preview_frame_delay = 2131300209;
        public static final int request_preview_frame_success = 2131300210;
        public static final int restart_preview = 2131300217;
        public static final int scan_line = 2131300363;
        public static final int scan_loading = 2131300364;
        public static final int scan_loading_text = 2131300365;
        public static final int scan_region = 2131300369;
        public static final int scan_region_container = 2131300370;
        public static final int simple_mode_tips = 2131300626;
        public static final int status_bar_mask = 2131300730;
        public static final int tab_layout = 2131300795;
        public static final int title_bar_gallery = 2131301038;
        public static final int torch_icon = 2131301134;
        public static final int torch_text = 2131301135;
        public static final int upload_image = 2131301411;
        public static final int validate = 2131301446;
        public static final int viewfinder_view = 2131301558;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_permission_for_scan = 2131492920;
        public static final int ar_advertise_demo_layout = 2131492928;
        public static final int phone_custom_view_toast_template = 2131493439;
        public static final int scan_main_layout = 2131493888;

        public static final int webview_trans_layout = 2131494079;

        private layout() {
        }
    }

    public static final class menu {
        public static final int title_bar_gallery_menu = 2131623940;

        private menu() {
        }
    }

    public static final class string {
        public static final int auth_ok = 2131886272;
        public static final int btn_OK = 2131886288;
        public static final int btn_cancel = 2131886289;
        public static final int btn_image_search = 2131886291;
        public static final int cancel = 2131886340;
        public static final int capture_and_upload = 2131886343;
        public static final int capture_dialog_cancel = 2131886344;
        public static final int capture_dialog_h5 = 2131886345;
        public static final int capture_dialog_load = 2131886346;
        public static final int capture_dialog_text = 2131886347;
        public static final int capture_dialog_title = 2131886348;
        public static final int capture_dialog_try = 2131886349;
        public static final int image_search_tips = 2131887078;
        public static final int loading_wait = 2131887123;
        public static final int permission_not_grannted_camera = 2131887413;
        public static final int phone_login = 2131887589;
        public static final int phone_my_record_toast_no_net = 2131887592;
        public static final int phone_scan_help = 2131887597;
        public static final int phone_search_result_download_game_none_wifi = 2131887598;
        public static final int scan_fail_text = 2131888839;
        public static final int scan_permission_content = 2131888840;
        public static final int scan_permission_guide_content = 2131888841;
        public static final int scan_permission_title = 2131888842;
        public static final int scan_pulltorefresh_fail_network_down = 2131888843;
        public static final int scan_qr_code = 2131888844;
        public static final int scan_tips_auth_com_pad_login = 2131888845;
        public static final int scan_tips_download_app = 2131888846;
        public static final int scanner_confirm_download = 2131888847;
        public static final int scanner_network_error = 2131888848;
        public static final int scanner_title = 2131888849;
        public static final int scanqr_fail_network_down = 2131888850;
        public static final int simple_mode_tips = 2131889020;
        public static final int tips_network_fail_and_try = 2131889177;
        public static final int title_bar_gallery = 2131889181;
        public static final int to_open = 2131889189;
        public static final int torch_off = 2131889203;
        public static final int torch_on = 2131889204;

        private string() {
        }
    }

    public static final class style {
        public static final int ArCaptureTheme = 2131951641;
        public static final int TransparentTheme = 2131952622;
        public static final int scan_TipsHintText = 2131953159;

        private style() {
        }
    }

    private R() {
    }
}
