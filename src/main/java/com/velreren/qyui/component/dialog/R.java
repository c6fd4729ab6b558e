package com.velreren.qyui.component.dialog;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int stand_dialog_bg_bottom = 2131233458;
        public static final int stand_dialog_bg_dark = 2131233459;
        public static final int stand_dialog_bg_dark_bottom = 2131233460;
        public static final int stand_dialog_bg_light = 2131233463;
        public static final int stand_dialog_bg_emotion = 2131233461;
        public static final int stand_dialog_bg_emotion_dark = 2131233462;
        public static final int custom_dialog_fade_dark = 2131231271;
        public static final int custom_dialog_fade_light = 2131231272;
        public static final int base_close_icon = 2131230963;

        private drawable() {
        }
    }

    public static final class style {
        public static final int standard_dialog_style = 2131953168;

        private style() {
        }
    }

    public static final class layout {
        public static final int new_dialog_container = 2131493389;
        public static final int new_dialog_container_top_space = 2131493397;
        public static final int new_dialog_container_top_icon = 2131493396;
        public static final int new_dialog_container_top_emo = 2131493395;
        public static final int new_dialog_container_top_title = 2131493398;
        public static final int new_dialog_container_middle_content = 2131493394;
        public static final int new_dialog_container_bottom_close_icon = 2131493390;
        public static final int new_dialog_container_bottom_one_button = 2131493391;
        public static final int new_dialog_container_bottom_two_button = 2131493393;
        public static final int new_dialog_container_bottom_three_button = 2131493392;

        private layout() {
        }
    }

    public static final class id {
        public static final int id_dialog_top_space = 2131297705;
        public static final int id_dialog_bottom_close_icon = 2131297696;
        public static final int id_dialog_button_one = 2131297697;
        public static final int id_dialog_button_three = 2131297698;
        public static final int id_dialog_button_two = 2131297699;
        public static final int id_dialog_emo_image = 2131297700;
        public static final int id_dialog_emo_image_background = 2131297701;
        public static final int id_dialog_icon_image = 2131297702;
        public static final int id_dialog_message_content = 2131297703;
        public static final int id_dialog_title = 2131297704;
        public static final int id_split_center_dot = 2131297713;
        public static final int id_split_divider_one = 2131297714;
        public static final int id_split_divider_two = 2131297716;
        public static final int id_split_divider_three = 2131297715;

        private id() {
        }
    }

    public static final class dimen {
        public static final int new_comp_dialog_boundary_space = 2131166406;
        public static final int new_comp_button_boundary_space = 2131166405;
        public static final int new_comp_dialog_button_height = 2131166407;
        public static final int new_comp_dialog_divider_size = 2131166408;

        private dimen() {
        }
    }
}
