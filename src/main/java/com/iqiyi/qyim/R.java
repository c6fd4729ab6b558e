package com.iqiyi.qyim;

public final class R {
    private R() {
    }

    public static final class IdRes2 {
        private IdRes2() {
        }

        public static final int ll_message_rich_link_single_details = 2131302017;
    }

    public static final class anim {
        private anim() {
        }

        public static final int im_slide_in_front_global = 2130772175;

        public static final int im_slide_out_right_global = 2130772176;

        public static final int pp_breathe_progress_bar = 2130772177;

        public static final int push_left_in = 2130772178;

        public static final int push_left_out = 2130772179;
    }

    public static final class color {
        private color() {
        }

        public static final int base_bg1_2_CLR = 2131099774;

        public static final int base_bg2_CLR = 2131099778;

        public static final int base_green2_CLR_dark = 2131102481;

        public static final int base_green2_CLR_light = 2131099795;

        public static final int base_level1_CLR = 2131099816;

        public static final int base_level1_CLR_dark = 2131099817;

        public static final int base_level1_CLR_light = 2131099818;

        public static final int base_level2_CLR = 2131099821;

        public static final int base_level2_CLR_dark = 2131102482;

        public static final int base_level2_CLR_light = 2131099823;

        public static final int base_level3_CLR = 2131099826;

        public static final int base_line_CLR = 2131099830;

        public static final int color_333333 = 2131099991;

        public static final int color_999999 = 2131100023;

        public static final int color_brand_1 = 2131100047;

        public static final int color_ffffff = 2131100178;

        public static final int color_gray_2 = 2131100240;

        public static final int color_gray_4 = 2131100247;

        public static final int color_gray_6_1 = 2131100253;

        public static final int color_gray_7_1 = 2131100259;

        public static final int custom_state_helper_tips_bg_color = 2131102483;

        public static final int custom_state_helper_tips_bg_color_dark = 2131102484;

        public static final int custom_state_helper_tips_color = 2131102485;

        public static final int evvolio_color_26ffffff = 2131102486;

        public static final int evvolio_color_99ffffff = 2131102487;

        public static final int evvolio_color_f2ffffff = 2131102488;

        public static final int evvolio_color_ff00b84d = 2131102489;

        public static final int evvolio_color_ff14161a = 2131102490;

        public static final int evvolio_color_ff202226 = 2131102491;

        public static final int evvolio_color_fff65175 = 2131102492;

        public static final int im_common_text_color = 2131100607;

        public static final int im_no_data_text = 2131100623;

        public static final int im_setting_bg_dark = 2131102493;

        public static final int im_setting_bg_light = 2131102494;

        public static final int im_setting_deliver_bg_dark = 2131102495;

        public static final int im_setting_deliver_bg_light = 2131102496;

        public static final int im_title_tab_mint_green = 2131100634;

        public static final int qy_ali_color_icon_secondary = 2131101804;

        public static final int white = 2131102473;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int im_chat_item_bottom_margin = 2131167646;

        public static final int im_chat_item_bottom_padding_all = 2131167647;

        public static final int im_chat_item_top_margin = 2131167648;

        public static final int im_message_timestamp_margin_bottom = 2131167649;

        public static final int im_message_timestamp_margin_top = 2131167650;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int avatar_thumb_bg_x = 2131233902;

        public static final int custom_state_bg = 2131233903;

        public static final int evvolio_im_common_text_dark_bg = 2131233904;

        public static final int evvolio_notification_message_bg = 2131233905;

        public static final int im_anim_play_audio_left = 2131233906;

        public static final int im_anim_play_audio_right = 2131233907;

        public static final int im_checkbox_dark = 2131233908;

        public static final int im_checkbox_light = 2131233909;

        public static final int im_common_text_bg = 2131233910;

        public static final int im_common_text_bg_to = 2131233911;

        public static final int im_dialog_bg = 2131231625;

        public static final int im_icon_message_audio_left_v3 = 2131231646;

        public static final int im_icon_message_audio_right = 2131233912;

        public static final int im_icon_message_background_from_star = 2131233913;

        public static final int im_icon_multi_func_camera = 2131231652;

        public static final int im_icon_multi_func_gallery = 2131231653;

        public static final int im_icon_record_up = 2131231656;

        public static final int im_icon_record_value1 = 2131231657;

        public static final int im_icon_record_value2 = 2131231658;

        public static final int im_icon_record_value3 = 2131231659;

        public static final int im_icon_record_value4 = 2131231660;

        public static final int im_icon_record_value5 = 2131231661;

        public static final int im_icon_session_ignore = 2131233914;

        public static final int im_input_bar_recorder_btn_bg = 2131233915;

        public static final int im_input_bar_recorder_btn_bg_pressed = 2131233916;

        public static final int im_message_card_item_bg = 2131233917;

        public static final int im_no_data_go_to_btn_bg = 2131231678;

        public static final int im_represent_commit = 2131233918;

        public static final int im_represent_no_commit = 2131233919;

        public static final int im_selector_button_chatmode_expression = 2131233920;

        public static final int im_selector_button_chatmode_keyboard_nor = 2131233921;

        public static final int im_selector_button_chatmode_talk_nor = 2131233922;

        public static final int im_setting_danmu_show = 2131233923;

        public static final int im_setting_item_bg = 2131233924;

        public static final int im_setting_item_bg_b = 2131233925;

        public static final int im_setting_item_bg_n = 2131233926;

        public static final int im_setting_item_bg_t = 2131233927;

        public static final int im_title_bar_setting_bg_icon = 2131231708;

        public static final int im_unreadcount_99plus = 2131231710;

        public static final int next_arrow = 2131233928;

        public static final int next_arrow_dark = 2131233929;

        public static final int no_network_default_image = 2131233930;

        public static final int pp_common_general_default_bg = 2131232530;

        public static final int pp_icon_avatar_default = 2131233931;

        public static final int pp_identity_v_pic = 2131233932;

        public static final int sex_boy_icon = 2131233933;

        public static final int sex_girl_icon = 2131233934;

        public static final int vector_base_close = 2131233935;
    }

    public static final class id {
        private id() {
        }

        public static final int blue_tips = 2131302963;

        public static final int login_tips = 2131302964;

        public static final int message_scroll_view = 2131302965;

        public static final int recommend_layout = 2131300154;

        public static final int rv_recommend = 2131302966;

        public static final int tv_reply_tips = 2131302967;

        public static final int tv_thumbs_up_tips = 2131302968;

        public static final int avatar = 2131296500;

        public static final int blacklist_ll = 2131302018;

        public static final int blacklist_switch = 2131302019;

        public static final int blue_message_item_subtitle = 2131302020;

        public static final int blue_message_item_title = 2131302021;

        public static final int blue_message_module_item = 2131302022;

        public static final int blue_module_item_avatar = 2131302023;

        public static final int bottom_line = 2131296655;

        public static final int btn = 2131296692;

        public static final int btn_input_record_voice = 2131302024;

        public static final int btn_left = 2131302025;

        public static final int btn_right = 2131302026;

        public static final int bullet_always_no_deliver = 2131302027;

        public static final int bullet_day_deliver = 2131302028;

        public static final int bullet_tips_iv = 2131302029;

        public static final int chat_item_ll = 2131302030;

        public static final int chat_no_data_layout = 2131302031;

        public static final int chat_setting_avatar = 2131302032;

        public static final int chat_setting_title = 2131302033;

        public static final int clear_chat_history_ll = 2131302034;

        public static final int container_ll = 2131302035;

        public static final int custom_state_content = 2131302036;

        public static final int custom_state_ll = 2131302037;

        public static final int custom_state_time = 2131302038;

        public static final int custom_state_title = 2131302039;

        public static final int deliver_line = 2131302040;

        public static final int dismiss = 2131297169;

        public static final int divider = 2131297183;

        public static final int dsp = 2131297234;

        public static final int empty_view = 2131297293;

        public static final int et_input_msg = 2131302041;

        public static final int feige_msg_ignore_ll = 2131302042;

        public static final int feige_msg_ignore_switch = 2131302043;

        public static final int fragment_container = 2131297462;

        public static final int gender_img = 2131301680;

        public static final int ib_multi_func_icon = 2131302044;

        public static final int ibtn_input_edit_or_talk = 2131302045;

        public static final int ibtn_input_expression = 2131302046;

        public static final int ibtn_input_func = 2131302047;

        public static final int im_audio_duration_text = 2131302048;

        public static final int im_audio_icon_left = 2131302049;

        public static final int im_audio_icon_right = 2131302050;

        public static final int im_card_des = 2131302051;

        public static final int im_card_identify = 2131302052;

        public static final int im_card_identify_icon = 2131302053;

        public static final int im_card_title = 2131302054;

        public static final int im_card_top_title = 2131302055;

        public static final int im_card_user_icon = 2131302056;

        public static final int im_card_user_icon_identify = 2131302057;

        public static final int im_card_user_icon_rl = 2131302058;

        public static final int im_comment_msg = 2131302059;

        public static final int im_comment_msg_deliver = 2131302060;

        public static final int im_comment_msg_ll = 2131302061;

        public static final int im_comment_msg_switch = 2131302062;

        public static final int im_history_tip = 2131302063;

        public static final int im_item_label = 2131302064;

        public static final int im_new_msg_tip = 2131302065;

        public static final int im_new_msg_tip_num = 2131302066;

        public static final int im_player_im_arrow = 2131302067;

        public static final int im_player_im_hint_msg = 2131302068;

        public static final int im_player_im_ll = 2131302069;

        public static final int im_player_im_msg = 2131302070;

        public static final int im_player_online_arrow = 2131302071;

        public static final int im_player_online_hint_msg = 2131302072;

        public static final int im_player_online_ll = 2131302073;

        public static final int im_player_online_msg = 2131302074;

        public static final int im_praise_item_switch = 2131302075;

        public static final int im_praise_msg = 2131302076;

        public static final int im_private_title_bar = 2131302077;

        public static final int im_setting_bullet_always_ll = 2131302078;

        public static final int im_setting_bullet_always_no_ll = 2131302079;

        public static final int im_setting_bullet_day_ll = 2131302080;

        public static final int im_setting_bullet_msg_tips_always = 2131302081;

        public static final int im_setting_bullet_msg_tips_always_hint = 2131302082;

        public static final int im_setting_bullet_msg_tips_always_no = 2131302083;

        public static final int im_setting_bullet_msg_tips_always_no_hint = 2131302084;

        public static final int im_setting_bullet_msg_tips_day = 2131302085;

        public static final int im_setting_bullet_msg_tips_day_hint = 2131302086;

        public static final int im_setting_content = 2131302087;

        public static final int im_setting_interaction_followed_item_switch = 2131302088;

        public static final int im_setting_interaction_followed_msg = 2131302089;

        public static final int im_setting_interaction_followed_msg_ll = 2131302090;

        public static final int im_setting_interaction_msg_tips = 2131302091;

        public static final int im_setting_interaction_praise_msg_ll = 2131302092;

        public static final int im_setting_interaction_tips = 2131302093;

        public static final int im_setting_scrollview = 2131302094;

        public static final int im_setting_title_bar = 2131302095;

        public static final int iv_breathe_loading = 2131302096;

        public static final int iv_chat_avatar = 2131302097;

        public static final int iv_chat_avatar_identity = 2131302098;

        public static final int iv_left_avatar = 2131302099;

        public static final int iv_left_image = 2131302100;

        public static final int iv_left_sight = 2131302101;

        public static final int iv_message_rich_link_single_cover = 2131302102;

        public static final int iv_multi_func_beta = 2131302103;

        public static final int iv_right_avatar = 2131302104;

        public static final int iv_right_image = 2131302105;

        public static final int iv_right_sight = 2131302106;

        public static final int iv_session_ignore = 2131302107;

        public static final int iv_session_item_avatar = 2131302108;

        public static final int iv_warn_msg_fail = 2131302109;

        public static final int layout_message_rich_link_single = 2131302110;

        public static final int link_left_ll = 2131302111;

        public static final int ll_chat_layout_root = 2131302112;

        public static final int ll_msg_textpic_layout = 2131302113;

        public static final int lv_session = 2131302114;

        public static final int lv_session_item = 2131302115;

        public static final int message_disturb_ll = 2131302116;

        public static final int message_disturb_switch = 2131302117;

        public static final int message_silence_unread_dot = 2131302118;

        public static final int message_top_ll = 2131302119;

        public static final int message_top_switch = 2131302120;

        public static final int msg_notification_audio_mode_layout = 2131302121;

        public static final int msg_notification_top_desc = 2131302122;

        public static final int name = 2131298572;

        public static final int no_data_view = 2131302123;

        public static final int no_network_tips_ll = 2131302124;

        public static final int no_private_data_view = 2131302125;

        public static final int outer_ring_bg = 2131302126;

        public static final int pb_msg_sending = 2131302127;

        public static final int phone_title_logo = 2131299031;

        public static final int pp_chat_titlebar = 2131302128;

        public static final int pp_input_layout_chat = 2131302129;

        public static final int pp_label_view = 2131302130;

        public static final int pp_messages_view = 2131302131;

        public static final int pp_represent_cancel = 2131302132;

        public static final int pp_represent_commit = 2131302133;

        public static final int pp_represent_content = 2131302134;

        public static final int pp_rich_link_single_msg = 2131302135;

        public static final int pp_transparent_layer = 2131302136;

        public static final int praise_deliver = 2131302137;

        public static final int report_arrow = 2131300198;

        public static final int report_ll = 2131302138;

        public static final int rich_link_ll = 2131302139;

        public static final int rich_text_forbidden_tips = 2131302140;

        public static final int right_function_layout = 2131302141;

        public static final int rl_join_area = 2131302142;

        public static final int rl_label_layout = 2131302143;

        public static final int rl_msg_link_layout = 2131302144;

        public static final int rv_message_module = 2131302145;

        public static final int setting_player_container = 2131302146;

        public static final int status_bar_mask = 2131300730;

        public static final int sw_progresspieview = 2131302147;

        public static final int sw_progresspiew_text = 2131302148;

        public static final int task_main_app_initPlayer = 2131300919;

        public static final int task_main_app_init_image_loader = 2131300922;

        public static final int task_main_app_init_pingback_manager = 2131300926;

        public static final int texture_sight_player = 2131302149;

        public static final int thumbnail = 2131302150;

        public static final int title_bar_bg = 2131302151;

        public static final int title_bar_bottom_line = 2131302152;

        public static final int title_bar_bottom_line_subtitle = 2131302153;

        public static final int title_bar_center_original = 2131302154;

        public static final int title_bar_center_view = 2131302155;

        public static final int title_bar_container = 2131302156;

        public static final int title_bar_function = 2131302157;

        public static final int title_bar_function_name = 2131302158;

        public static final int title_bar_left_container = 2131302159;

        public static final int title_bar_new_content_container = 2131302160;

        public static final int title_bar_online = 2131302161;

        public static final int title_bar_right = 2131302162;

        public static final int title_bar_right_img_txt = 2131302163;

        public static final int title_bar_right_layout = 2131302164;

        public static final int title_bar_right_view = 2131302165;

        public static final int title_bar_sex = 2131302166;

        public static final int title_bar_title = 2131301051;

        public static final int title_bar_top_line = 2131302167;

        public static final int title_bar_top_line_title = 2131302168;

        public static final int title_bar_two_line_content = 2131302169;

        public static final int title_bar_user_avatar = 2131302170;

        public static final int title_bar_user_avatar_container = 2131302171;

        public static final int top_container = 2131302172;

        public static final int top_deliver = 2131302173;

        public static final int top_permission_popupwindow = 2131302174;

        public static final int tv_content_msg = 2131302175;

        public static final int tv_hidden_separator_text = 2131302176;

        public static final int tv_join_button = 2131302177;

        public static final int tv_left_nickanme = 2131302178;

        public static final int tv_message = 2131301246;

        public static final int tv_message_rich_link_single_description = 2131302179;

        public static final int tv_message_rich_link_single_title = 2131302180;

        public static final int tv_message_unread_dot = 2131302181;

        public static final int tv_msg = 2131302182;

        public static final int tv_msg_content = 2131302183;

        public static final int tv_msg_link_jump = 2131302184;

        public static final int tv_msg_ll = 2131302185;

        public static final int tv_msg_time = 2131302186;

        public static final int tv_msg_time_out = 2131302187;

        public static final int tv_msg_title = 2131302188;

        public static final int tv_msg_unread_reddot = 2131302189;

        public static final int tv_multi_func_name = 2131302190;

        public static final int tv_progress_right_sight = 2131302191;

        public static final int tv_sight_touch_quit = 2131302192;

        public static final int tv_title = 2131301359;

        public static final int tvbtn_input_send_msg = 2131302193;

        public static final int video_item_delete_layout = 2131302194;

        public static final int view_chat_history_arrow = 2131302195;

        public static final int view_chat_history_ll = 2131302196;

        public static final int view_separate = 2131302197;

        public static final int wm_tv_session_item_content = 2131302198;

        public static final int wm_tv_session_item_name = 2131302199;

        public static final int wm_tv_session_item_time = 2131302200;
    }

    public static final class layout {
        private layout() {
        }

        public static final int im_message_center_fragment = 2131494397;

        public static final int dialog_evvolio_alert = 2131494162;

        public static final int im_activity_feige_chat = 2131494163;

        public static final int im_activity_sight_play = 2131494164;

        public static final int im_audio_message_view_new = 2131494165;

        public static final int im_avatar_thumb = 2131494166;

        public static final int im_chat_custom_state_tips = 2131494167;

        public static final int im_chat_forbidden_tips = 2131494168;

        public static final int im_chat_setting_layout = 2131494169;

        public static final int im_chat_video_loading_failed = 2131494170;

        public static final int im_feige_account_setting_layout = 2131494171;

        public static final int im_home_activity_main = 2131494172;

        public static final int im_home_fragment_session_list = 2131494173;

        public static final int im_homepage_blue_message_module_item = 2131494174;

        public static final int im_homepage_notification_fragment_session_list = 2131494175;

        public static final int im_item_grid_multi_func = 2131494176;

        public static final int im_item_list_label_text = 2131494177;

        public static final int im_item_list_message_audio_left = 2131494178;

        public static final int im_item_list_message_audio_right = 2131494179;

        public static final int im_item_list_message_card_left = 2131494180;

        public static final int im_item_list_message_card_right = 2131494181;

        public static final int im_item_list_message_image_left = 2131494182;

        public static final int im_item_list_message_image_right = 2131494183;

        public static final int im_item_list_message_link_left = 2131494184;

        public static final int im_item_list_message_notify = 2131494185;

        public static final int im_item_list_message_pphelper_left = 2131494186;

        public static final int im_item_list_message_pphelper_right = 2131494187;

        public static final int im_item_list_message_rich_link_single = 2131494188;

        public static final int im_item_list_message_rich_text_card_left = 2131494189;

        public static final int im_item_list_message_rich_text_left = 2131494190;

        public static final int im_item_list_message_rich_text_right = 2131494191;

        public static final int im_item_list_message_sight_left = 2131494192;

        public static final int im_item_list_message_sight_right = 2131494193;

        public static final int im_item_list_message_text_card_left = 2131494194;

        public static final int im_item_list_message_text_left = 2131494195;

        public static final int im_item_list_message_text_right = 2131494196;

        public static final int im_item_list_message_textpic_left = 2131494197;

        public static final int im_item_list_sessions = 2131494198;

        public static final int im_layout_chat_msg_avatar = 2131494199;

        public static final int im_layout_input_bar = 2131494200;

        public static final int im_layout_message_link = 2131494201;

        public static final int im_layout_message_rich_link_single = 2131494202;

        public static final int im_layout_pphelper_message_view = 2131494203;

        public static final int im_listview_foot_view = 2131494204;

        public static final int im_message_hidden_separator = 2131494205;

        public static final int im_private_chat_activity = 2131494206;

        public static final int im_represent_dialog = 2131494207;

        public static final int im_setting_activity_main = 2131494208;

        public static final int im_setting_layout = 2131494209;

        public static final int im_setting_player_layout = 2131494210;

        public static final int im_stranger_fragment = 2131494211;

        public static final int im_sw_progresspie_dialog = 2131494212;

        public static final int im_title_bar_default = 2131494213;

        public static final int item_message_follow = 2131494214;
    }

    public static final class string {
        private string() {
        }

        public static final int im_read_all = 2131890002;

        public static final int ad_recommend = 2131889473;

        public static final int empty_data_toast = 2131889474;

        public static final int empty_notify_data_toast = 2131889475;

        public static final int evvolio_notification = 2131889476;

        public static final int im_appeal_result_fail = 2131889477;

        public static final int im_appeal_result_repeat_appeal_warning = 2131889478;

        public static final int im_appeal_result_repeat_appeal_warning_2 = 2131889479;

        public static final int im_appeal_result_success = 2131889480;

        public static final int im_center_pop_delete_all_query_tips = 2131889481;

        public static final int im_chat_error_type_message = 2131889482;

        public static final int im_chat_history_title = 2131889483;

        public static final int im_chat_setting_title = 2131889484;

        public static final int im_dialog_cancel = 2131889485;

        public static final int im_dialog_delete = 2131889486;

        public static final int im_feige_ignore_setting_title = 2131889487;

        public static final int im_goto_gongyue_txt = 2131889488;

        public static final int im_invalid_message_show_tips = 2131889489;

        public static final int im_message_expression_over_size = 2131889490;

        public static final int im_message_send_over_size = 2131889491;

        public static final int im_message_yql_share_tips = 2131889492;

        public static final int im_msgs_input_btn_cancel_talk = 2131889493;

        public static final int im_msgs_input_btn_press_talk = 2131889494;

        public static final int im_msgs_take_photo_unsuccessful = 2131889495;

        public static final int im_network_fail_toast_tips = 2131889496;

        public static final int im_new_msg_tip = 2131889497;

        public static final int im_no_display_guide_message = 2131889498;

        public static final int im_no_display_guide_ok = 2131889499;

        public static final int im_no_display_guide_tips = 2131889500;

        public static final int im_not_followed_empty_toast = 2131889501;

        public static final int im_player_online_close = 2131889502;

        public static final int im_player_online_open = 2131889503;

        public static final int im_private_chat_session_title = 2131889504;

        public static final int im_record_audio_again = 2131889505;

        public static final int im_releasesmallvideo_send_cancel = 2131889506;

        public static final int im_releasesmallvideo_send_or_not = 2131889507;

        public static final int im_releasesmallvideo_send_yes = 2131889508;

        public static final int im_send_msg_progress = 2131889509;

        public static final int im_setting_bullet_msg_tips = 2131889510;

        public static final int im_setting_bullet_msg_tips_always = 2131889511;

        public static final int im_setting_bullet_msg_tips_always_no = 2131889512;

        public static final int im_setting_bullet_msg_tips_day = 2131889513;

        public static final int im_setting_title = 2131889514;

        public static final int im_sight_not_available = 2131889515;

        public static final int im_sw_feed_upload_success = 2131889516;

        public static final int im_toast_no_emoji_data = 2131889517;

        public static final int im_toast_no_network = 2131889518;

        public static final int msg_stranger_guidance_image_toast = 2131889519;

        public static final int msg_stranger_guidance_record_toast = 2131889520;

        public static final int permission_des_gallery_content = 2131889521;

        public static final int permission_des_gallery_title = 2131889522;

        public static final int permission_des_micro_content = 2131889523;

        public static final int permission_des_micro_title = 2131889524;

        public static final int player_custom_state_boy_title = 2131889525;

        public static final int player_custom_state_girl_title = 2131889526;

        public static final int pp_fans_level_rank_list_title = 2131889527;

        public static final int pp_network_fail_toast_tips = 2131889528;

        public static final int reply_short_tips = 2131889529;

        public static final int reply_tips = 2131889530;

        public static final int send_loading = 2131889531;

        public static final int sensitive_popup_content = 2131889532;

        public static final int sensitive_popup_negative = 2131889533;

        public static final int sensitive_popup_positive = 2131889534;

        public static final int sensitive_popup_title = 2131889535;

        public static final int thumbs_up_short_tips = 2131889536;

        public static final int thumbs_up_tips = 2131889537;
    }

    public static final class style {
        private style() {
        }

        public static final int IMRecordingDialog = 2131953198;

        public static final int PPEntranceTipDialog = 2131953199;

        public static final int Theme_AppCompat_Dialog = 2131953200;

        public static final int dia_no_title = 2131953063;

        public static final int progresspiedialog = 2131953201;
    }
}
