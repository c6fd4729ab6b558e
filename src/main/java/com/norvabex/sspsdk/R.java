package com.norvabex.sspsdk;

public final class R {
    private R() {
    }

    public static final class IdRes2 {
        private IdRes2() {
        }

        public static final int qy_switchExample = 2131302522;

        public static final int qy_switchExample2 = 2131302523;
    }

    public static final class color {
        private color() {
        }

        public static final int qy_text_color_black_30alpha = 2131102506;

        public static final int qy_text_color_white_70alpha = 2131102507;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int qy_arrow = 2131234006;

        public static final int qy_arrow_90 = 2131234007;

        public static final int qy_bg_1dp_corner_grey_bg = 2131234008;

        public static final int qy_click_hand = 2131234009;

        public static final int qy_exit_dialog = 2131234010;
    }

    public static final class id {
        private id() {
        }

        public static final int qy_app_developer_info_webview_close = 2131302524;

        public static final int qy_app_developer_info_webview_outline = 2131302525;

        public static final int qy_app_developer_info_webview_title = 2131302526;

        public static final int qy_card_download_btn = 2131302527;

        public static final int qy_card_view = 2131302528;

        public static final int qy_count_down_close = 2131302529;

        public static final int qy_count_down_desc = 2131302530;

        public static final int qy_dialog_msg = 2131302531;

        public static final int qy_dialog_negative_btn = 2131302532;

        public static final int qy_dialog_positive_btn = 2131302533;

        public static final int qy_layout_developer_webview_core = 2131302534;

        public static final int qy_trueview_view = 2131302535;

        public static final int qy_video_voice_img = 2131302536;

        public static final int qy_web_view_download_btn = 2131302537;
    }

    public static final class layout {
        private layout() {
        }

        public static final int qy_activity_dialog = 2131494298;

        public static final int qy_layout_activity_trueview = 2131494299;

        public static final int qy_layout_developer_webview = 2131494300;
    }

    public static final class attr {
        private attr() {
        }

        public static final int qy_background_color = 2130970803;

        public static final int qy_border_color = 2130970804;

        public static final int qy_border_width = 2130970805;

        public static final int qy_radius = 2130970806;

        public static final int qy_rotation = 2130970807;

        public static final int qy_color = 2130970808;

        public static final int qy_cover_color = 2130970809;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] qy_round_count_down_view = {2130970803, 2130970804, 2130970805, 2130970806};

        public static final int qy_round_count_down_view_qy_background_color = 0;

        public static final int qy_round_count_down_view_qy_border_color = 1;

        public static final int qy_round_count_down_view_qy_border_width = 2;

        public static final int qy_round_count_down_view_qy_radius = 3;

        public static final int[] qy_slide_view = {2130970807};

        public static final int qy_slide_view_qy_rotation = 0;

        public static final int[] qy_twist_view = {2130970808, 2130970809};

        public static final int qy_twist_view_qy_color = 0;

        public static final int qy_twist_view_qy_cover_color = 1;
    }
}
