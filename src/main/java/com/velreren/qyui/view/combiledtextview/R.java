package com.velreren.qyui.view.combiledtextview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int icon = 2130969366;
        public static final int icon_height = 2130969381;
        public static final int icon_showDeed = 2130969383;
        public static final int icon_text_margin = 2130969384;
        public static final int icon_view = 2130969386;
        public static final int icon_weight = 2130969387;
        public static final int icon_width = 2130969388;
        public static final int text = 2130970428;
        public static final int text_color = 2130970507;
        public static final int text_ellipsize = 2130970510;
        public static final int text_gravity = 2130970511;
        public static final int text_includeFontPadding = 2130970513;
        public static final int text_lines = 2130970515;
        public static final int text_maxEms = 2130970516;
        public static final int text_maxLength = 2130970517;
        public static final int text_maxLines = 2130970518;
        public static final int text_singleLine = 2130970519;
        public static final int text_size = 2130970520;
        public static final int text_weight = 2130970521;

        private attr() {}
    }

    public static final class id {
        public static final int center = 2131296890;
        public static final int center_horizontal = 2131296897;
        public static final int center_vertical = 2131296901;
        public static final int draweeView = 2131297231;
        public static final int end = 2131297297;
        public static final int imageView = 2131297807;
        public static final int left = 2131298097;
        public static final int marquee = 2131298326;
        public static final int middle = 2131298478;
        public static final int no_gravity = 2131298786;
        public static final int none = 2131298806;
        public static final int right = 2131300226;
        public static final int start = 2131300714;
        public static final int wapImageHeight = 2131301602;
        public static final int wapImageWidth = 2131301603;

        private id() {}
    }

    public static final class string {
        public static final int app_name = 2131886262;

        private string() {}
    }

    public static final class styleable {
        public static final int CombinedTextView_dynamic = 0;
        public static final int CombinedTextView_icon;
        public static final int CombinedTextView_icon_height;
        public static final int CombinedTextView_icon_layout_weight = 3;
        public static final int CombinedTextView_icon_showDeed;
        public static final int CombinedTextView_icon_text_margin;
        public static final int CombinedTextView_icon_view;
        public static final int CombinedTextView_icon_weight;
        public static final int CombinedTextView_icon_width;
        public static final int CombinedTextView_left_icon = 9;
        public static final int CombinedTextView_left_icon_height = 10;
        public static final int CombinedTextView_left_icon_showDeed = 11;
        public static final int CombinedTextView_left_icon_width = 12;
        public static final int CombinedTextView_meta_gravity = 13;
        public static final int CombinedTextView_right_icon_width = 14;
        public static final int CombinedTextView_text;
        public static final int CombinedTextView_text_color;
        public static final int CombinedTextView_text_ellipsize;
        public static final int CombinedTextView_text_gravity;
        public static final int CombinedTextView_text_icon = 19;
        public static final int CombinedTextView_text_includeFontPadding;
        public static final int CombinedTextView_text_layout_weight = 21;
        public static final int CombinedTextView_text_lines;
        public static final int CombinedTextView_text_maxEms;
        public static final int CombinedTextView_text_maxLength;
        public static final int CombinedTextView_text_maxLines;
        public static final int CombinedTextView_text_singleLine;
        public static final int CombinedTextView_text_size;
        public static final int CombinedTextView_text_weight;
        public static final int[] CombinedTextView;

        static {
            CombinedTextView_icon = 1;
            CombinedTextView_icon_height = 2;
            CombinedTextView_icon_showDeed = 4;
            CombinedTextView_icon_text_margin = 5;
            CombinedTextView_icon_view = 6;
            CombinedTextView_icon_weight = 7;
            CombinedTextView_icon_width = 8;
            CombinedTextView_text = 15;
            CombinedTextView_text_color = 16;
            CombinedTextView_text_ellipsize = 17;
            CombinedTextView_text_gravity = 18;
            CombinedTextView_text_includeFontPadding = 20;
            CombinedTextView_text_lines = 22;
            CombinedTextView_text_maxEms = 23;
            CombinedTextView_text_maxLength = 24;
            CombinedTextView_text_maxLines = 25;
            CombinedTextView_text_singleLine = 26;
            CombinedTextView_text_size = 27;
            CombinedTextView_text_weight = 28;
            CombinedTextView = new int[]{2130969150, 2130969366, 2130969381, 2130969382, 2130969383, 2130969384,
                    2130969386, 2130969387, 2130969388, 2130969568, 2130969569, 2130969570, 2130969571, 2130969727,
                    2130970108, 2130970428, 2130970507, 2130970510, 2130970511, 2130970512, 2130970513, 2130970514,
                    2130970515, 2130970516, 2130970517, 2130970518, 2130970519, 2130970520, 2130970521};
        }

        private styleable() {}
    }
}
