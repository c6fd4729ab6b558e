package com.velreren.mixui.api;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int exampleColor = 2130969196;
        public static final int exampleDimension = 2130969197;
        public static final int exampleDrawable = 2130969198;
        public static final int exampleString = 2130969199;
        public static final int insertIndex = 2130969422;
    }

    public final static class style {
        private style() {
        }

        public static final int AppTheme_transparent = 2131951640;
    }

    public final static class Id {
        private Id() {
        }

        public static final int bg = 2131296557;
        public static final int center_container = 2131296896;
        public static final int divide = 2131297174;
        public static final int layout_bg = 2131298047;
        public static final int layout_root = 2131298085;
        public static final int left_container = 2131298105;
        public static final int mainContainer = 2131298314;
        public static final int right_container = 2131300238;
        public static final int view_bg = 2131301527;
        public static final int view_drag = 2131301531;
        public static final int mix_id_container_theme = 2131298499;
        public static final int mix_id_root_container = 2131298502;
        public static final int mix_id_split_container = 2131298503;
        public static final int mix_id_custom_pop_container_1 = 2131298500;
        public static final int mix_id_custom_pop_container_2 = 2131298501;
        public static final int mix_id_transform = 2131298504;
        public static final int mix_layout_left_mask = 2131298506;
        public static final int mix_layout_right_container = 2131298508;
        public static final int mix_layout_pop_container = 2131298507;
        public static final int mix_layout__mask = 2131298505;
        public static final int mix_pop_content_container = 2131298509;
    }

    public final static class layout {
        private layout() {
        }

        public static final int layout_center_fragment = 2131493226;
        public static final int layout_pop_wrap_activity = 2131493261;
        public static final int layout_split_activity = 2131493268;
        public static final int layout_split_fragment = 2131493269;
        public static final int layout_split_fragment_1 = 2131493270;
        public static final int layout_split_pop_panel = 2131493271;
        public static final int layout_split_right_panel = 2131493272;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] UniversalLinearLayout = {
                2130969196,
                2130969197,
                2130969198,
                2130969199,
                2130969422};

        public static final int UniversalLinearLayout_exampleColor = 0;
        public static final int UniversalLinearLayout_exampleDimension = 1;
        public static final int UniversalLinearLayout_exampleDrawable = 2;
        public static final int UniversalLinearLayout_exampleString = 3;
        public static final int UniversalLinearLayout_insertIndex = 4;
    }

    public static final class anim {
        private anim() {
        }

        public static final int anim_in_from_right = 2130771986;
        public static final int anim_out_to_right = 2130771990;
    }

    public static final class id {
        private id() {
        }

        public static final int divide = 2131297174;

        public static final int layout_bg = 2131298047;

        public static final int layout_root = 2131298085;

        public static final int left_container = 2131298105;

        public static final int mainContainer = 2131298314;

        public static final int mix_id_container_theme = 2131298499;

        public static final int mix_id_custom_pop_container_2 = 2131298501;

        public static final int mix_id_root_container = 2131298502;

        public static final int mix_id_split_container = 2131298503;

        public static final int mix_id_transform = 2131298504;

        public static final int mix_layout_left_mask = 2131298506;

        public static final int mix_layout_right_container = 2131298508;

        public static final int right_container = 2131300238;

        public static final int view_bg = 2131301527;

        public static final int view_drag = 2131301531;
    }
}
