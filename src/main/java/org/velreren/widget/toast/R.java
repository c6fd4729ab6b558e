package org.velreren.widget.toast;

/**
 * Convenience class that aggregates all resource classes.
 */
public final class R {
    private R() {
    }

    /**
     * Convenience class that aggregates all drawable class.
     */
    public static final class drawable {
        public static final int default_toast_bg = 2131231309;
        public static final int loading_toast_shadow_bg = 2131231754;
        public static final int phone_common_vip_toast = 2131232103;
        public static final int qiyi_vip_download_add_tips_bg = 2131232875;
        public static final int tips_dialog_bg = 2131233487;
        public static final int big_success_toast_bg = 2131231063;
        public static final int loading_toast_shape = 2131231755;
        public static final int player_toast_bg = 2131232481;
        public static final int toast_fail = 2131233508;
        public static final int small_loading_toast_bg = 2131233359;

        private drawable() {
        }
    }

    /**
     * Convenience class that aggregates all layout class.
     */
    public static final class layout {
        public static final int stand_toast_temp = 2131493949;
        public static final int phone_custom_view_toast_template = 2131493439;
        public static final int toast_player_default = 2131493957;
        public static final int toast_tips_default = 2131493958;
        public static final int small_loading_dialog = 2131493932;
        public static final int phone_custom_view_toast_template_img = 2131493440;
        public static final int tips_loading_dialog = 2131493954;
        public static final int qiyi_sdk_player_model_download_vip_toast_layout = 2131493774;

        private layout() {
        }
    }

    /**
     * Convenience class that aggregates all id class.
     */
    public static final class Id {
        public static final int container = 2131297013;
        public static final int loading_dialog_tint = 2131298244;
        public static final int loading_dialog_image = 2131298243;
        public static final int small_loading_dialog_image = 2131300641;
        public static final int small_loading_dialog_tint = 2131300642;
        public static final int icon = 2131297680;
        public static final int phone_custom_toast_img = 2131298989;
        public static final int message = 2131298405;
        public static final int body = 2131296636;
        public static final int phone_custom_toast_text = 2131298990;

        private Id() {
        }
    }

    /**
     * Convenience class that aggregates all color class.
     */
    public static final class color {
        public static final int loading_dialog_text = 2131100659;
        public static final int loading_dialog_bg = 2131100658;

        private color() {
        }
    }

    /**
     * Convenience class that aggregates all string class.
     */
    public static final class string {
        public static final int small_loading_tint = 2131889021;
        public static final int loading_tint = 2131887122;
        public static final int pulltorefresh_fail_network_down = 2131888732;

        public static final int player_download_vip_add_video_success = 2131887824;

        private string() {
        }
    }

    /**
     * Convenience class that aggregates all style class.
     */
    public static final class style {
        public static final int TipsLoadingDialog = 2131952615;
        public static final int TipsHintText = 2131952614;

        public static final int TipsLoadingDialog_Background = 2131952616;
        public static final int SmallLoadingDialog = 2131952216;

        private style() {
        }
    }


    public static final class id {
        private id() {
        }

        public static final int body = 2131296636;

        public static final int container = 2131297013;

        public static final int icon = 2131297680;

        public static final int loading_dialog_image = 2131298243;

        public static final int loading_dialog_tint = 2131298244;

        public static final int message = 2131298405;

        public static final int phone_custom_toast_img = 2131298989;

        public static final int phone_custom_toast_text = 2131298990;

        public static final int small_loading_dialog_image = 2131300641;

        public static final int small_loading_dialog_tint = 2131300642;
    }
}
