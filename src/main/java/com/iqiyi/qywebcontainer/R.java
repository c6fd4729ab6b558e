package com.iqiyi.qywebcontainer;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int web_slide_in_front_global = 2130772173;
        public static final int web_slide_out_right_global = 2130772174;

        private anim() {
        }
    }

    public static final class attr {
        public static final int dbv_background_color = 2130969080;
        public static final int dbv_background_cover_color = 2130969081;
        public static final int dbv_border_width = 2130969082;
        public static final int dbv_radius = 2130969083;
        public static final int dbv_text_cover_color = 2130969084;

        private attr() {
        }
    }

    public static final class color {
        public static final int card_item_devider = 2131099932;
        public static final int phone_download_color_background_red = 2131101570;
        public static final int phone_download_color_black = 2131101571;
        public static final int phone_download_color_button_grey = 2131101572;
        public static final int phone_download_color_disable_grey = 2131101573;
        public static final int phone_download_color_divider = 2131101574;
        public static final int phone_download_color_expired = 2131101575;
        public static final int phone_download_color_green = 2131101576;
        public static final int phone_download_color_grey = 2131101577;
        public static final int phone_download_color_light_black = 2131101578;
        public static final int phone_download_color_light_white = 2131101579;
        public static final int phone_download_color_line_black = 2131101580;
        public static final int phone_download_color_orange = 2131101581;
        public static final int phone_download_color_red = 2131101582;
        public static final int web_white = 2131102471;

        private color() {
        }
    }

    public static final class dimen {
        public static final int phone_ad_download_notification_marginleft = 2131166977;
        public static final int phone_ad_download_notification_marginright = 2131166978;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int icon_web_panel_back;
        public static final int main_search_bar_plus_popup_bg;
        public static final int store_popup_bg;
        public static final int web_video_volume_mute;
        public static final int web_video_volume_open;
        public static final int close_web = 2131231187;
        public static final int input_phone_num_edittext_bg = 2131231721;
        public static final int nav_title_back = 2131231883;
        public static final int nav_title_close = 2131231884;
        public static final int web_child_selector_dialog_bottom = 2131233837;
        public static final int web_child_selector_dialog_top = 2131233838;
        public static final int web_child_shape_dialog_bottom = 2131233839;
        public static final int web_child_shape_dialog_bottom_press = 2131233840;
        public static final int web_child_shape_dialog_top = 2131233841;
        public static final int web_child_shape_dialog_top_press = 2131233842;
        public static final int webview_back_drawable = 2131233847;
        public static final int webview_close_drawable = 2131233848;

        static {
            main_search_bar_plus_popup_bg = 2131231781;
            icon_web_panel_back = 2131231605;
            store_popup_bg = 2131233470;
            web_video_volume_mute = 2131233845;
            web_video_volume_open = 2131233846;
        }

        private drawable() {
        }
    }

    public static final class id {
        public static final int bubbleView = 2131296741;
        public static final int gif_pop;
        public static final int image_close_view;
        public static final int menu_item_container;
        public static final int menu_item_icon;
        public static final int menu_item_text_container;
        public static final int permissionContainer;
        public static final int phone_num_edittext = 2131299021;
        public static final int web_avatar_popup_menu_choice_one;
        public static final int web_avatar_popup_menu_choice_two;
        public static final int web_avatar_root_layout;
        public static final int webviewContainer;

        static {
            menu_item_container = 2131298396;
            menu_item_text_container = 2131298400;
            web_avatar_root_layout = 2131301618;
            web_avatar_popup_menu_choice_one = 2131301616;
            web_avatar_popup_menu_choice_two = 2131301617;
            gif_pop = 2131297515;
            image_close_view = 2131297815;
            menu_item_icon = 2131298398;
            webviewContainer = 2131301622;
            permissionContainer = 2131298971;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int popwindow_alert;
        public static final int popwindow_permission;
        public static final int web_child_choose_image_layout;
        public static final int webview_bubble;
        public static final int webview_menu_item_dynamic_container;
        public static final int dialog_input_phone_num = 2131493031;

        static {
            webview_bubble = 2131494075;
            popwindow_alert = 2131493564;
            web_child_choose_image_layout = 2131494071;
            popwindow_permission = 2131493565;
            webview_menu_item_dynamic_container = 2131494077;
        }

        private layout() {
        }
    }

    public static final class string {
        public static final int app_download_mobile_dialog_concel;
        public static final int app_download_mobile_dialog_continue;
        public static final int app_download_mobile_dialog_message;
        public static final int app_download_mobile_dialog_title;
        public static final int tips_01 = 2131889172;
        public static final int tips_02 = 2131889173;
        public static final int web_child_choose_pic_from_camera = 2131889301;
        public static final int web_child_choose_pic_from_gallery = 2131889302;
        public static final int web_child_choose_video_from_camera;
        public static final int web_phone_ad_apk_install;
        public static final int web_phone_ad_apk_open;
        public static final int web_phone_ad_download_continue;
        public static final int web_phone_ad_download_restart;
        public static final int web_phone_ad_download_start;
        public static final int web_phone_ad_download_wait;

        static {
            app_download_mobile_dialog_concel = 2131886258;
            app_download_mobile_dialog_continue = 2131886259;
            app_download_mobile_dialog_message = 2131886260;
            app_download_mobile_dialog_title = 2131886261;
            web_child_choose_video_from_camera = 2131889303;
            web_phone_ad_apk_install = 2131889304;
            web_phone_ad_apk_open = 2131889305;
            web_phone_ad_download_continue = 2131889306;
            web_phone_ad_download_restart = 2131889307;
            web_phone_ad_download_start = 2131889308;
            web_phone_ad_download_wait = 2131889309;
        }

        private string() {
        }
    }

    public static final class style {
        public static final int CommonWebViewActivityTheme = 2131951946;
        public static final int CommonWebViewTheme = 2131951947;
        public static final int PermissionPopWindowAlertDialog;
        public static final int PopWindowAlertDialog;
        public static final int QYAppThemeForFeedBack = 2131952089;
        public static final int Theme_NoBlackScreen = 2131952489;
        public static final int TransparentCommonWebViewTheme = 2131952621;
        public static final int WebViewNoTitleBar = 2131952634;

        static {
            PopWindowAlertDialog = 2131952085;
            PermissionPopWindowAlertDialog = 2131952069;
        }

        private style() {
        }
    }

    public static final class styleable {
        public static final int DownloadButtonView_background_color = 0;
        public static final int DownloadButtonView_background_cover_color = 1;
        public static final int DownloadButtonView_border_width = 2;
        public static final int DownloadButtonView_dbv_background_color;
        public static final int DownloadButtonView_dbv_background_cover_color;
        public static final int DownloadButtonView_dbv_border_width = 5;
        public static final int DownloadButtonView_dbv_radius;
        public static final int DownloadButtonView_dbv_text_cover_color;
        public static final int DownloadButtonView_default_text_color = 8;
        public static final int DownloadButtonView_radius = 9;
        public static final int DownloadButtonView_text_cover_color = 10;
        public static final int[] DownloadButtonView;

        static {
            DownloadButtonView_dbv_background_color = 3;
            DownloadButtonView_dbv_background_cover_color = 4;
            DownloadButtonView_dbv_radius = 6;
            DownloadButtonView_dbv_text_cover_color = 7;
            DownloadButtonView = new int[]{2130968687, 2130968688, 2130968745, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969099, 2130970075, 2130970509};
        }

        private styleable() {
        }
    }
}
