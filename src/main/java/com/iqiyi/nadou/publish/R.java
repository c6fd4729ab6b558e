package com.iqiyi.nadou.publish;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int nd_publish_layout_animation_alpha_in = 2130772097;

        public static final int nd_publish_slide_in_from_left = 2130772098;

        public static final int nd_publish_slide_out_to_right = 2130772101;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_nd_publish_publish_btn = 2131231038;

        public static final int nd_publish_publish_btn_bg_disable = 2131231959;

        public static final int nd_publish_water_mark = 2131231966;
    }

    public static final class id {
        private id() {
        }

        public static final int ai_icon = 2131296380;

        public static final int ai_suggest_words_layout = 2131296381;

        public static final int ai_suggest_words_rv = 2131296382;

        public static final int ai_suggestion_loading = 2131296383;

        public static final int ai_text = 2131296384;

        public static final int btn_hide_keyboard = 2131296714;

        public static final int btn_input_prompt = 2131296716;

        public static final int btn_refresh_suggestion = 2131296728;

        public static final int content_view = 2131297028;

        public static final int delete_btn = 2131297106;

        public static final int dialogue_content_title = 2131297158;

        public static final int dialogue_scroll_view = 2131297159;

        public static final int dot = 2131297197;

        public static final int edit_text = 2131297276;

        public static final int loading = 2131298239;

        public static final int pause_icon = 2131298967;

        public static final int preview_btn = 2131299513;

        public static final int publish_btn = 2131299737;

        public static final int role_name = 2131300308;

        public static final int selected_video = 2131300454;

        public static final int selected_video_del_btn = 2131300455;

        public static final int selected_video_layout = 2131300456;

        public static final int selected_video_title = 2131300457;

        public static final int style_bg_image = 2131300744;

        public static final int style_bg_image_cover = 2131300745;

        public static final int styles_rv = 2131300749;

        public static final int tab_layout = 2131300795;

        public static final int tv_refresh_suggestion = 2131301316;

        public static final int video_bottom_shadow = 2131301467;

        public static final int video_cover = 2131301469;

        public static final int video_duration = 2131301470;

        public static final int video_layout = 2131301473;

        public static final int video_loading_view = 2131301475;

        public static final int video_progress = 2131301482;

        public static final int video_progress_center = 2131301483;

        public static final int video_seek_bar = 2131301485;

        public static final int video_view_container = 2131301489;

        public static final int viewpager = 2131301559;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_nd_publish_change_dialogue_publish = 2131492905;

        public static final int activity_nd_publish_change_style_with_video_publish = 2131494098;

        public static final int activity_nd_publish_change_video_with_style = 2131494099;

        public static final int item_nd_publish_ai_suggest_word = 2131493190;

        public static final int item_nd_publish_edit_dialogue = 2131493192;
    }
}
