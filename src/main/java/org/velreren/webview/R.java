package org.velreren.webview;

/**
 * Convenience class that aggregates all resource classes.
 */
public final class R {
    private R() {}

    /**
     * Convenience class that aggregates all drawable class.
     */
    public static final class drawable {
        public static final int default_toast_bg = 2131231309;
        public static final int share_icon_pressed = 2131233300;
        public static final int dialog_icon_close = 2131231326;
        public static final int tips_dialog_bg = 2131233487;
        public static final int webview_back_drawable = 2131233847;
        public static final int webview_close_drawable = 2131233848;
        public static final int webview_dialog_bg = 2131233849;
        public static final int webview_dialog_negative_btn = 2131233850;
        public static final int webview_dialog_negative_btn_normal = 2131233851;
        public static final int webview_dialog_negative_btn_pressed = 2131233852;
        public static final int webview_dialog_positive_btn = 2131233853;
        public static final int webview_dialog_positive_btn_normal = 2131233854;
        public static final int webview_dialog_positive_btn_pressed = 2131233855;
        public static final int nav_title_back = 2131231883;
        public static final int nav_title_close = 2131231884;
        public static final int phone_account_back_small = 2131232094;
        public static final int phone_account_back_small_bg = 2131232095;
        public static final int phone_account_back_small_selected = 2131232096;
        public static final int phone_activity_webview_more_menu_contact_service = 2131232097;
        public static final int phone_activity_webview_more_menu_modify_info = 2131232098;
        public static final int phone_activity_webview_more_menu_record = 2131232099;
        public static final int webview_immersion = 2131233856;
        public static final int phone_title_bar_back_normal = 2131232149;
        public static final int phone_title_bar_back_pressed = 2131232151;
        public static final int webview_menu_item_share = 2131233857;
        public static final int webview_more_operation = 2131233858;
        public static final int webview_share_drawable = 2131233859;
        public static final int webview_title_bar_back = 2131233860;

        private drawable() {}
    }

    /**
     * Convenience class that aggregates all id class.
     */
    public static final class Id {
        public static final int layout = 2131298014;
        public static final int cancel_btn = 2131296840;
        public static final int confirm_btn = 2131297006;
        public static final int cancel = 2131296837;
        public static final int share_img_baseline = 2131300521;
        public static final int share_img = 2131300520;
        public static final int save_img_baseline = 2131300354;
        public static final int save_img = 2131300353;
        public static final int popwindow_rl = 2131299452;
        public static final int message = 2131298405;
        public static final int common_webview_menu_parent = 2131296998;
        public static final int qiyi_sdk_phone_common_webview_more_operation_menu = 2131299755;
        public static final int title = 2131301025;
        public static final int second_line = 2131300405;
        public static final int ll_content = 2131298186;

        private Id() {}
    }

    /**
     * Convenience class that aggregates all string class.
     */
    public static final class string {
        public static final int not_support_type = 2131887378;
        public static final int permission_not_grannted_storage = 2131887414;
        public static final int security_warning = 2131888930;
        public static final int pick_file = 2131887608;
        public static final int cancel_dialog = 2131886341;
        public static final int permission_not_grannted_camera = 2131887413;
        public static final int save_img_2_album = 2131888838;
        public static final int wb_share = 2131889300;
        public static final int file_too_large = 2131886874;
        public static final int share_img = 2131888978;
        public static final int wb_back = 2131889298;
        public static final int save_img = 2131888837;
        public static final int jump_dialog_open = 2131887086;
        public static final int ssl_continue = 2131889054;
        public static final int jump_dialog_title = 2131887087;
        public static final int ssl_warnings_header = 2131889055;

        private string() {}
    }

    /**
     * Convenience class that aggregates all layout class.
     */
    public static final class layout {
        public static final int phone_common_webview_menu = 2131493438;
        public static final int webview_popwindow = 2131494078;
        public static final int webview_dialog = 2131494076;
        public static final int toast_tips_default = 2131493958;

        private layout() {}
    }

    /**
     * Convenience class that aggregates all anim class.
     */
    public static final class anim {
        public static final int pop_scale_alpha_enter = 2130772106;
        public static final int pop_scale_alpha_exit = 2130772107;

        private anim() {}
    }

    /**
     * Convenience class that aggregates all color class.
     */
    public static final class color {
        public static final int default_black = 2131100474;
        public static final int popwindow_baseline_color = 2131101678;
        public static final int devide_line_color = 2131100540;
        public static final int popwindow_background_color = 2131101677;

        public static final int popwindow_text_color = 2131101679;

        private color() {}
    }

    /**
     * Convenience class that aggregates all style class.
     */
    public static final class style {
        public static final int customdialog = 2131953060;
        public static final int top_menu_anim = 2131953177;
        public static final int top_title_new = 2131953178;

        private style() {}
    }


    public static final class id {
        private id() {
        }

        public static final int cancel = 2131296837;

        public static final int message = 2131298405;

        public static final int popwindow_rl = 2131299452;

        public static final int save_img = 2131300353;

        public static final int save_img_baseline = 2131300354;

        public static final int share_img = 2131300520;

        public static final int share_img_baseline = 2131300521;
    }
}
