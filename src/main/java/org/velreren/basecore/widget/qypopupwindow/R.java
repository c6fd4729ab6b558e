package org.velreren.basecore.widget.qypopupwindow;

public final class R {

    private R() {}

    public static final class anim {

        private anim() {}

        public static final int feedback_popup_left_anim_down_hide = 2130772041;
        public static final int feedback_popup_left_anim_down_show = 2130772042;
        public static final int feedback_popup_left_anim_up_hide = 2130772043;
        public static final int feedback_popup_left_anim_up_show = 2130772044;
        public static final int feedback_popup_mid_anim_down_hide = 2130772045;
        public static final int feedback_popup_mid_anim_down_show = 2130772046;
        public static final int feedback_popup_mid_anim_up_hide = 2130772047;
        public static final int feedback_popup_mid_anim_up_show = 2130772048;
        public static final int feedback_popup_right_anim_down_hide = 2130772049;
        public static final int feedback_popup_right_anim_down_show = 2130772050;
        public static final int feedback_popup_right_anim_up_hide = 2130772051;
        public static final int feedback_popup_right_anim_up_show = 2130772052;
    }

    public static final class color {

        private color() {}

        public static final int feedback_pop_bg = 2131100569;
    }

    public static final class drawable {

        private drawable() {}

        public static final int bg_bottom_left = 2131230990;
        public static final int bg_bottom_right = 2131230991;
        public static final int bg_negative_feedback_pop_dialog = 2131231041;
        public static final int bg_top_left = 2131231056;
        public static final int bg_top_right = 2131231057;
        public static final int feedback_pop_arrow_down_full = 2131231396;
        public static final int feedback_pop_arrow_down_left = 2131231397;
        public static final int feedback_pop_arrow_down_right = 2131231398;
        public static final int feedback_pop_arrow_up_full = 2131231399;
        public static final int feedback_pop_arrow_up_left = 2131231400;
        public static final int feedback_pop_arrow_up_right = 2131231401;
    }

    public static final class style {

        private style() {}

        public static final int feedback_popup_left_anim_down_style = 2131953069;
        public static final int feedback_popup_left_anim_up_style = 2131953070;
        public static final int feedback_popup_mid_anim_down_style = 2131953071;
        public static final int feedback_popup_mid_anim_up_style = 2131953072;
        public static final int feedback_popup_right_anim_down_style = 2131953073;
        public static final int feedback_popup_right_anim_up_style = 2131953074;
    }
}
