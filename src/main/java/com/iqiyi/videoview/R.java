package com.iqiyi.videoview;

public final class R {
    private R() {
    }

    public static final class ViewIds {
        private ViewIds() {
        }

        public static final int audio_switch_icon = 2131302222;

        public static final int audio_track_layout = 2131302223;

        public static final int audio_track_list = 2131302224;

        public static final int auto_close_time = 2131302225;

        public static final int br_rate_description = 2131302226;

        public static final int btn_gyro = 2131302227;

        public static final int dolby_vision_question_logo = 2131302228;

        public static final int fr_rate_description = 2131302229;

        public static final int hdr_rate_description = 2131302230;

        public static final int header = 2131302231;

        public static final int header1 = 2131302232;

        public static final int header2 = 2131302233;

        public static final int ivg_multiple_sync_item_circle_image_cover = 2131302234;

        public static final int ivg_multiple_sync_item_loading_drawee_view = 2131302235;

        public static final int long_press_container = 2131302236;

        public static final int long_press_text = 2131302237;

        public static final int nameText = 2131302238;

        public static final int pip_image = 2131302239;

        public static final int play_audio_vip_img = 2131302240;

        public static final int player_audio_mode_timing_recycleview = 2131302241;

        public static final int player_bottom_backgroud = 2131302242;

        public static final int portrait_flow_btn = 2131302243;

        public static final int qylt_close_iv = 2131302244;

        public static final int qylt_video_trial_view_description = 2131302245;

        public static final int rate_data_size = 2131302246;

        public static final int rate_item = 2131302247;

        public static final int rate_item_vip = 2131302248;

        public static final int rate_item_vip_container = 2131302249;

        public static final int rate_item_vip_text = 2131302250;

        public static final int rate_local = 2131302251;

        public static final int rate_text_ly = 2131302252;

        public static final int seek_container = 2131302253;

        public static final int seek_img = 2131302254;

        public static final int seek_lottie = 2131302255;

        public static final int seek_text = 2131302256;

        public static final int seek_text_pre = 2131302257;

        public static final int subtitle_list = 2131302258;

        public static final int subtitle_tip_layout = 2131302259;

        public static final int tag_key_player_hdr_dolby_type = 2131302260;

        public static final int tv_normal_tips = 2131302261;

        public static final int vip_rate_description = 2131302262;
    }

    public static final class anim {
        private anim() {
        }

        public static final int audio_mode_juke_box_bar_land_play = 2130772180;

        public static final int audio_mode_juke_box_bar_land_return = 2130772181;

        public static final int audio_mode_juke_box_bar_play = 2130772182;

        public static final int audio_mode_juke_box_bar_return = 2130772183;

        public static final int audio_mode_juke_box_rotate = 2130772184;

        public static final int audio_mode_right_in = 2130772185;

        public static final int audio_mode_right_out = 2130772186;

        public static final int land_speed_anim = 2130772187;
    }

    public static final class attr {
        private attr() {
        }

        public static final int background_color = 2130968687;

        public static final int end_color = 2130970767;

        public static final int start_color = 2130970768;

        public static final int gp_max_progress = 2130970769;

        public static final int gp_progress = 2130970770;

        public static final int accurate_seek_open = 2130970771;

        public static final int curve_fill_color = 2130970772;

        public static final int curve_max_height = 2130970773;

        public static final int curve_min_height = 2130970774;

        public static final int dot_color = 2130970775;

        public static final int dot_radius = 2130970776;

        public static final int indicator_gradient_endColor = 2130970777;

        public static final int indicator_gradient_startColor = 2130970778;

        public static final int indicator_shadow_width = 2130970779;

        public static final int perspective_color = 2130970780;

        public static final int progressDragEnable = 2130970781;

        public static final int progress_maxHeight = 2130970782;

        public static final int singleClickEnable = 2130970783;

        public static final int smooth_factor = 2130970784;

        public static final int snippet_color = 2130970785;

        public static final int snippet_progressDrawable = 2130970786;

        public static final int track_bg_color = 2130970787;

        public static final int track_color = 2130970788;

        public static final int track_progressDrawable = 2130970789;

        public static final int barAngle = 2130970790;

        public static final int barBgColor = 2130970791;

        public static final int barColor = 2130970792;

        public static final int barEndColor = 2130970793;

        public static final int barHeight = 2130970794;

        public static final int barStartColor = 2130970795;

        public static final int max = 2130970796;

        public static final int perspectiveColor = 2130970797;

        public static final int thumbColor = 2130970533;

        public static final int thumbHeight = 2130970798;

        public static final int thumbWidth = 2130970799;

        public static final int danmakuview_above_videoview = 2130970800;

        public static final int videoview_background_color = 2130970801;

        public static final int videoview_textureview = 2130970802;

        public static final int ext_progress_background = 2130970762;
    }

    public static final class color {
        private color() {
        }

        public static final int ai_fast_forward_tip_cancel = 2131102497;

        public static final int color_00C465 = 2131099973;

        public static final int color_white = 2131100349;

        public static final int dolby_vision_introduction_btn_text = 2131102498;

        public static final int dolby_vision_introduction_btn_text_normal = 2131102499;

        public static final int player_color_66FFFFFF = 2131102500;

        public static final int player_common_green = 2131101629;

        public static final int player_ivg_multiple_screen_bg = 2131102501;

        public static final int player_panel_invalid_text_color = 2131102502;

        public static final int player_piecemeal_txt = 2131102503;

        public static final int player_piecemeal_vip_txt = 2131102504;

        public static final int player_setting_top_grid_txt_valid = 2131102505;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int height_box = 2131167651;

        public static final int height_box_full = 2131167652;

        public static final int height_tips = 2131167653;

        public static final int height_tips_full = 2131167654;

        public static final int player_box_horizontal_space = 2131167655;

        public static final int player_box_horizontal_space_full = 2131167656;

        public static final int player_box_padding = 2131167657;

        public static final int player_box_padding_full = 2131167658;

        public static final int player_box_text_size = 2131167659;

        public static final int player_box_text_size_full = 2131167660;

        public static final int player_box_text_space = 2131167661;

        public static final int player_box_text_space_full = 2131167662;

        public static final int player_box_vertical_space = 2131167663;

        public static final int player_box_vertical_space_full = 2131167664;

        public static final int player_split_screen_major_height = 2131167665;

        public static final int player_split_screen_major_margin_left = 2131167666;

        public static final int player_split_screen_major_margin_left_fullscreen = 2131167667;

        public static final int player_split_screen_major_width = 2131167668;

        public static final int player_split_screen_mode_back_height = 2131167669;

        public static final int player_split_screen_mode_back_top_margin = 2131167670;

        public static final int player_tips_bold_text_size = 2131167671;

        public static final int player_tips_bold_text_size_full = 2131167672;

        public static final int player_tips_horizontal_space = 2131167673;

        public static final int player_tips_horizontal_space_full = 2131167674;

        public static final int player_tips_text_size = 2131167675;

        public static final int player_tips_text_size_full = 2131167676;

        public static final int player_tips_text_space = 2131167677;

        public static final int player_tips_text_space_full = 2131167678;

        public static final int player_tips_vertical_space = 2131167679;

        public static final int player_tips_vertical_space_full = 2131167680;

        public static final int qiyi_player_portrait_bottom_tips_gradient_height = 2131167681;

        public static final int qylt_player_common_size_8 = 2131167682;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int audio_notification_default_img = 2131233948;

        public static final int player_audio_mode_cd_cover_default = 2131233949;

        public static final int player_audio_notification_dark_mode_next_untouch_img = 2131233950;

        public static final int player_audio_notification_dark_mode_pause_img = 2131233951;

        public static final int player_audio_notification_dark_mode_play_img = 2131233952;

        public static final int player_audio_notification_dark_mode_previous_untouch_img = 2131233953;

        public static final int player_audio_notification_next_untouch_img = 2131233954;

        public static final int player_audio_notification_pause_img = 2131233955;

        public static final int player_audio_notification_play_img = 2131233956;

        public static final int player_audio_notification_previous_untouch_img = 2131233957;

        public static final int player_bottom_gradient_bg = 2131233958;

        public static final int player_danmaku_selecrtor = 2131233959;

        public static final int player_danmaku_setting_new = 2131233960;

        public static final int player_hdr_introduce_button_bg = 2131233961;

        public static final int player_hdr_introduce_button_open_bg = 2131233962;

        public static final int player_land_dolby_amos_image = 2131233963;

        public static final int player_land_dolby_audio_image = 2131233964;

        public static final int player_land_dolby_vision_atmos_image = 2131233965;

        public static final int player_land_dolby_vision_image = 2131233966;

        public static final int player_landscape_piecemeal_bottom_vip_logo = 2131233967;

        public static final int player_landscape_progress_fast_seek_thumb = 2131233968;

        public static final int player_landscape_progress_normal_thumb = 2131233969;

        public static final int player_panel_audio_not_support = 2131233970;

        public static final int player_panel_audio_selector = 2131233971;

        public static final int player_panel_cast_normal_selector = 2131233972;

        public static final int player_panel_pause_default = 2131233973;

        public static final int player_panel_play_default = 2131233974;

        public static final int player_panel_switch_pip_selector = 2131233975;

        public static final int player_pause = 2131233976;

        public static final int player_piecemeal_vip_ic = 2131233977;

        public static final int player_portrait_flow_mobile_selector = 2131233978;

        public static final int player_portrait_flow_tel_selector = 2131233979;

        public static final int player_portrait_flow_wo_selector = 2131233980;

        public static final int player_portrait_piecemeal_bottom_vip_logo = 2131233981;

        public static final int player_resume = 2131233982;

        public static final int player_right_panel_item_selected_bg_selector = 2131233983;

        public static final int player_right_panel_item_selected_bg_vip_selector = 2131233984;

        public static final int player_seekbar_progress_drawable = 2131233985;

        public static final int player_seekbar_progress_fast_seek_drawable = 2131233986;

        public static final int player_sports_vip_tag = 2131233987;

        public static final int player_tennis_icon = 2131233988;

        public static final int player_top_gradient_bg = 2131233989;

        public static final int player_vip_markview_background = 2131233990;

        public static final int player_widget_qibubble_pause = 2131233991;

        public static final int player_widget_qibubble_play = 2131233992;

        public static final int portrait_pause = 2131233993;

        public static final int portrait_play = 2131233994;

        public static final int qylt_player_landscape_battery_charge_v2 = 2131233995;

        public static final int qylt_player_landscape_battery_progress_mask_v2 = 2131233996;

        public static final int qylt_player_pip_fastward_normal = 2131233997;

        public static final int qylt_player_pip_pause_normal = 2131233998;

        public static final int qylt_player_pip_play_normal = 2131233999;

        public static final int qylt_player_pip_rewind_normal = 2131234000;

        public static final int qylt_video_bitstream_desc_dark_theme_bg_selector = 2131234001;

        public static final int qylt_video_bitstream_desc_light_theme_bg_selector = 2131234002;

        public static final int qylt_video_bitstream_zqyh_img_light_selector = 2131234003;

        public static final int qylt_video_bitstream_zqyh_img_selector = 2131234004;

        public static final int qylt_video_top_component_bg = 2131234005;
    }

    public static final class id {
        private id() {
        }

        public static final int audio_notification_close = 2131302263;

        public static final int audio_notification_cover = 2131302264;

        public static final int audio_notification_next = 2131302265;

        public static final int audio_notification_play_pause = 2131302266;

        public static final int audio_notification_play_previous = 2131302267;

        public static final int audio_notification_title = 2131302268;

        public static final int audio_timing_panel_cancel = 2131302269;

        public static final int audio_track_item = 2131302270;

        public static final int audio_track_tag = 2131302271;

        public static final int auto_screen_layout = 2131302272;

        public static final int auto_skip_layout = 2131302273;

        public static final int autoskipbutton = 2131302274;

        public static final int autoskipicon = 2131302275;

        public static final int back = 2131296518;

        public static final int bit_stream_panel_root = 2131302276;

        public static final int bottomLayout = 2131302277;

        public static final int bottom_bg = 2131296646;

        public static final int box_container = 2131302278;

        public static final int bright_seekbar = 2131302279;

        public static final int brightness_progressbar = 2131302280;

        public static final int brightness_setting_layout = 2131302281;

        public static final int btn_back = 2131296697;

        public static final int btn_pause = 2131302282;

        public static final int bullet_time_bounces_left_animation_view = 2131302283;

        public static final int bullet_time_bounces_right_animation_view = 2131302284;

        public static final int bullet_time_did_animation_view = 2131302285;

        public static final int bullet_time_guide_animation_view = 2131302286;

        public static final int bullet_time_guide_bg = 2131302287;

        public static final int bullet_time_loading_animation_view = 2131302288;

        public static final int bullet_time_ruler_animation_view = 2131302289;

        public static final int bullet_time_ruler_layout = 2131302290;

        public static final int bullet_time_will_animation_view = 2131302291;

        public static final int buyinfo_cancel = 2131302292;

        public static final int buyinfo_confirm = 2131302293;

        public static final int buyinfo_coupon_info = 2131302294;

        public static final int buyinfo_normal_operation = 2131302295;

        public static final int buyinfo_title = 2131302296;

        public static final int buyinfo_validtime = 2131302297;

        public static final int buyinfo_vip_operation = 2131302298;

        public static final int cast_guide_bubble = 2131302299;

        public static final int cast_guide_bubble_bottom = 2131302300;

        public static final int cast_guide_bubble_left = 2131302301;

        public static final int cast_guide_bubble_right = 2131302302;

        public static final int cast_guide_bubble_text = 2131302303;

        public static final int cast_guide_bubble_top = 2131302304;

        public static final int center_tip = 2131302305;

        public static final int change_bit_stream_ad_text = 2131302306;

        public static final int change_bit_stream_ad_view = 2131302307;

        public static final int circle_loading_buffer = 2131296933;

        public static final int cleanLayout = 2131302308;

        public static final int clean_progress = 2131302309;

        public static final int close_debug_text = 2131302310;

        public static final int componentLayout = 2131302311;

        public static final int confim = 2131302312;

        public static final int consume_info = 2131302313;

        public static final int contentRL = 2131302314;

        public static final int control = 2131302315;

        public static final int danmaku_praise_animation = 2131302316;

        public static final int debug_info_degree_update = 2131302317;

        public static final int debug_info_layout = 2131302318;

        public static final int default_back_ground_view = 2131302319;

        public static final int divider_line = 2131302320;

        public static final int dolbyImageView = 2131302321;

        public static final int fullscreen_button = 2131302322;

        public static final int fullscreen_icon = 2131302323;

        public static final int fullscreen_layout = 2131302324;

        public static final int gesture_seekbar_progress = 2131302325;

        public static final int hdr_back_ground_view = 2131302326;

        public static final int hdr_content_img = 2131302327;

        public static final int hdr_introduce_start_button = 2131302328;

        public static final int hdr_introduce_tip = 2131302329;

        public static final int hdr_introduce_view_back = 2131302330;

        public static final int hdr_introduce_view_close = 2131302331;

        public static final int hdr_introduce_view_next = 2131302332;

        public static final int hdr_introduce_view_pager = 2131302333;

        public static final int headers = 2131302334;

        public static final int img_pause_resume_portrait = 2131302335;

        public static final int item_icon_corner = 2131302336;

        public static final int item_icon_txt = 2131302337;

        public static final int item_image = 2131302338;

        public static final int item_text = 2131297899;

        public static final int iv_dolby_vip_icon = 2131302339;

        public static final int iv_landscape_pause_resume = 2131302340;

        public static final int iv_normal_box_icon = 2131302341;

        public static final int jukeboxBarImg = 2131302342;

        public static final int jukeboxImg = 2131302343;

        public static final int land_common_panel = 2131302344;

        public static final int land_pre_view_bg = 2131302345;

        public static final int land_video_controller = 2131302346;

        public static final int landscape_cast_stub = 2131302347;

        public static final int left_arrow_image = 2131302348;

        public static final int left_arrow_lottie = 2131302349;

        public static final int ll_countdown_try_see_layout = 2131302350;

        public static final int ll_operation_layout = 2131302351;

        public static final int load_speed_text = 2131302352;

        public static final int loading_container = 2131302353;

        public static final int loading_tip = 2131302354;

        public static final int lock = 2131302355;

        public static final int lottie_pause = 2131302356;

        public static final int mask_layer_container_overlying = 2131302357;

        public static final int middleContentLayout = 2131302358;

        public static final int middleLayout = 2131302359;

        public static final int move_relative = 2131302360;

        public static final int only_you_item_divider = 2131302361;

        public static final int only_you_item_list = 2131302362;

        public static final int only_you_item_star_avatar_layout = 2131302363;

        public static final int only_you_item_time = 2131302364;

        public static final int only_you_item_title = 2131302365;

        public static final int operation_space = 2131302366;

        public static final int pause_frame_layout = 2131302367;

        public static final int piecemeal_default_extra_layout = 2131302368;

        public static final int piecemeal_default_tips_layout = 2131302369;

        public static final int piecemeal_extra_root_container = 2131302370;

        public static final int piecemeal_keyboard_tips_container = 2131302371;

        public static final int piecemeal_panel_tips_container = 2131302372;

        public static final int piecemeal_tips_root_container = 2131302373;

        public static final int piecemeal_toast_tips_container = 2131302374;

        public static final int pipBottomLayout = 2131302375;

        public static final int pipProgressbar = 2131302376;

        public static final int play_accurate_seek_layout = 2131302377;

        public static final int play_next_btn = 2131302378;

        public static final int play_or_pause = 2131302379;

        public static final int play_progress = 2131302380;

        public static final int play_progress_gesture_loading = 2131302381;

        public static final int play_progress_gesture_loading_bg = 2131302382;

        public static final int play_progress_time = 2131302383;

        public static final int play_progress_time_duration = 2131302384;

        public static final int play_progress_time_spit = 2131302385;

        public static final int play_progress_time_split = 2131302386;

        public static final int play_video = 2131302387;

        public static final int play_video_button = 2131299209;

        public static final int player_below_control_container = 2131302388;

        public static final int player_bottom_backgroud = 2131302389;

        public static final int player_custom_mask_layer_container = 2131302390;

        public static final int player_danma_send = 2131302391;

        public static final int player_dolby_tip = 2131302392;

        public static final int player_free_net_data_btn = 2131302393;

        public static final int player_id_battery_alpha_bg = 2131302394;

        public static final int player_id_battery_progress_part = 2131302395;

        public static final int player_id_sys_time = 2131302396;

        public static final int player_landscape_flex_layout = 2131302397;

        public static final int player_landscape_multi_view_container = 2131302398;

        public static final int player_landscape_right_panel_container = 2131302399;

        public static final int player_landscape_right_panel_intercept_helper = 2131302400;

        public static final int player_multi_view_auto_skip = 2131302401;

        public static final int player_multi_view_auto_skip_ly = 2131302402;

        public static final int player_multi_view_auto_skip_tip = 2131302403;

        public static final int player_multi_view_back = 2131302404;

        public static final int player_multi_view_btn_pause = 2131302405;

        public static final int player_multi_view_currentTime = 2131302406;

        public static final int player_multi_view_durationTime = 2131302407;

        public static final int player_multi_view_error_ly = 2131302408;

        public static final int player_multi_view_error_refresh = 2131302409;

        public static final int player_multi_view_lottie_pause = 2131302410;

        public static final int player_multi_view_major = 2131302411;

        public static final int player_multi_view_major_control = 2131302412;

        public static final int player_multi_view_major_lock_progress = 2131302413;

        public static final int player_multi_view_minor = 2131302414;

        public static final int player_multi_view_portrait_ly = 2131302415;

        public static final int player_multi_view_seekbar = 2131302416;

        public static final int player_normal_tip = 2131302417;

        public static final int player_piecemeal_bottom_layer = 2131302418;

        public static final int player_piecemeal_top_layer = 2131302419;

        public static final int player_qibubble_container_overlying = 2131302420;

        public static final int player_subtitle_tip = 2131302421;

        public static final int player_top_backgroud = 2131302422;

        public static final int player_widget_qibubbl_skip_time = 2131302423;

        public static final int player_widget_qibubbl_skip_txt = 2131302424;

        public static final int player_widget_qibubble_back = 2131302425;

        public static final int player_widget_qibubble_bottom_area = 2131302426;

        public static final int player_widget_qibubble_play = 2131302427;

        public static final int player_widget_qibubble_toland = 2131302428;

        public static final int player_widget_qibubble_top_area = 2131302429;

        public static final int portrait_middle_layout = 2131302430;

        public static final int portrait_video_controller = 2131302431;

        public static final int preview_desc = 2131302432;

        public static final int progress = 2131299523;

        public static final int qylt_close_iv = 2131302433;

        public static final int qylt_player_barrage_status_text = 2131302434;

        public static final int qylt_player_brightness_control = 2131302435;

        public static final int qylt_player_brightness_img = 2131302436;

        public static final int qylt_player_volume_control = 2131302437;

        public static final int qylt_player_volume_icon = 2131302438;

        public static final int qylt_video_accurate_seek_arrow_iv = 2131302439;

        public static final int qylt_video_accurate_seek_tv = 2131302440;

        public static final int qylt_video_advance_setting_desc = 2131302441;

        public static final int qylt_video_advance_setting_name = 2131302442;

        public static final int qylt_video_advance_setting_tag = 2131302443;

        public static final int qylt_video_advance_setting_title = 2131302444;

        public static final int qylt_video_bit_stream_advance_setting = 2131302445;

        public static final int qylt_video_bit_stream_title = 2131302446;

        public static final int qylt_video_player_back = 2131302447;

        public static final int qylt_video_setting_open_btn = 2131302448;

        public static final int qylt_video_tag_hide_permanent_box = 2131302449;

        public static final int qylt_video_zqyh_icon = 2131302450;

        public static final int qylt_volume_progressbar = 2131302451;

        public static final int qyvideo_view_progress_gesture_pre_img = 2131302452;

        public static final int qyvideo_view_progress_gesture_pre_layout = 2131302453;

        public static final int rateListView = 2131302454;

        public static final int rightSetting = 2131302455;

        public static final int rightSetting_root = 2131302456;

        public static final int right_arrow_image = 2131302457;

        public static final int right_arrow_lottie = 2131302458;

        public static final int ruler_degree_text = 2131302459;

        public static final int single_back = 2131302460;

        public static final int speed = 2131302461;

        public static final int speed_desc = 2131302462;

        public static final int speed_lottie_tips = 2131302463;

        public static final int speed_play_ad_text = 2131302464;

        public static final int speed_play_ad_view = 2131302465;

        public static final int speed_play_layout = 2131302466;

        public static final int speed_relative = 2131302467;

        public static final int speed_text = 2131302468;

        public static final int subtitle_item = 2131302469;

        public static final int subtitle_tag = 2131302470;

        public static final int super_resolution_button = 2131302471;

        public static final int super_resolution_layout = 2131302472;

        public static final int system_layout = 2131302473;

        public static final int tag_key_only_you_item_position = 2131302474;

        public static final int tag_key_only_you_item_star_id = 2131302475;

        public static final int tag_key_player_fade_anim = 2131302476;

        public static final int tag_key_player_hdr_dolby_type = 2131302477;

        public static final int tag_key_player_permanent_box = 2131302478;

        public static final int tag_key_player_prompt_item_id = 2131302479;

        public static final int tag_key_player_prompt_position = 2131302480;

        public static final int tag_key_player_prompt_priority = 2131302481;

        public static final int textview_075_speed = 2131302482;

        public static final int textview_125_speed = 2131302483;

        public static final int textview_150_speed = 2131302484;

        public static final int textview_200_speed = 2131302485;

        public static final int textview_300_speed = 2131302486;

        public static final int textview_normal_speed = 2131302487;

        public static final int timing_close = 2131302488;

        public static final int timing_close_button = 2131302489;

        public static final int tipChangeRateTitle = 2131302490;

        public static final int tips1_text = 2131302491;

        public static final int tips_container_without_bg = 2131302492;

        public static final int tips_gradient_bg = 2131302493;

        public static final int tips_text = 2131302494;

        public static final int title = 2131301025;

        public static final int title_layout = 2131301062;

        public static final int topLayout = 2131302495;

        public static final int top_grid = 2131302496;

        public static final int tv_buy_vip = 2131302497;

        public static final int tv_countdown_login = 2131302498;

        public static final int tv_countdown_operation = 2131302499;

        public static final int tv_countdown_tip_content = 2131302500;

        public static final int tv_dolby_open_or_close = 2131302501;

        public static final int tv_dolby_text = 2131302502;

        public static final int tv_duration = 2131302503;

        public static final int tv_duration_divider = 2131302504;

        public static final int tv_login = 2131302505;

        public static final int tv_normal_box_button_text = 2131302506;

        public static final int tv_normal_box_button_text2 = 2131302507;

        public static final int tv_normal_box_text = 2131302508;

        public static final int tv_normal_tips = 2131302509;

        public static final int tv_operation = 2131302510;

        public static final int tv_position = 2131302511;

        public static final int tv_tip_content = 2131302512;

        public static final int vertical_video_controller = 2131302513;

        public static final int video_option_more = 2131302514;

        public static final int video_root = 2131302515;

        public static final int video_title = 2131302516;

        public static final int video_view = 2131301488;

        public static final int video_view_player_dolby_vision_layout = 2131302517;

        public static final int viewstub_danmakus = 2131302518;

        public static final int vip_icon = 2131302519;

        public static final int zoomAIButton = 2131302520;

        public static final int zoomAILayout = 2131302521;
    }

    public static final class layout {
        private layout() {
        }

        public static final int land_speed_tip_view = 2131494226;

        public static final int player_audio_land_control_view = 2131494227;

        public static final int player_audio_mode_notification_ly = 2131494228;

        public static final int player_audio_portrait_control_view = 2131494229;

        public static final int player_audio_vertical_full_control_view = 2131494230;

        public static final int player_biz_bullet_time_layout = 2131494231;

        public static final int player_full_multi_view = 2131494232;

        public static final int player_land_right_area_timer_item = 2131494233;

        public static final int player_landscape_bottom_view = 2131494234;

        public static final int player_landscape_gesture_ai_fast_forward_popup = 2131494235;

        public static final int player_landscape_middle_view = 2131494236;

        public static final int player_landscape_right_area_audio_timer = 2131494237;

        public static final int player_landscape_top_view = 2131494238;

        public static final int player_multi_view_people_multihead = 2131494239;

        public static final int player_multi_view_people_singlehead = 2131494240;

        public static final int player_piecemeal_bottom_layer_layout = 2131494241;

        public static final int player_piecemeal_custom_bottom_box_container = 2131494242;

        public static final int player_piecemeal_custom_bottom_tips_container = 2131494243;

        public static final int player_piecemeal_custom_keyboard_tips_container = 2131494244;

        public static final int player_piecemeal_custom_panel_tips_container = 2131494245;

        public static final int player_piecemeal_dolby_bottom_box = 2131494246;

        public static final int player_piecemeal_dolby_bottom_tips = 2131494247;

        public static final int player_piecemeal_normal_bottom_box = 2131494248;

        public static final int player_piecemeal_normal_bottom_tips = 2131494249;

        public static final int player_piecemeal_normal_keyboard_tips = 2131494250;

        public static final int player_piecemeal_normal_panel_tips = 2131494251;

        public static final int player_piecemeal_normal_spannable_bottom_box = 2131494252;

        public static final int player_piecemeal_rate_bottom_tips = 2131494253;

        public static final int player_piecemeal_subtitle_bottom_tips = 2131494254;

        public static final int player_piecemeal_top_layer_layout = 2131494255;

        public static final int player_piecemeal_trysee = 2131494256;

        public static final int player_pip_bottom_view = 2131494257;

        public static final int player_portrait_bottom_view = 2131494258;

        public static final int player_portrait_middle_view = 2131494259;

        public static final int player_portrait_top_view = 2131494260;

        public static final int player_right_area_audio_track_item = 2131494261;

        public static final int player_right_area_bit_stream = 2131494262;

        public static final int player_right_area_bit_stream_item = 2131494263;

        public static final int player_right_area_bit_stream_setting = 2131494264;

        public static final int player_right_area_common = 2131494265;

        public static final int player_right_area_language = 2131494266;

        public static final int player_right_area_only_you = 2131494267;

        public static final int player_right_area_only_you_item = 2131494268;

        public static final int player_right_area_setting = 2131494269;

        public static final int player_right_area_setting_top_grid_item = 2131494270;

        public static final int player_right_area_speed_play_layout = 2131494271;

        public static final int player_right_area_subtitle_item = 2131494272;

        public static final int player_trial_listening_tip_default = 2131494273;

        public static final int player_trysee_area_mode_dialog = 2131494274;

        public static final int player_trysee_buy_info_dialog = 2131494275;

        public static final int player_trysee_common_buy_info_dialog = 2131494276;

        public static final int player_trysee_common_confirm_dialog = 2131494277;

        public static final int player_trysee_confirm_dialog = 2131494278;

        public static final int player_vertical_bottom_view = 2131494279;

        public static final int player_vertical_middle_view = 2131494280;

        public static final int player_vertical_top_view = 2131494281;

        public static final int player_video_view = 2131494282;

        public static final int player_video_view_4_danmaku_normal = 2131494283;

        public static final int player_video_view_buy_info_dialog_buy = 2131494284;

        public static final int player_widget_qibubble_layout = 2131494285;

        public static final int qiyi_sdk_cast_guide_on_pre_ads = 2131494286;

        public static final int qiyi_sdk_player_qimo_icon = 2131494287;

        public static final int qiyi_video_view_player_popup_seek = 2131494288;

        public static final int qylt_player_barrage_status_bottom_tips = 2131494289;

        public static final int qylt_player_brightness_popup_layout = 2131494290;

        public static final int qylt_player_volume_popup_layout = 2131494291;

        public static final int qyvideo_view_popup_seek_pre_img = 2131494292;

        public static final int video_view_player_land_auto_rate_pager_item = 2131494293;

        public static final int video_view_player_land_dolby_audio_animation = 2131494294;

        public static final int video_view_player_land_hdr_pager_introduce = 2131494295;

        public static final int video_view_player_land_hdr_pager_item = 2131494296;

        public static final int video_view_player_portrait_dolby_audio_animation = 2131494297;
    }

    public static final class string {
        private string() {
        }

        public static final int ai_fast_forward_tip_cancel = 2131889619;

        public static final int audio_to_video_is_timing = 2131889620;

        public static final int cancel = 2131886340;

        public static final int code_rate_changed_wifi_case = 2131889621;

        public static final int code_rate_tip_changed_failed = 2131889622;

        public static final int code_rate_tip_changed_info = 2131889623;

        public static final int code_rate_tip_changed_msg_vip = 2131889624;

        public static final int code_rate_tip_changing_info = 2131889625;

        public static final int code_rate_tip_opened_dv_and_dolby_vip = 2131889626;

        public static final int mobile_network_play_audio_toast_tip_size = 2131889627;

        public static final int play_control_buffering_close_dolby_tip = 2131889628;

        public static final int play_control_buffering_vip_close_dolby_tip = 2131889629;

        public static final int play_control_dolbu_free_end_tips = 2131889630;

        public static final int play_control_dolby_changed_huanrao = 2131889631;

        public static final int play_control_dolby_changed_quanjing = 2131889632;

        public static final int play_control_dolby_free_tips = 2131889633;

        public static final int play_control_language_changed = 2131889634;

        public static final int play_control_language_changing = 2131889635;

        public static final int play_control_subtitle_changed = 2131889636;

        public static final int player_ai_fast_forward_seek_jump = 2131889637;

        public static final int player_ai_fast_forward_seek_jump_flag = 2131889638;

        public static final int player_ai_fast_forward_seek_tip = 2131889639;

        public static final int player_ai_jump_flag = 2131889640;

        public static final int player_audio_mode_timing_close = 2131889641;

        public static final int player_audio_timing_play_30min = 2131889642;

        public static final int player_audio_timing_play_60min = 2131889643;

        public static final int player_audio_timing_play_90min = 2131889644;

        public static final int player_audio_timing_play_compelet = 2131889645;

        public static final int player_audio_timing_play_two_eposides_compelet = 2131889646;

        public static final int player_audion_timing_not_open = 2131889647;

        public static final int player_auto_rate_1080P = 2131889648;

        public static final int player_auto_rate_360P = 2131889649;

        public static final int player_auto_rate_480P = 2131889650;

        public static final int player_auto_rate_4k = 2131889651;

        public static final int player_auto_rate_720P = 2131889652;

        public static final int player_buy_area_tip = 2131889653;

        public static final int player_buy_current_video = 2131889654;

        public static final int player_buy_tennis_vip = 2131889655;

        public static final int player_buy_tennis_vip_icon = 2131889656;

        public static final int player_buy_vip = 2131889657;

        public static final int player_buy_vip_get_coupoun = 2131889658;

        public static final int player_buy_vip_get_no_coupoun = 2131889659;

        public static final int player_buyinfo_dialog_buy_title = 2131889660;

        public static final int player_buyinfo_dialog_watch_title = 2131889661;

        public static final int player_buyinfo_no_ticket_and_has_draw_conpoun = 2131889662;

        public static final int player_buyinfo_tip_price = 2131889663;

        public static final int player_buyinfo_tip_valid = 2131889664;

        public static final int player_chang_auto_rate_tip = 2131889665;

        public static final int player_changing_auto_rate_tip = 2131889666;

        public static final int player_continue_bue_vip_get_coupoun = 2131889667;

        public static final int player_continue_bue_vip_get_no_coupoun = 2131889668;

        public static final int player_continue_buy_vip_by_draw_oupoun = 2131889669;

        public static final int player_control_dolby_try_end_and_open = 2131889670;

        public static final int player_control_tips_buffer_close_dolby = 2131889671;

        public static final int player_custom_video_tips = 2131889672;

        public static final int player_danmaku_send = 2131889673;

        public static final int player_danmaku_send_default = 2131889674;

        public static final int player_danmaku_send_invalid = 2131889675;

        public static final int player_danmaku_send_open = 2131889676;

        public static final int player_dolby = 2131889677;

        public static final int player_dolby_atmos = 2131889678;

        public static final int player_dolby_audio = 2131889679;

        public static final int player_dolby_tips_close_changing = 2131889680;

        public static final int player_dolby_tips_close_succeed = 2131889681;

        public static final int player_dolby_tips_dolby = 2131889682;

        public static final int player_dolby_tips_dolby_atoms = 2131889683;

        public static final int player_dolby_tips_dolby_audio = 2131889684;

        public static final int player_dolby_tips_open_succeed = 2131889685;

        public static final int player_dolby_vision = 2131889686;

        public static final int player_downlaod_rate_desc = 2131889687;

        public static final int player_error_concurrent_stream_tip = 2131889688;

        public static final int player_hdr_introduce_hdr_max_btn = 2131889689;

        public static final int player_hdr_introduce_hdr_max_btn_open = 2131889690;

        public static final int player_hdr_introduce_hdr_tip = 2131889691;

        public static final int player_high_bit_rate = 2131889692;

        public static final int player_invalid_speed_tip = 2131889693;

        public static final int player_landcape_rate_hdr_10 = 2131889694;

        public static final int player_last_only_you_will_done = 2131889695;

        public static final int player_listening_tip_buy_vip = 2131889696;

        public static final int player_login = 2131889697;

        public static final int player_login_tennis_vip = 2131889698;

        public static final int player_long_press_ai_jump_tip = 2131889699;

        public static final int player_long_press_ai_tip = 2131889700;

        public static final int player_long_press_tip = 2131889701;

        public static final int player_mobile_network_trysee_audio_not_support = 2131889702;

        public static final int player_module_timer_pop_cancel = 2131889703;

        public static final int player_module_timer_pop_ok = 2131889704;

        public static final int player_module_timer_pop_ok_default = 2131889705;

        public static final int player_module_timer_pop_tip = 2131889706;

        public static final int player_multi_view_audio_tip_close_text = 2131889707;

        public static final int player_multi_view_audio_tip_open_text = 2131889708;

        public static final int player_multi_view_change_rate_text = 2131889709;

        public static final int player_multi_view_download_fail = 2131889710;

        public static final int player_multi_view_end_tip = 2131889711;

        public static final int player_multi_view_lock_orientation_tip = 2131889712;

        public static final int player_multi_view_lock_tip = 2131889713;

        public static final int player_multi_view_un_lock_tip = 2131889714;

        public static final int player_next_only_you_will_play_soon = 2131889715;

        public static final int player_no_network_tip = 2131889716;

        public static final int player_non_only_you = 2131889717;

        public static final int player_normal_buy_video = 2131889718;

        public static final int player_only_you_item_full_video = 2131889719;

        public static final int player_only_you_item_time = 2131889720;

        public static final int player_only_you_item_title = 2131889721;

        public static final int player_open_local_zqyh_rate_fail_button = 2131889722;

        public static final int player_open_local_zqyh_rate_fail_tip = 2131889723;

        public static final int player_pip_forward_button_title = 2131889724;

        public static final int player_pip_ops_not_allowed = 2131889725;

        public static final int player_pip_pause_button_title = 2131889726;

        public static final int player_pip_rewind_button_title = 2131889727;

        public static final int player_pip_start_button_title = 2131889728;

        public static final int player_rate_1080_120_desc = 2131889729;

        public static final int player_rate_1080_120_try = 2131889730;

        public static final int player_rate_1080_60_desc = 2131889731;

        public static final int player_rate_1080_60_try = 2131889732;

        public static final int player_rate_1080_90_desc = 2131889733;

        public static final int player_rate_1080_90_try = 2131889734;

        public static final int player_rate_1080_limited_tip = 2131889735;

        public static final int player_rate_1080_sdr_desc = 2131889736;

        public static final int player_rate_auto = 2131889737;

        public static final int player_rate_hdr = 2131889738;

        public static final int player_rate_hdr_10 = 2131889739;

        public static final int player_rate_hdr_cuva = 2131889740;

        public static final int player_rate_js = 2131889606;

        public static final int player_rate_simple_1080 = 2131889608;

        public static final int player_rate_simple_dolby_vision = 2131889741;

        public static final int player_rate_simple_hdr = 2131889742;

        public static final int player_recover_normal_speed_tip = 2131889743;

        public static final int player_setting_audio_text = 2131889744;

        public static final int player_setting_cast_text = 2131889745;

        public static final int player_setting_danmaku_setting_text = 2131889746;

        public static final int player_setting_danmaku_text_close = 2131889747;

        public static final int player_setting_danmaku_text_open = 2131889748;

        public static final int player_setting_full_size = 2131889749;

        public static final int player_setting_pip_text = 2131889750;

        public static final int player_setting_rate_text = 2131889751;

        public static final int player_setting_speed_text = 2131889752;

        public static final int player_size_ai_fullscreen = 2131889753;

        public static final int player_speed_tip = 2131889754;

        public static final int player_sport_buy_ticket_loading = 2131889755;

        public static final int player_sport_buy_vip_and_login_content = 2131889756;

        public static final int player_sport_buy_vip_button = 2131889757;

        public static final int player_sport_buy_vip_content = 2131889758;

        public static final int player_tips_mobile_data_auto_rate_tip = 2131889759;

        public static final int player_tips_net_data_buy_tips_text_start = 2131889760;

        public static final int player_tips_net_data_common_tips = 2131889761;

        public static final int player_tips_net_data_size = 2131888046;

        public static final int player_trial_listening_tip_buy_vip = 2131889762;

        public static final int player_trial_listening_tip_buy_vip_and_login_content = 2131889763;

        public static final int player_try_rate_hdr_max = 2131889764;

        public static final int player_tryseetip_buy_paopao_vip = 2131889765;

        public static final int player_tryseetip_buy_paopao_vip_and_login_content = 2131889766;

        public static final int player_tryseetip_buy_video_and_login_content = 2131889767;

        public static final int player_tryseetip_buy_video_content = 2131889768;

        public static final int player_tryseetip_buy_vip_and_login_content = 2131889769;

        public static final int player_tryseetip_buy_vip_content = 2131889770;

        public static final int player_tryseetip_dialog_vip_buy_video = 2131889771;

        public static final int player_tryseetip_dialog_vip_consume_coupon = 2131889772;

        public static final int player_tryseetip_dialog_vip_consume_info = 2131889773;

        public static final int player_tryseetip_not_login_buy_tennis_vip = 2131889774;

        public static final int player_tryseetip_use_coupon_content = 2131889775;

        public static final int player_unlock_for_watch = 2131889776;

        public static final int player_use_coupon_watch = 2131889777;

        public static final int player_use_tiket_success_tip = 2131889778;

        public static final int player_video_not_support_audio = 2131889779;

        public static final int qylt_player_auto_rate_4k_item = 2131889780;

        public static final int qylt_video_slide_up_accurate_seek = 2131889781;

        public static final int ticket_buy_error = 2131889782;

        public static final int ticket_buy_loading = 2131889783;

        public static final int tw_player_tryseetip_buy_vip_dialog = 2131889784;

        public static final int tw_player_use_ticket_success_tip = 2131889785;

        public static final int unlock_single_dialog_content = 2131889786;

        public static final int unlock_single_dialog_i_know = 2131889787;

        public static final int unlock_single_dialog_title = 2131889788;

        public static final int video_view_net_layer_hot_show_toast_msg = 2131889789;

        public static final int video_view_player_unicom_over_tips = 2131889790;

        public static final int video_view_turn_on_zoom_ai_tip = 2131889791;

        public static final int vr_gyro_disable = 2131889792;

        public static final int vr_gyro_enable = 2131889793;
    }

    public static final class style {
        private style() {
        }

        public static final int common_dialog = 2131953205;

        public static final int playerLandSpeedPlayNormalText = 2131953206;

        public static final int player_buyinfo_discountPrice1 = 2131953207;

        public static final int player_buyinfo_discountPrice2 = 2131953208;

        public static final int player_buyinfo_originalPrice = 2131953209;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] DanmakuCustomSeekBar = {2130968687, 2130970767, 2130970768};

        public static final int DanmakuCustomSeekBar_background_color = 0;

        public static final int DanmakuCustomSeekBar_end_color = 1;

        public static final int DanmakuCustomSeekBar_start_color = 2;

        public static final int[] GradientProgressBar = {2130970769, 2130970770};

        public static final int GradientProgressBar_gp_max_progress = 0;

        public static final int GradientProgressBar_gp_progress = 1;

        public static final int[] MultiModeSeekBar = {2130970771, 2130970772, 2130970773, 2130970774, 2130970775, 2130970776, 2130970777, 2130970778, 2130970779, 2130970780, 2130970781, 2130970782, 2130970783, 2130970784, 2130970785, 2130970786, 2130970787, 2130970788, 2130970789};

        public static final int MultiModeSeekBar_accurate_seek_open = 0;

        public static final int MultiModeSeekBar_curve_fill_color = 1;

        public static final int MultiModeSeekBar_curve_max_height = 2;

        public static final int MultiModeSeekBar_curve_min_height = 3;

        public static final int MultiModeSeekBar_dot_color = 4;

        public static final int MultiModeSeekBar_dot_radius = 5;

        public static final int MultiModeSeekBar_indicator_gradient_endColor = 6;

        public static final int MultiModeSeekBar_indicator_gradient_startColor = 7;

        public static final int MultiModeSeekBar_indicator_shadow_width = 8;

        public static final int MultiModeSeekBar_perspective_color = 9;

        public static final int MultiModeSeekBar_progressDragEnable = 10;

        public static final int MultiModeSeekBar_progress_maxHeight = 11;

        public static final int MultiModeSeekBar_singleClickEnable = 12;

        public static final int MultiModeSeekBar_smooth_factor = 13;

        public static final int MultiModeSeekBar_snippet_color = 14;

        public static final int MultiModeSeekBar_snippet_progressDrawable = 15;

        public static final int MultiModeSeekBar_track_bg_color = 16;

        public static final int MultiModeSeekBar_track_color = 17;

        public static final int MultiModeSeekBar_track_progressDrawable = 18;

        public static final int[] ProgressBarEx = {2130970533, 2130970790, 2130970791, 2130970792, 2130970793, 2130970794, 2130970795, 2130970796, 2130970797, 2130970798, 2130970799};

        public static final int ProgressBarEx_thumbColor = 0;

        public static final int ProgressBarEx_barAngle = 1;

        public static final int ProgressBarEx_barBgColor = 2;

        public static final int ProgressBarEx_barColor = 3;

        public static final int ProgressBarEx_barEndColor = 4;

        public static final int ProgressBarEx_barHeight = 5;

        public static final int ProgressBarEx_barStartColor = 6;

        public static final int ProgressBarEx_max = 7;

        public static final int ProgressBarEx_perspectiveColor = 8;

        public static final int ProgressBarEx_thumbHeight = 9;

        public static final int ProgressBarEx_thumbWidth = 10;

        public static final int[] VideoviewStyleable = {2130970800, 2130970801, 2130970802};

        public static final int VideoviewStyleable_danmakuview_above_videoview = 0;

        public static final int VideoviewStyleable_videoview_background_color = 1;

        public static final int VideoviewStyleable_videoview_textureview = 2;
    }
}
