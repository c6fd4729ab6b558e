package org.velreren.context;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int base_bg1_1_CLR = 2131099771;

        public static final int base_bg1_2_CLR = 2131099774;

        public static final int base_bg1_CLR = 2131099775;

        public static final int base_bg2_1_CLR = 2131099777;

        public static final int base_bg2_CLR = 2131099778;

        public static final int base_green2_CLR = 2131099793;

        public static final int base_green3_CLR = 2131099798;

        public static final int base_icon_gradient_red_center_CLR = 2131099806;

        public static final int base_icon_gray1_CLR = 2131099809;

        public static final int base_icon_gray2_CLR = 2131099810;

        public static final int base_level1_CLR = 2131099816;

        public static final int base_level2_CLR = 2131099821;

        public static final int base_level3_CLR = 2131099826;

        public static final int base_line_CLR = 2131099830;

        public static final int base_red1_CLR = 2131099833;

        public static final int base_yellow1_CLR = 2131099839;

        public static final int bpa_alpha_black2_CLR = 2131099854;

        public static final int bpa_alpha_gray1_CLR = 2131099858;

        public static final int bpa_alpha_gray3_CLR = 2131099860;

        public static final int bpa_gray2_CLR = 2131099886;

        public static final int bpa_level2_CLR = 2131099894;

        public static final int bpa_red1_CLR = 2131099897;

        public static final int theme_color_local_flag = 2131102345;

        public static final int vip_golden_text3_CLR = 2131102408;
    }

    public static final class id {
        private id() {
        }

        public static final int content = 2131297017;

        public static final int title = 2131301025;

        public static final int top_permission_popupwindow = 2131302174;
    }

    public static final class layout {
        private layout() {
        }

        public static final int permission_tip_layout = 2131494396;
    }

    public static final class string {
        private string() {
        }

        public static final int is_theme_res_night = 2131887084;
    }

    public static final class attr {
        private attr() {
        }

        public static final int heightElder = 2130970851;

        public static final int heightL = 2130970852;

        public static final int heightXL = 2130970853;

        public static final int heightXXL = 2130970854;

        public static final int onlineSize = 2130970855;

        public static final int sizeKey = 2130970856;

        public static final int sizeToken = 2130970857;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] FontSizeTextView = {2130970851, 2130970852, 2130970853, 2130970854, 2130970855, 2130970856, 2130970857};

        public static final int FontSizeTextView_heightElder = 0;

        public static final int FontSizeTextView_heightL = 1;

        public static final int FontSizeTextView_heightXL = 2;

        public static final int FontSizeTextView_heightXXL = 3;

        public static final int FontSizeTextView_onlineSize = 4;

        public static final int FontSizeTextView_sizeKey = 5;

        public static final int FontSizeTextView_sizeToken = 6;
    }
}
