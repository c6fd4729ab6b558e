package com.iqiyi.snsrn;

public final class R {

    private R() {
    }

    public static final class anim {

        public static final int rn_bottom_in = 2130772133;

        public static final int rn_bottom_out = 2130772134;

        public static final int rn_confirm_dialog_enter = 2130772135;

        public static final int rn_confirm_dialog_exit = 2130772136;

        public static final int rn_fade_in = 2130772137;

        public static final int rn_fade_out = 2130772138;

        public static final int rn_no_anim = 2130772139;

        public static final int rn_slide_in_front_global = 2130772140;

        public static final int rn_slide_in_right_global = 2130772141;

        public static final int rn_slide_out_back_global = 2130772142;

        public static final int rn_slide_out_right_global = 2130772143;

        public static final int rn_top_out = 2130772144;

        private anim() {
        }
    }

    public static final class attr {

        public static final int cropBorderColor = 2130969040;

        public static final int cropBorderWidth = 2130969041;

        public static final int cropFocusHeight = 2130969043;

        public static final int cropFocusWidth = 2130969044;

        public static final int cropMaskColor = 2130969045;

        public static final int cropStyle = 2130969047;

        public static final int ppBackgroundColor = 2130969881;

        public static final int ppBorderColor = 2130969882;

        public static final int ppBorderWidth = 2130969883;

        public static final int ppRadius = 2130969884;

        public static final int ppRadiusAdjustBounds = 2130969885;

        public static final int ppRadiusBottomLeft = 2130969886;

        public static final int ppRadiusBottomRight = 2130969887;

        public static final int ppRadiusTopLeft = 2130969888;

        public static final int ppRadiusTopRight = 2130969889;

        private attr() {
        }
    }

    public static final class color {

        public static final int colorAccent = 2131099965;

        public static final int colorFF333333 = 2131099966;

        public static final int colorPrimary = 2131099967;

        public static final int colorPrimaryDark = 2131099968;

        public static final int color_0bbe06 = 2131099978;

        public static final int color_333333 = 2131099991;

        public static final int color_e6e6e6 = 2131100136;

        public static final int color_white = 2131100349;

        public static final int gainsboro = 2131100574;

        public static final int pp_color_000000 = 2131101681;

        private color() {
        }
    }

    public static final class drawable {

        public static final int cancel_picture_bg = 2131231131;

        public static final int confirm_picture_bg = 2131231260;

        public static final int local_picture_default_bg = 2131231756;

        public static final int mp_src_assets_pgcrn_back_btn = 2131231836;

        public static final int rn_confirm_dialog_close = 2131233205;

        public static final int rn_confirm_dialog_icon_fail = 2131233206;

        public static final int rn_confirm_dialog_icon_success = 2131233207;

        public static final int rn_feed_detail_icon_share = 2131233208;

        public static final int rn_h5_title_back = 2131233209;

        public static final int rn_selector_white_button_bottom_left_round_corner = 2131233210;

        public static final int rn_selector_white_button_bottom_right_round_corner = 2131233211;

        public static final int rn_selector_white_button_bottom_round_corner = 2131233212;

        public static final int rn_shape_dialog_bg = 2131233213;

        public static final int rn_text_bg_top_round_corner = 2131233214;

        public static final int src_assets_mprn_active_tick = 2131233376;

        public static final int src_assets_mprn_avatar_crown_blue = 2131233377;

        public static final int src_assets_mprn_avatar_crown_red = 2131233378;

        public static final int src_assets_mprn_avatar_crown_yellow = 2131233379;

        public static final int src_assets_mprn_back = 2131233380;

        public static final int src_assets_mprn_bubble_arrow = 2131233381;

        public static final int src_assets_mprn_circleinfo_video_desc_arrow_down = 2131233382;

        public static final int src_assets_mprn_circlelist_joincircleicon = 2131233383;

        public static final int src_assets_mprn_circlelist_mycircleicon = 2131233384;

        public static final int src_assets_mprn_circlelist_quotes = 2131233385;

        public static final int src_assets_mprn_collection_cover = 2131233386;

        public static final int src_assets_mprn_detail_right_arrow = 2131233387;

        public static final int src_assets_mprn_dialog_close_btn_green = 2131233388;

        public static final int src_assets_mprn_empty_page = 2131233389;

        public static final int src_assets_mprn_feed_audio = 2131233390;

        public static final int src_assets_mprn_fg_message_pgc_users = 2131233391;

        public static final int src_assets_mprn_frag_next = 2131233392;

        public static final int src_assets_mprn_hl_comment = 2131233393;

        public static final int src_assets_mprn_hl_comment_unlike = 2131233394;

        public static final int src_assets_mprn_hl_feed_like = 2131233395;

        public static final int src_assets_mprn_hl_feed_newcomment = 2131233396;

        public static final int src_assets_mprn_hl_feed_newstarslike = 2131233397;

        public static final int src_assets_mprn_hl_feed_starslike = 2131233398;

        public static final int src_assets_mprn_hl_feed_unlike = 2131233399;

        public static final int src_assets_mprn_hl_image_placeholder = 2131233400;

        public static final int src_assets_mprn_hl_input_shadow = 2131233401;

        public static final int src_assets_mprn_hl_vip = 2131233402;

        public static final int src_assets_mprn_home_upload_small_video = 2131233403;

        public static final int src_assets_mprn_home_upload_video = 2131233404;

        public static final int src_assets_mprn_im_chat_leftbubble = 2131233405;

        public static final int src_assets_mprn_im_chat_leftbubble_android = 2131233406;

        public static final int src_assets_mprn_im_setting = 2131233407;

        public static final int src_assets_mprn_im_tick = 2131233408;

        public static final int src_assets_mprn_im_unlike = 2131233409;

        public static final int src_assets_mprn_im_video = 2131233410;

        public static final int src_assets_mprn_input_clear = 2131233411;

        public static final int src_assets_mprn_item_toggle = 2131233412;

        public static final int src_assets_mprn_item_toggle_green = 2131233413;

        public static final int src_assets_mprn_like_active = 2131233414;

        public static final int src_assets_mprn_like_normal = 2131233415;

        public static final int src_assets_mprn_message_feed_deleted = 2131233416;

        public static final int src_assets_mprn_message_video_play = 2131233417;

        public static final int src_assets_mprn_movie_play = 2131233418;

        public static final int src_assets_mprn_movie_review_publish_add = 2131233419;

        public static final int src_assets_mprn_movie_review_publish_star_grey = 2131233420;

        public static final int src_assets_mprn_movie_review_publish_star_left = 2131233421;

        public static final int src_assets_mprn_movie_seabottle = 2131233422;

        public static final int src_assets_mprn_no_network_dark = 2131233423;

        public static final int src_assets_mprn_notice = 2131233424;

        public static final int src_assets_mprn_notification_count_99 = 2131233425;

        public static final int src_assets_mprn_notification_count_double = 2131233426;

        public static final int src_assets_mprn_notification_count_point = 2131233427;

        public static final int src_assets_mprn_notification_count_single = 2131233428;

        public static final int src_assets_mprn_notification_no_disturb = 2131233429;

        public static final int src_assets_mprn_pd_select = 2131233430;

        public static final int src_assets_mprn_pgc_guide = 2131233431;

        public static final int src_assets_mprn_pp_feed_placeholder = 2131233432;

        public static final int src_assets_mprn_pp_unknow_placeholder = 2131233433;

        public static final int src_assets_mprn_pub_confession = 2131233434;

        public static final int src_assets_mprn_pub_gif = 2131233435;

        public static final int src_assets_mprn_pub_myshoot = 2131233436;

        public static final int src_assets_mprn_pub_pics = 2131233437;

        public static final int src_assets_mprn_pub_upload = 2131233438;

        public static final int src_assets_mprn_pub_vote = 2131233439;

        public static final int src_assets_mprn_search = 2131233440;

        public static final int src_assets_mprn_search_cross = 2131233441;

        public static final int src_assets_mprn_search_green = 2131233442;

        public static final int src_assets_mprn_session_iskol = 2131233443;

        public static final int src_assets_mprn_session_isvip = 2131233444;

        public static final int src_assets_mprn_setting = 2131233445;

        public static final int src_assets_mprn_share = 2131233446;

        public static final int src_assets_mprn_share_feedback = 2131233447;

        public static final int src_assets_mprn_share_more = 2131233448;

        public static final int src_assets_mprn_share_qr = 2131233449;

        public static final int src_assets_mprn_share_report = 2131233450;

        public static final int src_assets_mprn_svideo_avatar_placeholder = 2131233451;

        public static final int src_assets_mprn_video_cover_dark = 2131233452;

        public static final int src_assets_mprn_video_cover_placeholder_h = 2131233453;

        public static final int src_assets_mprn_video_cover_placeholder_v = 2131233454;

        public static final int src_assets_mprn_video_more = 2131233455;

        public static final int src_assets_mprn_video_seek_slider = 2131233456;

        public static final int title_bar_left = 2131233494;

        private drawable() {
        }
    }

    public static final class id_2 {

        public static final int btn_back = 2131296697;

        public static final int circle = 2131296931;

        public static final int confirm_picture = 2131297008;

        public static final int cv_crop_image = 2131297070;

        public static final int loading_body = 2131298241;

        public static final int local_photo = 2131298255;

        public static final int local_photo_layout = 2131298256;

        public static final int mprn_status_bar = 2131298520;

        public static final int picture_recycler = 2131299048;

        public static final int pp_loading_layout = 2131299490;

        public static final int pp_loading_view = 2131299491;

        public static final int pp_textView1 = 2131299501;

        public static final int recommend_cover_center = 2131300151;

        public static final int recommend_cover_left = 2131300152;

        public static final int recommend_cover_right = 2131300153;

        public static final int recommend_layout = 2131300154;

        public static final int recommend_text = 2131300155;

        public static final int rectangle = 2131300163;

        public static final int return_to_rechoose = 2131300220;

        public static final int rl_picswap_photoadjust_confirm = 2131300284;

        public static final int sw_multiimage_img = 2131300778;

        public static final int title_bar_left = 2131301039;

        public static final int title_bar_title = 2131301051;

        private id_2() {
        }
    }

    public static final class layout {

        public static final int grid_photo_item = 2131493079;

        public static final int photo_crop_layout = 2131493455;

        public static final int rn_circle_loading_layout = 2131493857;

        public static final int rn_loading_layout = 2131493858;

        public static final int rn_toast_tips_default = 2131493859;

        public static final int set_video_comment_cover_layout = 2131493910;

        private layout() {
        }
    }

    public static final class string {

        public static final int app_name = 2131886262;

        public static final int mp_slide_to_secure_detect = 2131887263;

        public static final int pp_paopao_sdcard_fail = 2131888117;

        public static final int react_native_not_support = 2131888819;

        public static final int rn_network_fail_tip = 2131888833;

        public static final int so_not_ready = 2131889050;

        private string() {
        }
    }

    public static final class style {

        public static final int ConfirmDialogAnimation = 2131951948;

        public static final int RNDialog = 2131952096;

        public static final int RNEntranceTipDialog = 2131952097;

        public static final int dia_no_title = 2131953063;

        public static final int rn_BackOutAndFrontEnterActivityAnimator = 2131953157;

        public static final int rn_SpecicalAnimationActivityAnimator = 2131953158;

        public static final int sns_react_activity_theme_full_screen = 2131953164;

        public static final int sns_react_activity_theme_new = 2131953165;

        public static final int sns_react_activity_theme_specical_animation_new = 2131953166;

        public static final int sns_react_translucent_activity_theme_new = 2131953167;

        private style() {
        }
    }

    public static final class styleable {

        public static final int[] PPCustomViewRound = new int[]{
                2130969881,
                2130969882,
                2130969883,
                2130969884,
                2130969885,
                2130969886,
                2130969887,
                2130969888,
                2130969889
        };

        public static final int PPCustomViewRound_ppBackgroundColor = 0;

        public static final int PPCustomViewRound_ppBorderColor = 1;

        public static final int PPCustomViewRound_ppBorderWidth = 2;

        public static final int PPCustomViewRound_ppRadius = 3;

        public static final int PPCustomViewRound_ppRadiusAdjustBounds = 4;

        public static final int PPCustomViewRound_ppRadiusBottomLeft = 5;

        public static final int PPCustomViewRound_ppRadiusBottomRight = 6;

        public static final int PPCustomViewRound_ppRadiusTopLeft = 7;

        public static final int PPCustomViewRound_ppRadiusTopRight = 8;

        public static final int[] PhotoCropView = new int[]{
                2130969040,
                2130969041,
                2130969043,
                2130969044,
                2130969045,
                2130969047
        };

        public static final int PhotoCropView_cropBorderColor = 0;

        public static final int PhotoCropView_cropBorderWidth = 1;

        public static final int PhotoCropView_cropFocusHeight = 2;

        public static final int PhotoCropView_cropFocusWidth = 3;

        public static final int PhotoCropView_cropMaskColor = 4;

        public static final int PhotoCropView_cropStyle = 5;

        private styleable() {
        }
    }

    public static final class id {
        private id() {
        }

        public static final int confirm_picture = 2131297008;

        public static final int cv_crop_image = 2131297070;

        public static final int local_photo_layout = 2131298256;

        public static final int picture_recycler = 2131299048;

        public static final int recommend_cover_center = 2131300151;

        public static final int recommend_cover_left = 2131300152;

        public static final int recommend_cover_right = 2131300153;

        public static final int recommend_layout = 2131300154;

        public static final int return_to_rechoose = 2131300220;

        public static final int sw_multiimage_img = 2131300778;

        public static final int title_bar_left = 2131301039;

        public static final int title_bar_title = 2131301051;
    }
}
