package com.velreren.calrovia;

public final class R {
    private R() {
    }

    public static final class attr {

        private attr() {
        }

        public static final int auto_animation = 2130968670;
        public static final int color_round = 2130968973;
        public static final int padding_vertical = 2130969848;
        public static final int size = 2130970269;
        public static final int static_play = 2130970351;
        public static final int stroke_width = 2130970361;
    }

    public static final class color {
        private color() {
        }

        public static final int black = 2131099847;
        public static final int load_fail_text = 2131100657;
        public static final int qiyi_dark_grey = 2131101754;
        public static final int status_bar = 2131102323;
        public static final int top_bar = 2131102355;
        public static final int transparent = 2131102374;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int phone_empty_data_img = 2131232139;
        public static final int react_debug_button_nor = 2131233190;
        public static final int react_debug_button_pressed = 2131233191;
        public static final int react_fragment_dev_btn_selector = 2131233192;
        public static final int react_native_debug_menu = 2131233193;
        public static final int react_native_debug_refresh = 2131233194;
    }

    public static final class id {
        private id() {
        }

        public static final int lab_footer = 2131298000;
        public static final int lab_footer_circle_loading = 2131298001;

        public static final int loading_hint = 2131298245;

        public static final int react_container = 2131300146;
    }

    public static final class layout {
        private layout() {
        }

        public static final int main_loading_view = 2131493299;
        public static final int react_activity_layout = 2131493853;
        public static final int fragment_react = 2131493073;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886262;
        public static final int loading_progress = 2131887121;
        public static final int page_init_fail = 2131887390;
        public static final int rn_phone_loading_data_fail = 2131888834;
    }

    public static final class style {
        private style() {
        }

        public static final int ReactActivity_No_Animation = 2131952098;
        public static final int ReactMainTheme = 2131952099;
        public static final int ReactModalTheme = 2131952100;
        public static final int ScrollbarRecyclerView = 2131952119;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] CircleLoadingView = {0x7f04005e, 0x7f04018d, 0x7f0404f8, 0x7f04069d, 0x7f0406ef, 0x7f0406f9};
        public static final int CircleLoadingView_auto_animation = 0;
        public static final int CircleLoadingView_color_round = 1;
        public static final int CircleLoadingView_padding_vertical = 2;
        public static final int CircleLoadingView_size = 3;
        public static final int CircleLoadingView_static_play = 4;
        public static final int CircleLoadingView_stroke_width = 5;
    }
}
