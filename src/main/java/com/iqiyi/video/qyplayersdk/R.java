package com.iqiyi.video.qyplayersdk;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int player_watermark_en_land = 2131233944;

        public static final int player_watermark_zh_land = 2131233945;

        public static final int player_watermark_zh_land_children = 2131233946;

        public static final int player_watermark_zh_land_sport = 2131233947;
    }

    public static final class id {
        private id() {
        }

        public static final int play_record_num = 2131302218;

        public static final int play_watermark_portrait = 2131302219;

        public static final int qiyi_sdk_core_surfaceview = 2131302220;

        public static final int qiyi_sdk_core_textureview = 2131302221;
    }

    public static final class layout {
        private layout() {
        }

        public static final int qiyi_sdk_player_subtitle_layout_stroke = 2131494223;

        public static final int qiyi_sdk_player_subtitle_layout_stroke_parent = 2131494224;

        public static final int qiyi_sdk_player_watermark_ly = 2131494225;
    }

    public static final class string {
        private string() {
        }

        public static final int default_play_error_msg = 2131889591;

        public static final int dialog_default_cancel = 2131889592;

        public static final int dialog_real_addr = 2131886782;

        public static final int go_to_app = 2131889593;

        public static final int player_ad_ask_open_app = 2131889594;

        public static final int player_ad_ask_wx_applets = 2131889595;

        public static final int player_ad_open_app = 2131889596;

        public static final int player_module_ad_pre_btn_adsDetails = 2131889597;

        public static final int player_rate_1080 = 2131889598;

        public static final int player_rate_1080_6M = 2131889599;

        public static final int player_rate_1080_8M = 2131889600;

        public static final int player_rate_2k = 2131889601;

        public static final int player_rate_4k = 2131889602;

        public static final int player_rate_bd = 2131889603;

        public static final int player_rate_cq = 2131889604;

        public static final int player_rate_gq = 2131889605;

        public static final int player_rate_js = 2131889606;

        public static final int player_rate_orig = 2131889607;

        public static final int player_rate_simple_1080 = 2131889608;

        public static final int player_rate_simple_1080_120 = 2131889609;

        public static final int player_rate_simple_1080_60 = 2131889610;

        public static final int player_rate_simple_1080_6M = 2131889611;

        public static final int player_rate_simple_1080_8M = 2131889612;

        public static final int player_rate_simple_1080_90 = 2131889613;

        public static final int player_rate_simple_2k = 2131889614;

        public static final int player_rate_simple_4k = 2131889615;

        public static final int player_rate_simple_cq = 2131889616;

        public static final int player_rate_simple_gq = 2131889617;

        public static final int player_rate_simple_js = 2131889618;
    }

    public static final class attr {
        private attr() {
        }

        public static final int fitBottom = 2130970763;

        public static final int fitLeft = 2130970764;

        public static final int fitRight = 2130970765;

        public static final int fitTop = 2130970766;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] FitWindowsRelativeLayout = {2130970763, 2130970764, 2130970765, 2130970766};

        public static final int FitWindowsRelativeLayout_fitBottom = 0;

        public static final int FitWindowsRelativeLayout_fitLeft = 1;

        public static final int FitWindowsRelativeLayout_fitRight = 2;

        public static final int FitWindowsRelativeLayout_fitTop = 3;
    }
}
