package com.iqiyi.video.player.adcore;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int ad_feedback_back = 0x7f08007e;
        public static final int ad_feedback_item_bg = 0x7f080080;
        public static final int player_sdk_ad_roll_land_webview_fold_close = 0x7f0806c1;
        public static final int qiyi_sdk_player_ad_feedback_more = 0x7f080846;
    }

    public static final class id {
        private id() {}

        public static final int creative_container = 0x7f09031f;
        public static final int danmaku_container_blew_ad = 0x7f09032f;
        public static final int feedback_back = 0x7f090468;
        public static final int feedback_item_description = 0x7f09046a;
        public static final int feedback_item_more = 0x7f09046b;
        public static final int feedback_list = 0x7f09046c;
        public static final int feedback_list_layout = 0x7f09046d;
        public static final int feedback_sub_list = 0x7f09046e;
        public static final int feedback_title = 0x7f09046f;
        public static final int negtive_feedback_container = 0x7f0909b0;
        public static final int negtive_feedback_content_layout = 0x7f0909b1;
        public static final int negtive_feedback_full_screen_bg = 0x7f0909b2;
        public static final int player_ad_land_webview_fold_close = 0x7f090b8f;
        public static final int player_module_ad_corner_container = 0x7f090bd8;
        public static final int player_module_ad_custom_container = 0x7f090bd9;
        public static final int player_module_ad_mraid_container = 0x7f090bda;
        public static final int player_module_ad_pre_container = 0x7f090bdb;
        public static final int player_module_ad_webview_container = 0x7f090bdc;
        public static final int player_module_ad_webview_full_transparent_bg = 0x7f090bdd;
        public static final int player_module_ad_webview_layout = 0x7f090bde;
        public static final int player_module_common_overlay_container = 0x7f090bdf;
        public static final int player_module_content_ad_container = 0x7f090be0;
        public static final int player_module_fullscreen_common_overlay_container = 0x7f090be1;
        public static final int player_module_pause_ad_container = 0x7f090be2;
        public static final int player_module_slot_tip_container = 0x7f090be3;
        public static final int player_module_view_point_container = 0x7f090be4;
        public static final int player_module_whole_corner_container = 0x7f090be5;
        public static final int qiyi_sdk_ad_all_container = 0x7f090da8;
    }

    public static final class layout {
        private layout() {}

        public static final int qiyi_sdk_player_ad_feedback_item = 0x7f0c0368;
        public static final int qiyi_sdk_player_ad_feedback_layout = 0x7f0c0369;
        public static final int qiyi_sdk_player_ad_module_all = 0x7f0c036a;
    }
}
