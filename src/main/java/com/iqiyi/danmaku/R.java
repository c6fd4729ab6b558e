package com.iqiyi.danmaku;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int billboard_fade_in = 2130771999;
        public static final int billboard_fade_out = 2130772000;
        public static final int danmaku_anim_slide_in_bottom = 2130772021;
        public static final int danmaku_anim_slide_in_right = 2130772022;
        public static final int danmaku_anim_slide_out_bottom = 2130772023;
        public static final int danmaku_anim_slide_out_right = 2130772024;
        public static final int danmaku_attitude_bottom_enter = 2130772025;
        public static final int danmaku_attitude_bottom_exit = 2130772026;
        public static final int danmaku_auto_hint_pop = 2130772027;
        public static final int danmaku_menu_popup_down_enter = 2130772028;
        public static final int danmaku_menu_popup_down_exit = 2130772029;
        public static final int danmaku_pop_hint_enter = 2130772030;
        public static final int danmaku_pop_hint_exit = 2130772031;
        public static final int danmaku_skill_pop_enter = 2130772032;

        private anim() {
        }
    }

    public static final class color {
        public static final int address_text_color_hint = 2131099677;
        public static final int address_text_color_primary = 2131099678;
        public static final int color_00000000 = 2131099970;
        public static final int color_00ffffff = 2131099976;
        public static final int color_0affffff = 2131099977;
        public static final int color_0d000000 = 2131099979;
        public static final int color_0fffffff = 2131099980;
        public static final int color_131110 = 2131099981;
        public static final int color_14ffffff = 2131099982;
        public static final int color_16FFFFFF = 2131099983;
        public static final int color_1a000000 = 2131099984;
        public static final int color_1affffff = 2131099985;
        public static final int color_1fffffff = 2131099986;
        public static final int color_23d41e = 2131099988;
        public static final int color_24ffffff = 2131099989;
        public static final int color_26ffffff = 2131099990;
        public static final int color_33ffffff = 2131099994;
        public static final int color_35ffffff = 2131099995;
        public static final int color_3cd263 = 2131099996;
        public static final int color_3dffffff = 2131099997;
        public static final int color_40ffffff = 2131099998;
        public static final int color_4D000000 = 2131100000;
        public static final int color_4d7a0228 = 2131100001;
        public static final int color_4ddfe3eb = 2131100002;
        public static final int color_4dffe1b4 = 2131100003;
        public static final int color_4dffffff = 2131100004;
        public static final int color_5200af5f = 2131100005;
        public static final int color_5cf2cf9d = 2131100006;
        public static final int color_5cffffff = 2131100007;
        public static final int color_66000000 = 2131100008;
        public static final int color_665b0000 = 2131100010;
        public static final int color_66dfe3eb = 2131100012;
        public static final int color_66ffffff = 2131100013;
        public static final int color_75FFFFFF = 2131100014;
        public static final int color_7caed0 = 2131100015;
        public static final int color_80000000 = 2131100016;
        public static final int color_805cf8e6 = 2131100017;
        public static final int color_80ffffff = 2131100019;
        public static final int color_95adac = 2131100021;
        public static final int color_99000000 = 2131100022;
        public static final int color_99ffffff = 2131100024;
        public static final int color_A8A8A8 = 2131100025;
        public static final int color_attiude_danmaku = 2131100030;
        public static final int color_b2ffffff = 2131100031;
        public static final int color_b3000000 = 2131100032;
        public static final int color_b302eb3e = 2131100033;
        public static final int color_b350ba6b = 2131100034;
        public static final int color_b3f2964e = 2131100035;
        public static final int color_b3f65175 = 2131100036;
        public static final int color_b3ffd3b2 = 2131100037;
        public static final int color_b3ffd98c = 2131100038;
        public static final int color_b3ffffff = 2131100039;
        public static final int color_bdffffff = 2131100043;
        public static final int color_bfffffff = 2131100044;
        public static final int color_black = 2131100045;
        public static final int color_cc000000 = 2131100111;
        public static final int color_cdffffff = 2131100112;
        public static final int color_comment_score_danmaku_head_hint = 2131100113;
        public static final int color_comment_score_danmaku_tail_hint = 2131100114;
        public static final int color_d6ffffff = 2131100115;
        public static final int color_danmaku_forbid_confirm_text = 2131100117;
        public static final int color_danmaku_forbid_confirm_title = 2131100118;
        public static final int color_dbffffff = 2131100121;
        public static final int color_detail_report_cancel = 2131100125;
        public static final int color_detail_report_forbid = 2131100126;
        public static final int color_detail_report_forbid_hint = 2131100127;
        public static final int color_detail_report_submit_normal = 2131100128;
        public static final int color_detail_report_submit_selected = 2131100129;
        public static final int color_detail_report_text_selected = 2131100130;
        public static final int color_detail_report_title = 2131100131;
        public static final int color_dialog_divide = 2131100132;
        public static final int color_e611a636 = 2131100135;
        public static final int color_e6ffffff = 2131100137;
        public static final int color_f0ffffff = 2131100140;
        public static final int color_f2000000 = 2131100141;
        public static final int color_f200d157 = 2131100142;
        public static final int color_f2a09fff = 2131100143;
        public static final int color_f2f65175 = 2131100144;
        public static final int color_f2ffffff = 2131100145;
        public static final int color_fef2bb = 2131100148;
        public static final int color_ff000000 = 2131100149;
        public static final int color_ff00ab47 = 2131100150;
        public static final int color_ff00bbff = 2131100151;
        public static final int color_ff00d157 = 2131100152;
        public static final int color_ff11a635 = 2131100153;
        public static final int color_ff1d1d1d = 2131100154;
        public static final int color_ff1e2026 = 2131100155;
        public static final int color_ff1fbf47 = 2131100156;
        public static final int color_ff202020 = 2131100157;
        public static final int color_ff22262e = 2131100158;
        public static final int color_ff43280f = 2131100159;
        public static final int color_ff686B70 = 2131100160;
        public static final int color_ff7e97c8 = 2131100161;
        public static final int color_ff85888f = 2131100162;
        public static final int color_ff979797 = 2131100164;
        public static final int color_ffa09fff = 2131100165;
        public static final int color_ffc2ffd8 = 2131100166;
        public static final int color_ffc5fffd = 2131100167;
        public static final int color_ffccf5f2 = 2131100168;
        public static final int color_ffccfffb = 2131100169;
        public static final int color_ffdfe3eb = 2131100170;
        public static final int color_fff2ffb0 = 2131100171;
        public static final int color_fff42c5e = 2131100172;
        public static final int color_ffff8000 = 2131100173;
        public static final int color_ffffbf00 = 2131100174;
        public static final int color_ffffc9be = 2131100175;
        public static final int color_ffffd5a4 = 2131100176;
        public static final int color_ffffd6c8 = 2131100177;
        public static final int color_ffffffff = 2131100179;
        public static final int color_forbid_hint_text = 2131100180;
        public static final int color_forbid_text = 2131100181;
        public static final int color_green = 2131100295;
        public static final int color_grey_light = 2131100296;
        public static final int color_judge_bg = 2131100298;
        public static final int color_judge_current_process_text = 2131100299;
        public static final int color_judge_last_text = 2131100300;
        public static final int color_judge_my_opinion_text = 2131100301;
        public static final int color_judge_my_reason1_text = 2131100302;
        public static final int color_judge_my_reason_select_text = 2131100303;
        public static final int color_judge_my_reason_unselect_bg = 2131100304;
        public static final int color_judge_my_select1 = 2131100305;
        public static final int color_judge_my_select1_text = 2131100306;
        public static final int color_judge_my_select2 = 2131100307;
        public static final int color_judge_my_select2_stroke = 2131100308;
        public static final int color_judge_my_select2_text = 2131100309;
        public static final int color_judge_my_select_person_num = 2131100310;
        public static final int color_judge_next_btn_end_color = 2131100311;
        public static final int color_judge_next_btn_start_color = 2131100312;
        public static final int color_judge_next_disable_btn_end_color = 2131100313;
        public static final int color_judge_next_disable_btn_start_color = 2131100314;
        public static final int color_judge_other_text = 2131100315;
        public static final int color_judge_page_bg = 2131100316;
        public static final int color_judge_page_title_bg = 2131100317;
        public static final int color_judge_select_bg = 2131100318;
        public static final int color_judge_submit_opinion_result = 2131100319;
        public static final int color_judge_submit_text = 2131100320;
        public static final int color_judge_title_text = 2131100321;
        public static final int color_super_deify_hot_content = 2131100340;
        public static final int color_super_deify_hot_word = 2131100341;
        public static final int color_super_deify_hot_word_bg = 2131100342;
        public static final int color_white = 2131100349;
        public static final int comment_divide_line_color = 2131100362;
        public static final int comment_edittext_color = 2131100363;
        public static final int comment_name_color = 2131100371;
        public static final int comment_name_color_star = 2131100372;
        public static final int damaku_half_player_send_button_text_color_disable = 2131100403;
        public static final int damaku_half_player_send_button_text_color_enable = 2131100404;
        public static final int danmaku_address_bottom_back = 2131100405;
        public static final int danmaku_address_botton__hint = 2131100406;
        public static final int danmaku_address_divide = 2131100407;
        public static final int danmaku_address_qg_author = 2131100408;
        public static final int danmaku_address_retry = 2131100409;
        public static final int danmaku_address_text = 2131100410;
        public static final int danmaku_album_detail_play = 2131100411;
        public static final int danmaku_bg = 2131100412;
        public static final int danmaku_black = 2131100413;
        public static final int danmaku_color_00e03b = 2131100414;
        public static final int danmaku_color_dfe3eb = 2131100415;
        public static final int danmaku_comment_detail_bg = 2131100416;
        public static final int danmaku_comment_detail_content_delete_text_color = 2131100417;
        public static final int danmaku_comment_detail_content_text_color = 2131100418;
        public static final int danmaku_comment_detail_divider_color = 2131100419;
        public static final int danmaku_comment_detail_empty_text_color = 2131100420;
        public static final int danmaku_comment_detail_footer_text_color = 2131100421;
        public static final int danmaku_comment_detail_input_bg = 2131100422;
        public static final int danmaku_comment_detail_input_split = 2131100423;
        public static final int danmaku_comment_detail_input_text_bg = 2131100424;
        public static final int danmaku_comment_detail_input_text_color_hint = 2131100425;
        public static final int danmaku_comment_detail_like_count_text_color_unselected = 2131100426;
        public static final int danmaku_comment_detail_nickname_text_color = 2131100427;
        public static final int danmaku_comment_detail_reply_background_color = 2131100428;
        public static final int danmaku_comment_detail_reply_content_ai_desc = 2131100429;
        public static final int danmaku_comment_detail_reply_content_text_color = 2131100430;
        public static final int danmaku_comment_detail_reply_name_text_color = 2131100431;
        public static final int danmaku_comment_detail_reply_name_text_color_in_content = 2131100432;
        public static final int danmaku_comment_detail_reply_num_detail_text_color = 2131100433;
        public static final int danmaku_comment_detail_reply_num_text_color = 2131100434;
        public static final int danmaku_comment_detail_sub_reply_content_text_color = 2131100435;
        public static final int danmaku_comment_detail_sub_reply_content_text_color_delete = 2131100436;
        public static final int danmaku_comment_detail_time_text_color = 2131100437;
        public static final int danmaku_comment_detail_title_bg = 2131100438;
        public static final int danmaku_comment_detail_title_color = 2131100439;
        public static final int danmaku_comment_detail_tv_name_text_color = 2131100440;
        public static final int danmaku_comment_detail_unlike_count_text_color_unselected = 2131100441;
        public static final int danmaku_convention_count_down = 2131100442;
        public static final int danmaku_convention_report = 2131100443;
        public static final int danmaku_deify_billboard_number_color = 2131100444;
        public static final int danmaku_detail_deify_content_bg = 2131100445;
        public static final int danmaku_detail_deify_content_color = 2131100446;
        public static final int danmaku_detail_head_tv_name_text_color = 2131100447;
        public static final int danmaku_detail_panel_black_bg = 2131100448;
        public static final int danmaku_detail_panel_input_bg = 2131100449;
        public static final int danmaku_detail_panel_input_num_color = 2131100450;
        public static final int danmaku_detail_panel_input_text_color = 2131100451;
        public static final int danmaku_detail_panel_input_text_hint_color = 2131100452;
        public static final int danmaku_detail_send_button_text_color_disable = 2131100453;
        public static final int danmaku_detail_send_button_text_color_enable = 2131100454;
        public static final int danmaku_green = 2131100455;
        public static final int danmaku_half_player_send_bg = 2131100456;
        public static final int danmaku_half_player_send_button_bg_disable = 2131100457;
        public static final int danmaku_half_player_send_button_bg_enable = 2131100458;
        public static final int danmaku_half_player_send_editor_border_bg = 2131100459;
        public static final int danmaku_half_player_send_editor_text_color = 2131100460;
        public static final int danmaku_half_player_send_editor_text_color_count_down = 2131100461;
        public static final int danmaku_half_player_send_editor_text_color_hint = 2131100462;
        public static final int danmaku_like_count_press = 2131100464;
        public static final int danmaku_like_count_unpress = 2131100465;
        public static final int danmaku_link_title = 2131100466;
        public static final int danmaku_list_report_reason_text_color = 2131100467;
        public static final int danmaku_list_report_submit_text_color = 2131100468;
        public static final int danmaku_list_report_submit_text_color_pad = 2131100469;
        public static final int danmaku_panel_black_bg = 2131100470;
        public static final int danmaku_panel_black_bg_new = 2131100471;
        public static final int danmaku_panel_input_bg = 2131100472;
        public static final int detail_vote_text_count = 2131100535;
        public static final int detail_vote_text_item_content = 2131100536;
        public static final int detail_vote_text_item_percent = 2131100537;
        public static final int detail_vote_text_item_right_content = 2131100538;
        public static final int detail_vote_text_item_right_percent = 2131100539;
        public static final int player_danmaku_input_countdown_hint_error = 2131101635;
        public static final int player_progress_played = 2131101666;
        public static final int player_setting_line = 2131101668;
        public static final int player_text_color_666666 = 2131101675;
        public static final int role_vip_stroke_end = 2131102279;
        public static final int role_vip_stroke_start = 2131102280;
        public static final int system_danmaku_click_bg_checked = 2131102330;
        public static final int vip_level4_color = 2131102410;
        public static final int vip_level_color = 2131102411;
        public static final int white = 2131102473;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_danmaku_list_publish = 2131231009;
        public static final int bg_danmaku_list_publish_pad = 2131231010;
        public static final int bg_danmaku_list_reason = 2131231011;
        public static final int bg_danmaku_list_report_bubble = 2131231012;
        public static final int bg_danmaku_list_report_guide_btn = 2131231013;
        public static final int bg_danmaku_list_report_hint = 2131231014;
        public static final int bg_danmaku_list_report_submit_btn = 2131231015;
        public static final int bg_danmaku_list_report_submit_btn_pad = 2131231016;
        public static final int danmaku_list_delete_icon = 2131231287;
        public static final int danmaku_list_emoticon_bg = 2131231288;
        public static final int danmaku_list_fragment_bg = 2131231289;
        public static final int danmaku_list_fragment_bg_pad = 2131231290;
        public static final int danmaku_list_fragment_divider = 2131231291;
        public static final int danmaku_list_hint_bg = 2131231292;
        public static final int danmaku_list_item_bg_color = 2131231293;
        public static final int danmaku_list_pop_menu_bg = 2131231294;
        public static final int danmaku_list_report_warning_icon = 2131231295;
        public static final int danmaku_pop_menu_bg = 2131231296;
        public static final int danmaku_send_panel_cursor_color = 2131231297;
        public static final int ic_launcher_foreground = 2131231502;
        public static final int icon_list_report_forbid = 2131231572;
        public static final int icon_list_report_forbid_normal = 2131231573;
        public static final int icon_report_list_forbid = 2131231584;
        public static final int judge_arrow_right = 2131231731;
        public static final int player_danmaku_setting_text_disabled = 2131232242;
        public static final int player_danmaku_setting_text_enabled = 2131232243;
        public static final int player_module_spitslot_category_normal = 2131232370;
        public static final int player_module_spitslot_category_select = 2131232371;
        public static final int player_module_spitslot_character_normal = 2131232372;
        public static final int player_module_spitslot_character_selected = 2131232373;
        public static final int player_module_spitslot_editor_border = 2131232374;
        public static final int player_module_spitslot_send_background = 2131232375;
        public static final int player_module_spitslot_send_textcolor = 2131232376;

        private drawable() {
        }
    }

    public static final class ViewId {
        public static final int content_listview_data = 2131297022;
        public static final int danmaku_pop_button0 = 2131297072;
        public static final int danmaku_pop_button1 = 2131297073;
        public static final int danmaku_pop_button2 = 2131297074;
        public static final int danmaku_pop_button3 = 2131297075;
        public static final int danmaku_report_block_container = 2131297077;
        public static final int danmaku_report_block_icon = 2131297078;
        public static final int detail_report_submit = 2131297121;
        public static final int drag_layout = 2131297228;
        public static final int fl_back_container = 2131297423;
        public static final int fl_empty_view = 2131297424;
        public static final int fl_load_end = 2131297428;
        public static final int fl_second_container = 2131297429;
        public static final int input_text_container = 2131297875;
        public static final int iv_back_icon = 2131297906;
        public static final int iv_bubble_icon = 2131297908;
        public static final int iv_close = 2131297912;
        public static final int iv_close_icon = 2131297913;
        public static final int iv_danmaku_switch = 2131297916;
        public static final int iv_diss_icon = 2131297920;
        public static final int iv_edit = 2131297922;
        public static final int iv_empty_view = 2131297923;
        public static final int iv_item_loading = 2131297933;
        public static final int iv_like_icon = 2131297938;
        public static final int iv_page_loading = 2131297946;
        public static final int iv_switch_arrow = 2131297966;
        public static final int iv_user_avatar = 2131297971;
        public static final int keyword_add = 2131297997;
        public static final int keyword_input = 2131297998;
        public static final int keywords_input_countdown = 2131297999;
        public static final int ll_main_body = 2131298201;
        public static final int ll_publish = 2131298218;
        public static final int ll_top_controller = 2131298234;
        public static final int report_btn1 = 2131300199;
        public static final int report_btn2 = 2131300200;
        public static final int rl_bomb_container = 2131300258;
        public static final int rl_report_reasons = 2131300289;
        public static final int sdv_bomb = 2131300386;
        public static final int tv_bubble_text = 2131301180;
        public static final int tv_cancel = 2131301182;
        public static final int tv_commentcontent = 2131301190;
        public static final int tv_content = 2131301193;
        public static final int tv_guide_title = 2131301223;
        public static final int tv_hint = 2131301226;
        public static final int tv_item_end = 2131301233;
        public static final int tv_like_count = 2131301241;
        public static final int tv_opt = 2131301282;
        public static final int tv_report_guide = 2131301318;
        public static final int tv_report_warning = 2131301319;
        public static final int tv_switch_hint = 2131301353;
        public static final int tv_total_count = 2131301363;
        public static final int tv_user_nickname = 2131301370;
        public static final int v_diss_area = 2131301433;
        public static final int v_divide_line = 2131301434;
        public static final int v_error_view = 2131301439;
        public static final int v_like_area = 2131301441;

        private ViewId() {
        }
    }

    public static final class layout {
        public static final int danmaku_layout_report_guide = 2131493000;
        public static final int danmaku_list_panel_layout = 2131493001;
        public static final int danmaku_list_panel_layout_pad = 2131493002;
        public static final int danmaku_list_pop_menu_dialog_layout = 2131493003;
        public static final int danmaku_list_report_reason_item = 2131493004;
        public static final int danmaku_pop_menu_dialog_layout = 2131493005;
        public static final int dialog_danmaku_list_report = 2131493029;
        public static final int layout_danmaku_list_end = 2131493232;
        public static final int layout_danmaku_list_item = 2131493233;
        public static final int layout_danmaku_list_item_pad = 2131493234;
        public static final int layout_danmaku_list_reply_item = 2131493235;
        public static final int layout_danmaku_list_reply_item_pad = 2131493236;
        public static final int layout_danmaku_list_reply_switch = 2131493237;
        public static final int layout_danmaku_list_reply_switch_pad = 2131493238;
        public static final int layout_danmaku_list_report_bubble = 2131493239;
        public static final int layout_danmaku_vertical_send_panel = 2131493240;
        public static final int layout_danmaku_weiju_send_panel = 2131493241;

        private layout() {
        }
    }

    public static final class string {
        public static final int achievement_share_page_save_picture_failed = 2131886110;
        public static final int album_detail_collect = 2131886253;
        public static final int album_detail_play = 2131886254;
        public static final int app_name = 2131886262;
        public static final int app_spread_app_download_btn = 2131886263;
        public static final int app_spread_i_konw = 2131886264;
        public static final int app_spread_join_sucess = 2131886265;
        public static final int app_spread_no_prize_tips = 2131886266;
        public static final int app_spread_prize_grant_local_tips = 2131886267;
        public static final int app_spread_prize_grant_way_tips = 2131886268;
        public static final int btn_edit = 2131886290;
        public static final int btn_submit = 2131886293;
        public static final int check_winning_result = 2131886390;
        public static final int comment_arbitration_hint = 2131886413;
        public static final int comment_detail_diss_text = 2131886414;
        public static final int comment_detail_diss_text_toast = 2131886415;
        public static final int comment_detail_undiss_text = 2131886416;
        public static final int comment_detail_undiss_text_toast = 2131886417;
        public static final int comment_user_be_black = 2131886425;
        public static final int comment_user_black = 2131886426;
        public static final int comment_vip_hint = 2131886427;
        public static final int danmaku_address_bottom_hint = 2131886463;
        public static final int danmaku_address_confirm_title = 2131886464;
        public static final int danmaku_address_detail_limit = 2131886465;
        public static final int danmaku_address_empty = 2131886466;
        public static final int danmaku_address_invalid_hint = 2131886467;
        public static final int danmaku_address_later = 2131886468;
        public static final int danmaku_address_name_empty = 2131886469;
        public static final int danmaku_address_name_limit = 2131886470;
        public static final int danmaku_address_network_error = 2131886471;
        public static final int danmaku_address_now = 2131886472;
        public static final int danmaku_address_out_date = 2131886473;
        public static final int danmaku_address_phone_empty = 2131886474;
        public static final int danmaku_address_phone_error = 2131886475;
        public static final int danmaku_address_phone_limit = 2131886476;
        public static final int danmaku_address_retry = 2131886477;
        public static final int danmaku_address_submit_fail = 2131886478;
        public static final int danmaku_address_submit_success = 2131886479;
        public static final int danmaku_address_submitting = 2131886480;
        public static final int danmaku_address_title_hint = 2131886481;
        public static final int danmaku_app_download_done_dialog_sub_title = 2131886482;
        public static final int danmaku_app_download_tips_sub_title = 2131886483;
        public static final int danmaku_app_download_tips_title = 2131886484;
        public static final int danmaku_app_downloading_tips = 2131886485;
        public static final int danmaku_app_installed_tips = 2131886486;
        public static final int danmaku_app_not_install = 2131886487;
        public static final int danmaku_argue_forbid_tip = 2131886488;
        public static final int danmaku_art_font_btn_text = 2131886489;
        public static final int danmaku_art_font_click_input = 2131886490;
        public static final int danmaku_art_font_none = 2131886491;
        public static final int danmaku_art_font_size_big = 2131886492;
        public static final int danmaku_art_font_size_middle = 2131886493;
        public static final int danmaku_art_font_size_small = 2131886494;
        public static final int danmaku_auto_set_text = 2131886495;
        public static final int danmaku_billboard_buy = 2131886496;
        public static final int danmaku_billboard_buy_success = 2131886497;
        public static final int danmaku_billboard_buying = 2131886498;
        public static final int danmaku_billboard_contact_server = 2131886499;
        public static final int danmaku_billboard_content_null = 2131886500;
        public static final int danmaku_billboard_edit_color = 2131886501;
        public static final int danmaku_billboard_edit_next = 2131886502;
        public static final int danmaku_billboard_edit_text = 2131886503;
        public static final int danmaku_billboard_entry = 2131886504;
        public static final int danmaku_billboard_error_confirm = 2131886505;
        public static final int danmaku_billboard_error_confirm_young = 2131886506;
        public static final int danmaku_billboard_explain = 2131886507;
        public static final int danmaku_billboard_explain_confirm = 2131886508;
        public static final int danmaku_billboard_float_respect = 2131886509;
        public static final int danmaku_billboard_float_support = 2131886510;
        public static final int danmaku_billboard_font = 2131886511;
        public static final int danmaku_billboard_font_color = 2131886512;
        public static final int danmaku_billboard_font_color_wrong = 2131886513;
        public static final int danmaku_billboard_font_default_color = 2131886514;
        public static final int danmaku_billboard_font_loading = 2131886515;
        public static final int danmaku_billboard_font_none = 2131886516;
        public static final int danmaku_billboard_forbid_young = 2131886517;
        public static final int danmaku_billboard_full_screen = 2131886518;
        public static final int danmaku_billboard_net_gardanex = 2131886519;
        public static final int danmaku_billboard_order_net_gardanex = 2131886520;
        public static final int danmaku_billboard_pay_fail = 2131886521;
        public static final int danmaku_billboard_pay_loading = 2131886522;
        public static final int danmaku_billboard_pay_success = 2131886523;
        public static final int danmaku_billboard_publish_hint = 2131886524;
        public static final int danmaku_billboard_publish_timeout = 2131886525;
        public static final int danmaku_billboard_publish_title = 2131886526;
        public static final int danmaku_billboard_quit_full_screen = 2131886527;
        public static final int danmaku_billboard_rule_agree = 2131886528;
        public static final int danmaku_billboard_rule_dialog_agree = 2131886529;
        public static final int danmaku_billboard_rule_name = 2131886530;
        public static final int danmaku_billboard_show_time = 2131886531;
        public static final int danmaku_billboard_show_time_change = 2131886532;
        public static final int danmaku_billboard_show_time_empty = 2131886533;
        public static final int danmaku_billboard_show_time_hint = 2131886534;
        public static final int danmaku_billboard_show_time_more = 2131886535;
        public static final int danmaku_billboard_show_time_null = 2131886536;
        public static final int danmaku_billboard_style_null = 2131886537;
        public static final int danmaku_billboard_success_list = 2131886538;
        public static final int danmaku_billboard_text = 2131886539;
        public static final int danmaku_billboard_text_empty = 2131886540;
        public static final int danmaku_billboard_text_error = 2131886541;
        public static final int danmaku_block_add_fail = 2131886542;
        public static final int danmaku_block_cancel_fail = 2131886543;
        public static final int danmaku_block_confirm = 2131886544;
        public static final int danmaku_block_level_changed = 2131886545;
        public static final int danmaku_block_level_tips = 2131886546;
        public static final int danmaku_block_level_tips_highlight = 2131886547;
        public static final int danmaku_block_user_tips = 2131886548;
        public static final int danmaku_build_fragment = 2131886549;
        public static final int danmaku_build_fragment_hint = 2131886550;
        public static final int danmaku_close_area = 2131886551;
        public static final int danmaku_close_confirm = 2131886552;
        public static final int danmaku_close_hint = 2131886553;
        public static final int danmaku_close_hot = 2131886554;
        public static final int danmaku_close_reopen = 2131886555;
        public static final int danmaku_color_edit_confirm_sub_title = 2131886556;
        public static final int danmaku_color_edit_confirm_title = 2131886557;
        public static final int danmaku_color_pick_preview = 2131886558;
        public static final int danmaku_color_publish = 2131886559;
        public static final int danmaku_color_save = 2131886560;
        public static final int danmaku_color_save_disable = 2131886561;
        public static final int danmaku_comment_answer_danmaku_tips = 2131886562;
        public static final int danmaku_comment_deleted = 2131886563;
        public static final int danmaku_comment_detail_remove = 2131886564;
        public static final int danmaku_comment_detail_remove_confirm = 2131886565;
        public static final int danmaku_comment_detail_remove_failed = 2131886566;
        public static final int danmaku_comment_detail_removed = 2131886567;
        public static final int danmaku_comment_detail_removing = 2131886568;
        public static final int danmaku_comment_detail_send_hint_text = 2131886569;
        public static final int danmaku_comment_detail_tv_offline = 2131886570;
        public static final int danmaku_comment_empty = 2131886571;
        public static final int danmaku_comment_float_filled_title = 2131886572;
        public static final int danmaku_comment_float_title = 2131886573;
        public static final int danmaku_comment_network = 2131886574;
        public static final int danmaku_comment_no_fake = 2131886575;
        public static final int danmaku_comment_report_success = 2131886576;
        public static final int danmaku_comment_send_hint_text = 2131886577;
        public static final int danmaku_comment_share_tv_name = 2131886578;
        public static final int danmaku_comment_share_tv_time = 2131886579;
        public static final int danmaku_content_length_limit = 2131886580;
        public static final int danmaku_convention_anti_spam = 2131886581;
        public static final int danmaku_convention_count_down = 2131886582;
        public static final int danmaku_convention_item1 = 2131886583;
        public static final int danmaku_convention_item2 = 2131886584;
        public static final int danmaku_convention_item3 = 2131886585;
        public static final int danmaku_convention_report1 = 2131886586;
        public static final int danmaku_convention_report2 = 2131886587;
        public static final int danmaku_convention_send = 2131886588;
        public static final int danmaku_convention_title = 2131886589;
        public static final int danmaku_copy_text = 2131886590;
        public static final int danmaku_default_open_mask_tips = 2131886591;
        public static final int danmaku_default_open_swtich = 2131886592;
        public static final int danmaku_default_open_swtich_tips = 2131886593;
        public static final int danmaku_deify_reply = 2131886594;
        public static final int danmaku_detail_report_cancel = 2131886595;
        public static final int danmaku_detail_report_forbid_hint = 2131886596;
        public static final int danmaku_detail_report_title = 2131886597;
        public static final int danmaku_detail_report_title_pad = 2131886598;
        public static final int danmaku_dirty_tips = 2131886599;
        public static final int danmaku_emoticon_times_limit = 2131886600;
        public static final int danmaku_feedback_panel_tip = 2131886601;
        public static final int danmaku_feedback_send_done = 2131886602;
        public static final int danmaku_feedback_send_hint_text = 2131886603;
        public static final int danmaku_feedback_tail = 2131886604;
        public static final int danmaku_filter_keyword_add_duplicated = 2131886605;
        public static final int danmaku_filter_keywords_add_hint = 2131886606;
        public static final int danmaku_fix_bottom = 2131886607;
        public static final int danmaku_fix_top = 2131886608;
        public static final int danmaku_float_comment_entry = 2131886609;
        public static final int danmaku_float_comment_entry_btn = 2131886610;
        public static final int danmaku_float_report_desc = 2131886611;
        public static final int danmaku_float_report_forbid_desc = 2131886612;
        public static final int danmaku_float_report_forbid_hint = 2131886613;
        public static final int danmaku_float_report_hint = 2131886614;
        public static final int danmaku_float_report_title = 2131886615;
        public static final int danmaku_float_report_warning = 2131886616;
        public static final int danmaku_forbid_dialog_jump = 2131886617;
        public static final int danmaku_forbid_dialog_negative = 2131886618;
        public static final int danmaku_forbid_dialog_positive = 2131886619;
        public static final int danmaku_forbid_diss = 2131886620;
        public static final int danmaku_forbid_like = 2131886621;
        public static final int danmaku_forbid_toast = 2131886622;
        public static final int danmaku_free_art_font = 2131886623;
        public static final int danmaku_guide_closed = 2131886624;
        public static final int danmaku_guide_ignore = 2131886625;
        public static final int danmaku_guide_open = 2131886626;
        public static final int danmaku_immediate_purchase = 2131886627;
        public static final int danmaku_input_fillword_empty = 2131886628;
        public static final int danmaku_input_hint_default = 2131886629;
        public static final int danmaku_judge_dialog_btn = 2131886630;
        public static final int danmaku_judge_dialog_msg = 2131886631;
        public static final int danmaku_judge_done_btn_text = 2131886632;
        public static final int danmaku_judge_my_opinion_sub_title = 2131886633;
        public static final int danmaku_judge_next_disable_toast = 2131886634;
        public static final int danmaku_judge_other_reason_limit = 2131886635;
        public static final int danmaku_judge_page_dialog_btn = 2131886636;
        public static final int danmaku_judge_page_dialog_msg = 2131886637;
        public static final int danmaku_judge_page_dialog_title = 2131886638;
        public static final int danmaku_judge_result_sel_num = 2131886639;
        public static final int danmaku_judge_result_sub_title = 2131886640;
        public static final int danmaku_judge_result_title = 2131886641;
        public static final int danmaku_judge_sumbit_disable_toast = 2131886642;
        public static final int danmaku_judge_sumbit_time_toast = 2131886643;
        public static final int danmaku_judge_system_hint_high = 2131886644;
        public static final int danmaku_judge_system_hint_low = 2131886645;
        public static final int danmaku_judge_system_hint_low2 = 2131886646;
        public static final int danmaku_judge_video_info = 2131886647;
        public static final int danmaku_list_add_disable_fake = 2131886648;
        public static final int danmaku_list_auto_open = 2131886649;
        public static final int danmaku_list_block_user_hint = 2131886650;
        public static final int danmaku_list_edit_text = 2131886651;
        public static final int danmaku_list_empty_title = 2131886652;
        public static final int danmaku_list_error = 2131886653;
        public static final int danmaku_list_init_error = 2131886654;
        public static final int danmaku_list_load_end = 2131886655;
        public static final int danmaku_list_publish_disable = 2131886656;
        public static final int danmaku_list_send_success = 2131886657;
        public static final int danmaku_list_switch_guide = 2131886658;
        public static final int danmaku_list_top_title = 2131886659;
        public static final int danmaku_music_relation_title = 2131886660;
        public static final int danmaku_online_open = 2131886662;
        public static final int danmaku_rating_detail_rank_text = 2131886663;
        public static final int danmaku_rating_detail_status_desc = 2131886664;
        public static final int danmaku_rating_detail_status_empty_desc = 2131886665;
        public static final int danmaku_rating_detail_sub_title = 2131886666;
        public static final int danmaku_rating_dialog_btn = 2131886667;
        public static final int danmaku_rating_dialog_title = 2131886668;
        public static final int danmaku_rating_go_text = 2131886669;
        public static final int danmaku_rating_input_toast = 2131886670;
        public static final int danmaku_rating_rank_status_desc = 2131886671;
        public static final int danmaku_rating_send_hint_text = 2131886672;
        public static final int danmaku_red_package_password_failed = 2131886673;
        public static final int danmaku_remove_block_tips = 2131886674;
        public static final int danmaku_reply_content = 2131886675;
        public static final int danmaku_reply_in_loading = 2131886676;
        public static final int danmaku_reply_no_fake = 2131886677;
        public static final int danmaku_report_forbid = 2131886678;
        public static final int danmaku_report_self = 2131886679;
        public static final int danmaku_rhyme_empty = 2131886680;
        public static final int danmaku_rhyme_fail__tips = 2131886681;
        public static final int danmaku_rhyme_send_panel_hint = 2131886682;
        public static final int danmaku_rhyme_send_panel_tips = 2131886683;
        public static final int danmaku_right_left = 2131886684;
        public static final int danmaku_role_vip_lower_fourth_title = 2131886685;
        public static final int danmaku_role_vip_title = 2131886686;
        public static final int danmaku_score_my_text = 2131886687;
        public static final int danmaku_score_no_play = 2131886688;
        public static final int danmaku_score_no_start = 2131886689;
        public static final int danmaku_score_rule = 2131886690;
        public static final int danmaku_score_sub_title = 2131886691;
        public static final int danmaku_score_title = 2131886692;
        public static final int danmaku_score_to_rank = 2131886693;
        public static final int danmaku_send_btn_text = 2131886694;
        public static final int danmaku_send_no_net = 2131886695;
        public static final int danmaku_send_panel_rank_entry = 2131886696;
        public static final int danmaku_send_panel_score = 2131886697;
        public static final int danmaku_send_rank_toast = 2131886698;
        public static final int danmaku_send_sys = 2131886699;
        public static final int danmaku_send_sys_tail = 2131886700;
        public static final int danmaku_send_too_fast = 2131886701;
        public static final int danmaku_send_vote_name = 2131886702;
        public static final int danmaku_setting_tips_high_light = 2131886703;
        public static final int danmaku_share_disable = 2131886704;
        public static final int danmaku_share_drag_hint = 2131886705;
        public static final int danmaku_share_item_count_limit = 2131886706;
        public static final int danmaku_share_item_god = 2131886707;
        public static final int danmaku_share_item_star = 2131886708;
        public static final int danmaku_share_next = 2131886709;
        public static final int danmaku_share_next_continue_play = 2131886710;
        public static final int danmaku_share_next_disable = 2131886711;
        public static final int danmaku_share_page_save_picture = 2131886712;
        public static final int danmaku_share_page_save_picture_failed = 2131886713;
        public static final int danmaku_share_page_share_text1 = 2131886714;
        public static final int danmaku_share_page_share_text2 = 2131886715;
        public static final int danmaku_share_save_title = 2131886716;
        public static final int danmaku_share_title = 2131886717;
        public static final int danmaku_simple_bottom_hint = 2131886718;
        public static final int danmaku_simple_hint = 2131886719;
        public static final int danmaku_simple_hint_content = 2131886720;
        public static final int danmaku_simple_return = 2131886721;
        public static final int danmaku_spacial_shield_count = 2131886722;
        public static final int danmaku_special_emotion = 2131886723;
        public static final int danmaku_special_rhyme = 2131886724;
        public static final int danmaku_special_role = 2131886725;
        public static final int danmaku_special_sub_title = 2131886726;
        public static final int danmaku_special_system = 2131886727;
        public static final int danmaku_spoiler_open_swtich = 2131886728;
        public static final int danmaku_spoiler_tips = 2131886729;
        public static final int danmaku_spoiler_tips2 = 2131886730;
        public static final int danmaku_switch_off_hint = 2131886731;
        public static final int danmaku_switch_on_hint = 2131886732;
        public static final int danmaku_switch_simple_hint = 2131886733;
        public static final int danmaku_taobaoke_enjoy_price = 2131886734;
        public static final int danmaku_taobaoke_off = 2131886735;
        public static final int danmaku_taobaoke_password_tips = 2131886736;
        public static final int danmaku_taobaoke_sold_num = 2131886737;
        public static final int danmaku_topic_relation_title = 2131886738;
        public static final int danmaku_unlogin_tip = 2131886739;
        public static final int danmaku_user_achieve_btn = 2131886740;
        public static final int danmaku_user_deify_desc = 2131886741;
        public static final int danmaku_user_deify_high_light = 2131886742;
        public static final int danmaku_user_deify_jump = 2131886743;
        public static final int danmaku_user_deify_sub_tile = 2131886744;
        public static final int danmaku_user_deify_title = 2131886745;
        public static final int danmaku_user_judge_desc = 2131886746;
        public static final int danmaku_user_judge_high_light = 2131886747;
        public static final int danmaku_user_judge_jump = 2131886748;
        public static final int danmaku_user_judge_sub_tile = 2131886749;
        public static final int danmaku_user_judge_title = 2131886750;
        public static final int danmaku_vip_dialog_left_btn_text = 2131886751;
        public static final int danmaku_vip_dialog_right_btn_open_vip_text = 2131886752;
        public static final int danmaku_vote_item_hint1 = 2131886753;
        public static final int danmaku_vote_item_hint2 = 2131886754;
        public static final int danmaku_vote_send_text_limit = 2131886755;
        public static final int danmaku_vote_send_title_empty = 2131886756;
        public static final int danmaku_vote_send_vote_empty = 2131886757;
        public static final int danmaku_vote_title_hint = 2131886758;
        public static final int danmaku_wiki_content1 = 2131886759;
        public static final int danmaku_wiki_title = 2131886760;
        public static final int danmaku_winning_close_hint = 2131886761;
        public static final int dialog_mn_not_winning_jump_hint = 2131886775;
        public static final int dialog_mn_winning_award_name = 2131886776;
        public static final int dialog_mn_winning_jump_hint = 2131886777;
        public static final int dialog_mn_winning_product_name = 2131886778;
        public static final int dlg_negative = 2131886784;
        public static final int dlg_not_winning_1 = 2131886785;
        public static final int dlg_positive = 2131886786;
        public static final int dlg_winning_amount_with_award_money = 2131886787;
        public static final int dlg_winning_amount_with_money = 2131886788;
        public static final int dlg_winning_amount_with_money_unit = 2131886789;
        public static final int dlg_winning_amount_without_money = 2131886790;
        public static final int effect_text_1 = 2131886835;
        public static final int filter_bad_danmaku = 2131886875;
        public static final int hint_detailed_address = 2131886902;
        public static final int hint_phone = 2131886903;
        public static final int hint_recipient = 2131886904;
        public static final int label_detailed_address = 2131887088;
        public static final int label_effect_type = 2131887089;
        public static final int label_font_color = 2131887090;
        public static final int label_font_location = 2131887091;
        public static final int label_my_medal = 2131887092;
        public static final int label_phone = 2131887093;
        public static final int label_recipient_name = 2131887094;
        public static final int label_score = 2131887095;
        public static final int label_shield_activity = 2131887096;
        public static final int label_shield_bottom = 2131887097;
        public static final int label_shield_color = 2131887098;
        public static final int label_shield_colorized = 2131887099;
        public static final int label_shield_effect = 2131887100;
        public static final int label_shield_emo = 2131887101;
        public static final int label_shield_outline_area = 2131887102;
        public static final int label_shield_red_packet = 2131887103;
        public static final int label_shield_role = 2131887104;
        public static final int label_shield_spoiler = 2131887105;
        public static final int label_shield_subtitles_area = 2131887106;
        public static final int label_shield_top = 2131887107;
        public static final int label_shield_water_fall = 2131887108;
        public static final int like_tag_toast = 2131887112;
        public static final int loading = 2131887116;
        public static final int ok = 2131887380;
        public static final int player_danmaku_app_update_tips = 2131887765;
        public static final int player_danmaku_block_system = 2131887766;
        public static final int player_danmaku_hotlevel_tips = 2131887767;
        public static final int player_danmaku_praise_detail = 2131887768;
        public static final int player_danmaku_redpacket_end = 2131887769;
        public static final int player_danmaku_redpacket_filling_pause_tips = 2131887770;
        public static final int player_danmaku_redpacket_losedlg_pause_tips = 2131887771;
        public static final int player_danmaku_redpacket_windlg_pause_tips = 2131887772;
        public static final int player_danmaku_report_block = 2131887773;
        public static final int player_danmaku_report_detail = 2131887774;
        public static final int player_danmaku_report_res = 2131887775;
        public static final int player_danmaku_report_res_abuse = 2131887776;
        public static final int player_danmaku_report_res_ad = 2131887777;
        public static final int player_danmaku_report_res_no_use = 2131887778;
        public static final int player_danmaku_report_res_other = 2131887779;
        public static final int player_danmaku_report_res_sexy = 2131887780;
        public static final int player_danmaku_report_res_spoiler = 2131887781;
        public static final int player_danmaku_report_spoiler = 2131887782;
        public static final int player_danmaku_report_success = 2131887783;
        public static final int punchline_activity_detail = 2131888734;
        public static final int punchline_normal_hint_text = 2131888735;
        public static final int punchline_selected_hint_text = 2131888736;
        public static final int punchline_share_fail_tips = 2131888737;
        public static final int score = 2131888911;
        public static final int score_comment_result_sys_danmaku_head = 2131888912;
        public static final int score_comment_result_sys_danmaku_tail = 2131888913;
        public static final int score_list_name = 2131888914;
        public static final int score_list_order = 2131888915;
        public static final int score_list_own = 2131888916;
        public static final int score_list_score = 2131888917;
        public static final int score_result_sys_danmaku = 2131888918;
        public static final int setting = 2131888938;
        public static final int setting_danmaku_home = 2131888940;
        public static final int setting_danmaku_title = 2131888941;
        public static final int share_qq = 2131889004;
        public static final int share_qq_qzon = 2131889005;
        public static final int share_save = 2131889006;
        public static final int share_wechat = 2131889014;
        public static final int share_wechat_pyq = 2131889015;
        public static final int share_weibo = 2131889016;
        public static final int spitslot_input_empty = 2131889052;
        public static final int system_btn_network_error = 2131889107;
        public static final int system_btn_subscribed = 2131889108;
        public static final int system_loading_failed = 2131889114;
        public static final int system_video_collect = 2131889129;
        public static final int system_video_collect_failed = 2131889130;
        public static final int system_video_has_collected = 2131889131;
        public static final int system_video_has_collected_toast = 2131889132;
        public static final int system_video_has_subscribe = 2131889133;
        public static final int system_video_has_subscribe_toast = 2131889134;
        public static final int system_video_has_unsubscribe_toast = 2131889135;
        public static final int system_video_link_check = 2131889136;
        public static final int system_video_paopao_topic_default = 2131889137;
        public static final int system_video_paopao_topic_say = 2131889138;
        public static final int system_video_subscribe = 2131889139;
        public static final int system_video_subscribe_failed = 2131889140;
        public static final int system_video_uncollect_failed = 2131889141;
        public static final int system_video_uncollect_toast = 2131889142;
        public static final int system_video_unsubscribe_failed = 2131889143;
        public static final int text_only_show_other_danmu_tips = 2131889148;
        public static final int text_reset_danmaku_setting_tips = 2131889149;
        public static final int tips_role_loading = 2131889178;
        public static final int title_main_danmaku_role = 2131889182;
        public static final int title_shield = 2131889183;
        public static final int title_shield_by_position = 2131889184;
        public static final int title_shield_by_type = 2131889185;
        public static final int title_shield_by_type_subTitle = 2131889186;
        public static final int title_sub_danmaku_role = 2131889187;
        public static final int toast_exceed_keyword_limit_2 = 2131889192;
        public static final int toast_goto_medal_page = 2131889193;
        public static final int toast_medal_hasnot = 2131889194;
        public static final int toast_notification_1 = 2131889195;
        public static final int toast_score_not_enough = 2131889196;

        private string() {
        }
    }

    public static final class style {
        public static final int AddressDialog = 2131951624;
        public static final int BillboardEditAnimation = 2131951924;
        public static final int BillboardEditDialog = 2131951925;
        public static final int CommentCountNum = 2131951934;
        public static final int CommentCountNumDetail = 2131951935;
        public static final int CommentCountText = 2131951936;
        public static final int CommentCountTextDetail = 2131951937;
        public static final int CommentReport = 2131951938;
        public static final int CommentTime = 2131951939;
        public static final int CommentTimeDetail = 2131951940;
        public static final int CommentUserName = 2131951941;
        public static final int CommentUserName2 = 2131951942;
        public static final int CommentUserNameDetail = 2131951943;
        public static final int CommentUserNameDetail_reply = 2131951944;
        public static final int DMDialogBottomAnimation = 2131951950;
        public static final int DMDialogWithTitlebar = 2131951951;
        public static final int DMMenuPopupAnimationDown = 2131951952;
        public static final int DanmakuAppCompatTheme = 2131951953;
        public static final int DanmakuAutoHintAnim = 2131951954;
        public static final int DanmakuHintPopAnim = 2131951955;
        public static final int DanmakuRNTheme = 2131951956;
        public static final int DanmakuSettingBlockItem = 2131951957;
        public static final int DanmakuSettingItem = 2131951958;
        public static final int DanmakuSettingItem2 = 2131951959;
        public static final int DanmakuSettingItem3 = 2131951960;
        public static final int DanmakuSettingShowTextDesc = 2131951962;
        public static final int DanmakuSettingShowTextDesc2 = 2131951963;
        public static final int DanmakuShareItem = 2131951966;
        public static final int DanmakuShareItem2 = 2131951967;
        public static final int DanmakuShareItemDivider = 2131951968;
        public static final int DanmakuShareItemImageView = 2131951969;
        public static final int DanmakuShareItemLinearLayout = 2131951970;
        public static final int DanmakuShareItemMarginView = 2131951971;
        public static final int DanmakuShareItemTextView = 2131951972;
        public static final int ListReportDialog = 2131952000;
        public static final int MNConfirmDialog = 2131952001;
        public static final int NoAnimation = 2131952049;
        public static final int OperationDialog = 2131952051;
        public static final int ReportDialog = 2131952101;
        public static final int Theme_EvvoLioAI = 2131952488;
        public static final int VipConfirmDialog = 2131952627;
        public static final int activityDialogStyle = 2131953048;
        public static final int confirmDialog = 2131953058;
        public static final int danmaku_rite_skill_pop = 2131953061;

        private style() {
        }
    }

    public static final class id {
        private id() {
        }

        public static final int content_listview_data = 2131297022;

        public static final int danmaku_report_block_container = 2131297077;

        public static final int danmaku_report_block_icon = 2131297078;

        public static final int detail_report_submit = 2131297121;

        public static final int drag_layout = 2131297228;

        public static final int fl_empty_view = 2131297424;

        public static final int fl_second_container = 2131297429;

        public static final int input_text_container = 2131297875;

        public static final int iv_back_icon = 2131297906;

        public static final int iv_close = 2131297912;

        public static final int iv_close_icon = 2131297913;

        public static final int iv_danmaku_switch = 2131297916;

        public static final int iv_diss_icon = 2131297920;

        public static final int iv_edit = 2131297922;

        public static final int iv_empty_view = 2131297923;

        public static final int iv_item_loading = 2131297933;

        public static final int iv_like_icon = 2131297938;

        public static final int iv_page_loading = 2131297946;

        public static final int iv_switch_arrow = 2131297966;

        public static final int iv_user_avatar = 2131297971;

        public static final int keyword_add = 2131297997;

        public static final int keyword_input = 2131297998;

        public static final int keywords_input_countdown = 2131297999;

        public static final int ll_main_body = 2131298201;

        public static final int ll_publish = 2131298218;

        public static final int ll_top_controller = 2131298234;

        public static final int report_btn1 = 2131300199;

        public static final int report_btn2 = 2131300200;

        public static final int rl_bomb_container = 2131300258;

        public static final int rl_report_reasons = 2131300289;

        public static final int sdv_bomb = 2131300386;

        public static final int tv_cancel = 2131301182;

        public static final int tv_content = 2131301193;

        public static final int tv_guide_title = 2131301223;

        public static final int tv_hint = 2131301226;

        public static final int tv_item_end = 2131301233;

        public static final int tv_like_count = 2131301241;

        public static final int tv_opt = 2131301282;

        public static final int tv_report_guide = 2131301318;

        public static final int tv_report_warning = 2131301319;

        public static final int tv_switch_hint = 2131301353;

        public static final int tv_total_count = 2131301363;

        public static final int tv_user_nickname = 2131301370;

        public static final int v_diss_area = 2131301433;

        public static final int v_divide_line = 2131301434;

        public static final int v_error_view = 2131301439;

        public static final int v_like_area = 2131301441;
    }
}
