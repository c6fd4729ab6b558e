package com.iqiyi.evvolio.videopage;

public final class R {

    private R() {
    }

    public static final class ViewIds {
        public static final int main_content_container = 2131298317;
        public static final int nd_qiyivideo_parent_layout = 2131298617;
        public static final int nd_video_player_back = 2131298697;
        public static final int qylt_pulldown_pannel_content_container = 2131300038;
        public static final int qylt_pulldown_pannel_layout = 2131300039;
        public static final int qylt_video_half_panel_back = 2131300060;
        public static final int qylt_video_half_panel_close_iv = 2131300061;
        public static final int qylt_video_nd_home_container = 2131300079;
        public static final int qylt_video_panel_top_space = 2131300080;

        private ViewIds() {
        }
    }

    public static final class layout {
        public static final int nd_video_player_common_panel_layout = 2131493375;
        public static final int nd_video_player_comment_layout = 2131493374;

        private layout() {
        }
    }

    public static final class dimen {
        public static final int multi_seek_bar_height = 2131166401;
        public static final int multi_seek_bar_progress_max_height = 2131166402;
        public static final int multi_seek_bar_touch_progress_max_height = 2131166403;
        public static final int right_slide_view_width = 2131167442;
        public static final int story_branch_pane_entrance_height = 2131167472;
        public static final int sub_branch_panel_height = 2131167473;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int nd_player_seekbar_drawable_circle_bg = 2131231931;
        public static final int nd_video_seekbar_progress_circle = 2131232010;
        public static final int nd_video_seekbar_progress_rect = 2131232011;
        public static final int nd_video_seekbar_touch_progress_circle_bg = 2131232014;
        public static final int nd_video_touch_seekbar_progress_circle = 2131232023;

        private drawable() {
        }
    }


    public static final class id {
        private id() {
        }

        public static final int nd_qiyivideo_parent_layout = 2131298617;
    }
}
