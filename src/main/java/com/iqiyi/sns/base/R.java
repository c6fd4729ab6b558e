package com.iqiyi.sns.base;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int base_bg1_1_CLR = 2131099771;

        public static final int base_green3_CLR = 2131099798;

        public static final int bpa_alpha_green1_CLR = 2131099862;

        public static final int vote_option_border_color = 2131102427;

        public static final int vote_option_default_fore = 2131102429;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int sns_interact_blur_blue_noise = 2131233941;
    }
}
