package com.iqiyi.comment.topic;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int anim_out_fixed = 2130771988;

        public static final int anim_out_to_bottom = 2130771989;
    }

    public static final class color {
        private color() {
        }

        public static final int base_green2_CLR = 2131099793;

        public static final int base_level1_CLR = 2131099816;

        public static final int base_level3_CLR = 2131099826;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int selected_topic_icon = 2131233247;

        public static final int topic_flag_icon = 2131233517;
    }

    public static final class id {
        private id() {
        }

        public static final int comment_topic_search_container = 2131301661;

        public static final int create_topic_des = 2131301662;

        public static final int interaction_topic_no_topic_view = 2131301663;

        public static final int split_line = 2131300690;

        public static final int topic_content_count_value = 2131301664;

        public static final int topic_hot_value = 2131301665;

        public static final int topic_icon = 2131301120;

        public static final int topic_name = 2131301124;

        public static final int topic_sub_name = 2131301666;
    }

    public static final class layout {
        private layout() {
        }

        public static final int comment_topic_search_activity_layout = 2131494081;

        public static final int topic_item_footer = 2131494082;

        public static final int topic_item_hearder_view_no_search_result = 2131494083;

        public static final int topic_item_hearder_view_title = 2131494084;

        public static final int topic_item_view = 2131494085;
    }

    public static final class string {
        private string() {
        }

        public static final int create_topic_cancel = 2131889315;

        public static final int create_topic_confirm = 2131889316;

        public static final int create_topic_des = 2131889317;

        public static final int create_topic_title = 2131889318;

        public static final int search_topic_error_tips = 2131889319;

        public static final int selected_item_click_tips = 2131889320;
    }
}
