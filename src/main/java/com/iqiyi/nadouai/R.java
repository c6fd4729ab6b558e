package com.iqiyi.nadouai;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int push_open_close = 2131301702;

        public static final int push_open_ok = 2131301703;

        public static final int bt_chainanim = 2131296688;

        public static final int cl_container = 2131296935;

        public static final int compose_container = 2131297000;

        public static final int danmaku_root_view = 2131297079;

        public static final int dialo_confirm = 2131297136;

        public static final int dialog_ai_statement_confirm = 2131297137;

        public static final int dialog_ai_statement_content = 2131297138;

        public static final int dialog_ai_statement_title = 2131297139;

        public static final int dialog_bg = 2131297141;

        public static final int dialog_content_view = 2131297144;

        public static final int dialog_delete_cancel = 2131297145;

        public static final int dialog_delete_confirm = 2131297146;

        public static final int dialog_delete_title = 2131297147;

        public static final int dialog_desc = 2131297148;

        public static final int dialog_loading_image = 2131297151;

        public static final int dialog_tv_like_rule = 2131297153;

        public static final int dialog_unfollow_cancel = 2131297154;

        public static final int dialog_unfollow_confirm = 2131297155;

        public static final int dialog_unfollow_title = 2131297156;

        public static final int empty_root_layout = 2131297291;

        public static final int error_root_layout = 2131297319;

        public static final int et__1 = 2131297323;

        public static final int et__10 = 2131297324;

        public static final int et__11 = 2131297325;

        public static final int et__12 = 2131297326;

        public static final int et__2 = 2131297327;

        public static final int et__3 = 2131297328;

        public static final int et__4 = 2131297329;

        public static final int et__5 = 2131297330;

        public static final int et__6 = 2131297331;

        public static final int et__6_ = 2131297332;

        public static final int et__7 = 2131297333;

        public static final int et__8 = 2131297334;

        public static final int et__9 = 2131297335;

        public static final int event_base_generate_new_qyid = 2131297347;

        public static final int event_main_page_show = 2131297349;

        public static final int event_privacy_terms_granted = 2131297350;

        public static final int event_read_phone_state_permission_granted = 2131297351;

        public static final int event_receive_player_load_finish = 2131297352;

        public static final int event_switcher_first_update = 2131297353;

        public static final int event_switcher_update = 2131297354;

        public static final int fragment_container = 2131297462;

        public static final int history_view_finished = 2131297610;

        public static final int init_plugin_center_event = 2131297870;

        public static final int iv_avatar = 2131297904;

        public static final int layout_branch = 2131298051;

        public static final int lens_ui_form = 2131298117;

        public static final int lens_ui_preview = 2131298118;

        public static final int lens_ui_verify_upload = 2131298119;

        public static final int lens_ui_verify_upload_code = 2131298120;

        public static final int lens_ui_verify_upload_page_code = 2131298121;

        public static final int loading_layout = 2131298247;

        public static final int main_content_container = 2131298317;

        public static final int main_publish_btn_overlay = 2131298319;

        public static final int nd_page_state_view = 2131298597;

        public static final int nd_player_fragment_top_container = 2131298598;

        public static final int nd_player_holder_continuation_btn_container = 2131298599;

        public static final int nd_player_holder_continuation_btn_layout = 2131298600;

        public static final int nd_player_holder_continuation_btn_text = 2131298601;

        public static final int nd_player_storyline_end_container = 2131298602;

        public static final int nd_player_top_container = 2131298603;

        public static final int nd_player_view_pager_recyclerview = 2131298604;

        public static final int nd_publish_fragment_container = 2131298605;

        public static final int nd_push_guide_bottom = 2131298606;

        public static final int nd_push_guide_button = 2131298607;

        public static final int nd_push_guide_close = 2131298608;

        public static final int nd_push_guide_content = 2131298609;

        public static final int nd_push_guide_root = 2131298610;

        public static final int nd_push_guide_title = 2131298611;

        public static final int nd_push_guide_top_image = 2131298612;

        public static final int nd_qiyivideo_cover = 2131298613;

        public static final int nd_qiyivideo_cover_hit_tv = 2131298614;

        public static final int nd_qiyivideo_cover_loading_vs = 2131298615;

        public static final int nd_qiyivideo_mask_layout = 2131298616;

        public static final int nd_qiyivideo_parent_layout = 2131298617;

        public static final int nd_share_anonymous_switch = 2131298618;

        public static final int nd_share_anonymous_switch_text = 2131298619;

        public static final int nd_share_cancel = 2131298620;

        public static final int nd_share_copylink = 2131298621;

        public static final int nd_share_copylink_icon = 2131298622;

        public static final int nd_share_item_more_title = 2131298623;

        public static final int nd_share_item_one_line = 2131298624;

        public static final int nd_share_item_one_line_scroll_view = 2131298625;

        public static final int nd_share_item_two_line = 2131298626;

        public static final int nd_share_item_two_line_scroll_view = 2131298627;

        public static final int nd_share_qq = 2131298628;

        public static final int nd_share_qq_icon = 2131298629;

        public static final int nd_share_qq_zone = 2131298630;

        public static final int nd_share_qq_zone_icon = 2131298631;

        public static final int nd_share_report = 2131298632;

        public static final int nd_share_report_icon = 2131298633;

        public static final int nd_share_unlike = 2131298634;

        public static final int nd_share_unlike_icon = 2131298635;

        public static final int nd_share_wechat = 2131298636;

        public static final int nd_share_wechat_icon = 2131298637;

        public static final int nd_share_wechat_pyq = 2131298638;

        public static final int nd_share_wechat_pyq_icon = 2131298639;

        public static final int nd_short_video_seekbar = 2131298640;

        public static final int nd_storyline_panel_close = 2131298641;

        public static final int nd_storyline_panel_header_arrow_icon = 2131298642;

        public static final int nd_storyline_panel_header_avatar = 2131298643;

        public static final int nd_storyline_panel_header_subtitle = 2131298644;

        public static final int nd_storyline_panel_header_title = 2131298645;

        public static final int nd_storyline_panel_main_title = 2131298646;

        public static final int nd_storyline_panel_recyclerview = 2131298647;

        public static final int nd_video_center_screen_pause = 2131298648;

        public static final int nd_video_comment_iv = 2131298649;

        public static final int nd_video_comment_layout = 2131298650;

        public static final int nd_video_comment_tv = 2131298651;

        public static final int nd_video_continuation_iv = 2131298652;

        public static final int nd_video_continuation_layout = 2131298653;

        public static final int nd_video_continuation_tv = 2131298654;

        public static final int nd_video_copylink_share_layout = 2131298655;

        public static final int nd_video_cover_root_layout = 2131298656;

        public static final int nd_video_danmu_view_container = 2131298657;

        public static final int nd_video_delete = 2131298658;

        public static final int nd_video_delete_icon = 2131298659;

        public static final int nd_video_delete_layout = 2131298660;

        public static final int nd_video_full_btn_alpha = 2131298661;

        public static final int nd_video_full_screen_btn = 2131298662;

        public static final int nd_video_holder_ai_flag = 2131298663;

        public static final int nd_video_holder_bottom_comment_avatar = 2131298664;

        public static final int nd_video_holder_bottom_comment_container = 2131298665;

        public static final int nd_video_holder_bottom_comment_hint = 2131298666;

        public static final int nd_video_holder_bottom_comment_hint_smile = 2131298667;

        public static final int nd_video_holder_bottom_comment_layout = 2131298668;

        public static final int nd_video_holder_bottom_shadow = 2131298669;

        public static final int nd_video_holder_end_des = 2131298670;

        public static final int nd_video_holder_end_des_expand = 2131298671;

        public static final int nd_video_holder_end_des_sv = 2131298672;

        public static final int nd_video_holder_end_title = 2131298673;

        public static final int nd_video_holder_follow_user = 2131298674;

        public static final int nd_video_holder_golden_reward_layout = 2131298675;

        public static final int nd_video_holder_golden_reward_left_icon = 2131298676;

        public static final int nd_video_holder_golden_reward_right_icon = 2131298677;

        public static final int nd_video_holder_golden_reward_text = 2131298678;

        public static final int nd_video_holder_meta_layout = 2131298679;

        public static final int nd_video_holder_template_tag_layout = 2131298680;

        public static final int nd_video_holder_template_tag_tv = 2131298681;

        public static final int nd_video_holder_template_tag_tv_prefix = 2131298682;

        public static final int nd_video_holder_title = 2131298683;

        public static final int nd_video_holder_title_expand = 2131298684;

        public static final int nd_video_holder_title_sv = 2131298685;

        public static final int nd_video_holder_user_icon = 2131298686;

        public static final int nd_video_holder_user_layout = 2131298687;

        public static final int nd_video_holder_user_name = 2131298688;

        public static final int nd_video_holder_video_tag = 2131298689;

        public static final int nd_video_item_data = 2131298690;

        public static final int nd_video_item_right_slide_layout = 2131298691;

        public static final int nd_video_like_iv = 2131298692;

        public static final int nd_video_like_layout = 2131298693;

        public static final int nd_video_like_tv = 2131298694;

        public static final int nd_video_more_iv = 2131298695;

        public static final int nd_video_play_viewport_mode = 2131298696;

        public static final int nd_video_player_back = 2131298697;

        public static final int nd_video_player_fragment_template_button_layout_vs = 2131298698;

        public static final int nd_video_player_fragment_template_used_count = 2131298699;

        public static final int nd_video_player_fragment_template_used_count_des = 2131298700;

        public static final int nd_video_player_storyline_panel_header_container = 2131298701;

        public static final int nd_video_player_template_button_layout = 2131298702;

        public static final int nd_video_player_template_used_count = 2131298703;

        public static final int nd_video_player_template_used_count_des = 2131298704;

        public static final int nd_video_progress_layout = 2131298705;

        public static final int nd_video_ptr_viewpager = 2131298706;

        public static final int nd_video_qq_share_layout = 2131298707;

        public static final int nd_video_qq_zone_share_layout = 2131298708;

        public static final int nd_video_report_layout = 2131298709;

        public static final int nd_video_review_status_tips = 2131298710;

        public static final int nd_video_review_status_tips_icon = 2131298711;

        public static final int nd_video_review_status_tips_layout = 2131298712;

        public static final int nd_video_share_iv = 2131298713;

        public static final int nd_video_share_layout = 2131298714;

        public static final int nd_video_share_tv = 2131298715;

        public static final int nd_video_storyline_bottom_comment_publish_layout = 2131298716;

        public static final int nd_video_storyline_panel_entrance_avatar = 2131298717;

        public static final int nd_video_storyline_panel_entrance_layout = 2131298718;

        public static final int nd_video_storyline_panel_sub_branch_close = 2131298719;

        public static final int nd_video_storyline_panel_sub_branch_layout = 2131298720;

        public static final int nd_video_storyline_panel_sub_branch_layout_mask = 2131298721;

        public static final int nd_video_storyline_panel_sub_branch_rv = 2131298722;

        public static final int nd_video_storyline_panel_sub_branch_title = 2131298723;

        public static final int nd_video_storyline_panel_sub_branch_title_layout = 2131298724;

        public static final int nd_video_storyline_total_count_arrow = 2131298725;

        public static final int nd_video_storyline_total_count_title = 2131298726;

        public static final int nd_video_storyline_total_count_tv = 2131298727;

        public static final int nd_video_unlike_layout = 2131298728;

        public static final int nd_video_view_container = 2131298729;

        public static final int nd_video_view_holder = 2131298730;

        public static final int nd_video_wechat_pyq_share_layout = 2131298731;

        public static final int nd_video_wechat_share_layout = 2131298732;

        public static final int no_login_container = 2131298795;

        public static final int notification_container = 2131298814;

        public static final int pag_empty_view = 2131298941;

        public static final int pag_error_view = 2131298942;

        public static final int pag_loading_view = 2131298943;

        public static final int pangli_ad_inited_event = 2131298952;

        public static final int qylt_main_video_player_cl = 2131300017;

        public static final int qylt_qiyivideo_cover_loading = 2131300040;

        public static final int sub_branch_progress_bar = 2131300752;

        public static final int swipe_intercept_layout = 2131300781;

        public static final int task_absolute_priority_popup = 2131300873;

        public static final int task_add_history_cache = 2131300874;

        public static final int task_app_init_emotion = 2131300875;

        public static final int task_app_init_switch_center = 2131300876;

        public static final int task_app_on_create_start = 2131300877;

        public static final int task_app_request_common_switch = 2131300878;

        public static final int task_base_app_init_cache = 2131300879;

        public static final int task_base_app_init_database = 2131300880;

        public static final int task_base_app_init_network = 2131300881;

        public static final int task_base_app_init_push = 2131300882;

        public static final int task_base_app_init_router = 2131300883;

        public static final int task_base_app_module_manager_init = 2131300884;

        public static final int task_benefit_init_action_end = 2131300885;

        public static final int task_benefit_show_newcomer_gift = 2131300886;

        public static final int task_check_clipboard = 2131300891;

        public static final int task_check_is_open_debug = 2131300892;

        public static final int task_dialog_home_main_falls_red_packet_tip = 2131300893;

        public static final int task_dialog_home_meeting = 2131300894;

        public static final int task_dialog_home_time_reward_tip = 2131300895;

        public static final int task_home_ad_splash_finished = 2131300897;

        public static final int task_home_ad_splash_start = 2131300898;

        public static final int task_home_bottom_navigation_finished = 2131300899;

        public static final int task_home_enter_no_rec_tab = 2131300900;

        public static final int task_home_huge_ad_finished = 2131300901;

        public static final int task_home_huge_ad_request = 2131300902;

        public static final int task_home_page_first_request_data_ready = 2131300903;

        public static final int task_home_page_first_request_finished = 2131300904;

        public static final int task_home_preload_id_generated = 2131300905;

        public static final int task_home_show_vip_send = 2131300906;

        public static final int task_home_youth_dialog = 2131300907;

        public static final int task_hot_splash_screen_finished = 2131300908;

        public static final int task_huge_ad_parse_finished = 2131300909;

        public static final int task_image_preload_at_start_up = 2131300911;

        public static final int task_launch_pingback_reg_params_assigned = 2131300914;

        public static final int task_lazy_reload_cupid_success = 2131300915;

        public static final int task_main_activity_presentor_first_ui_show = 2131300916;

        public static final int task_main_app_fetch_success = 2131300918;

        public static final int task_main_app_initPlayer = 2131300919;

        public static final int task_main_app_init_cupidsdk = 2131300920;

        public static final int task_main_app_init_gradingcenter = 2131300921;

        public static final int task_main_app_init_image_loader = 2131300922;

        public static final int task_main_app_init_info = 2131300923;

        public static final int task_main_app_init_oaid = 2131300924;

        public static final int task_main_app_init_pay = 2131300925;

        public static final int task_main_app_init_pingback_manager = 2131300926;

        public static final int task_main_app_init_vconfig = 2131300927;

        public static final int task_main_app_init_webview = 2131300928;

        public static final int task_main_app_oaid_finished = 2131300929;

        public static final int task_main_app_preload_passport_mobile_login = 2131300930;

        public static final int task_main_app_webview_res = 2131300931;

        public static final int task_main_pangolin_reward_init_ad_task = 2131300932;

        public static final int task_main_reward_init_ad_task = 2131300933;

        public static final int task_main_share_sdk = 2131300934;

        public static final int task_main_start_ninja = 2131300935;

        public static final int task_movie_navigation_preload_id_generated = 2131300936;

        public static final int task_navigation_preload_id_generated = 2131300937;

        public static final int task_pop_priority_init = 2131300938;

        public static final int task_post_splash_event = 2131300939;

        public static final int task_request_init_info = 2131300940;

        public static final int task_request_init_info_delay = 2131300941;

        public static final int task_without_chang_jing_huan_yuan = 2131300942;

        public static final int test = 2131300949;

        public static final int tv_branch_arrow = 2131301173;

        public static final int tv_branch_count = 2131301174;

        public static final int tv_branch_recyclerView = 2131301175;

        public static final int tv_empty_message = 2131301213;

        public static final int tv_error_message = 2131301214;

        public static final int tv_rank_number = 2131301315;

        public static final int tv_sub_branch_current_flag = 2131301347;

        public static final int tv_sub_branch_text = 2131301348;

        public static final int tv_sub_branch_title = 2131301349;

        public static final int tv_username = 2131301371;

        public static final int user_space_side_container = 2131301426;

        public static final int web_navigation_menu_parent = 2131301620;

        public static final int web_navigation_more_operation_menu = 2131301621;
    }

    public static final class layout {
        private layout() {
        }

        public static final int item_main_profile_push_notification_guide = 2131494100;

        public static final int debug_uiconfig = 2131493010;

        public static final int dialog_ai_statement_detail = 2131493027;

        public static final int dialog_delete_confirm = 2131493030;

        public static final int dialog_loading = 2131493032;

        public static final int dialog_unfollow_confirm = 2131493047;

        public static final int main_test_fragment = 2131493300;

        public static final int nd_activity_main = 2131493363;

        public static final int nd_activity_player = 2131493364;

        public static final int nd_header_like_click_dialog = 2131493365;

        public static final int nd_page_state_view = 2131493366;

        public static final int nd_player_video_storyline_end_holder = 2131493367;

        public static final int nd_push_guide_dialog = 2131493368;

        public static final int nd_share_portarit_panel = 2131493369;

        public static final int nd_storyline_panel_header_layout = 2131493370;

        public static final int nd_video_cover_loading_view = 2131493371;

        public static final int nd_video_holder_mask_layout = 2131493372;

        public static final int nd_video_item_right_slide_operation = 2131493373;

        public static final int nd_video_player_empty_holder = 2131493376;

        public static final int nd_video_player_end_continuation_holder = 2131493377;

        public static final int nd_video_player_fragment_template_button_layout = 2131493378;

        public static final int nd_video_player_layout = 2131493379;

        public static final int nd_video_player_loading_sub_branch_holder = 2131493380;

        public static final int nd_video_player_main_holder = 2131493381;

        public static final int nd_video_player_storyline_fragment = 2131493382;

        public static final int nd_video_player_storyline_holder = 2131493383;

        public static final int nd_video_player_template_holder = 2131493384;

        public static final int nd_video_storyline_panel_item = 2131493385;

        public static final int nd_video_storyline_panel_sub_branch_item = 2131493386;

        public static final int nd_web_navigation_more_menu_layout = 2131493387;

        public static final int ui_verify_upload = 2131493966;
    }

    public static final class raw {
        private raw() {
        }

        public static final int digicert_global_g2 = 2131820545;

        public static final int digicert_root = 2131820546;

        public static final int gl_r3_root = 2131820547;

        public static final int global_sign_ecc_rootca_r4 = 2131820548;

        public static final int global_sign_ecc_rootca_r5 = 2131820549;

        public static final int global_sign_iqiyicom_ecc_r5 = 2131820550;

        public static final int global_sign_iqiyicom_mr1 = 2131820551;

        public static final int global_sign_rootca = 2131820552;

        public static final int global_sign_rootca_r2 = 2131820553;

        public static final int global_sign_rootca_r3 = 2131820554;
    }

    public static final class anim {
        private anim() {
        }

        public static final int nd_page_slide_in_front_global = 2130772086;

        public static final int nd_page_slide_in_right_global = 2130772087;

        public static final int nd_page_slide_out_back_global = 2130772088;

        public static final int nd_page_slide_out_right_global = 2130772089;

        public static final int nd_share_panel_slide_in = 2130772102;

        public static final int nd_share_panel_slide_out = 2130772103;
    }

    public static final class color {
        private color() {
        }

        public static final int app_download_button_bg_color = 2131099684;

        public static final int b1024_bg_end = 2131099685;

        public static final int b1024_bg_middle = 2131099686;

        public static final int b1024_bg_start = 2131099687;

        public static final int b1024_like_item_bg_end = 2131099688;

        public static final int b1024_like_item_bg_end_common = 2131099689;

        public static final int b1024_like_item_bg_start = 2131099690;

        public static final int b1024_like_item_bg_start_common = 2131099691;

        public static final int b1024_like_item_stroke = 2131099692;

        public static final int b1024_like_item_stroke_common = 2131099693;

        public static final int b1024_line = 2131099694;

        public static final int b1024_stroke = 2131099695;

        public static final int b1024_title = 2131099696;

        public static final int b1034_item_stroke_unselected = 2131099697;

        public static final int b1035_star_fg_end = 2131099698;

        public static final int b1035_star_fg_start = 2131099699;

        public static final int b1035_subtitle = 2131099700;

        public static final int b1035_title = 2131099701;

        public static final int b1036_audio_progress_end = 2131099702;

        public static final int b1036_audio_progress_end_common = 2131099703;

        public static final int b1036_audio_progress_start = 2131099704;

        public static final int b1036_audio_progress_start_common = 2131099705;

        public static final int b1036_line = 2131099706;

        public static final int b1036_line_common = 2131099707;

        public static final int b1036_middle_bg_end = 2131099708;

        public static final int b1036_middle_bg_start = 2131099709;

        public static final int b1036_raffle_btn_end = 2131099710;

        public static final int b1036_raffle_btn_start = 2131099711;

        public static final int b1042_cover_stroke = 2131099712;

        public static final int b1042_num_bg_end = 2131099713;

        public static final int b1042_num_bg_gray = 2131099714;

        public static final int b1042_num_bg_start = 2131099715;

        public static final int b1042_right_bg = 2131099716;

        public static final int b1042_stroke = 2131099717;

        public static final int b1055_solid_color_preheat = 2131099718;

        public static final int b1055_solid_color_rank = 2131099719;

        public static final int b1055_stroke_color_preheat = 2131099720;

        public static final int b1055_stroke_color_rank = 2131099721;

        public static final int b1075_avatar_stroke = 2131099722;

        public static final int b1216_bg_end = 2131099723;

        public static final int b1216_bg_start = 2131099724;

        public static final int b1216_btn_bg = 2131099725;

        public static final int b1216_btn_text = 2131099726;

        public static final int b1216_danmu_item_selected_bg = 2131099727;

        public static final int b1216_danmu_item_selected_stroke = 2131099728;

        public static final int b1216_danmu_item_stroke = 2131099729;

        public static final int b1216_danmu_item_text = 2131099730;

        public static final int b1216_num_color = 2131099731;

        public static final int b1216_stroke_end = 2131099732;

        public static final int b1216_stroke_start = 2131099733;

        public static final int b1216_title = 2131099734;

        public static final int b1225_title_color = 2131099735;

        public static final int b1260_avatar_bg_1 = 2131099736;

        public static final int b1260_avatar_bg_2 = 2131099737;

        public static final int b1260_avatar_bg_3 = 2131099738;

        public static final int b1260_avatar_bg_4 = 2131099739;

        public static final int b1260_avatar_bg_stroke_1 = 2131099740;

        public static final int b1260_avatar_bg_stroke_2 = 2131099741;

        public static final int b1260_avatar_bg_stroke_3 = 2131099742;

        public static final int b1260_avatar_bg_stroke_4 = 2131099743;

        public static final int b1260_rank_dsp = 2131099744;

        public static final int b1260_rank_dsp_bg = 2131099745;

        public static final int b1260_rank_num_1 = 2131099746;

        public static final int b1260_rank_num_2 = 2131099747;

        public static final int b1260_rank_num_3 = 2131099748;

        public static final int b1260_rank_num_4 = 2131099749;

        public static final int b1293_more_btn_bg_color = 2131099750;

        public static final int b1293_more_btn_color = 2131099751;

        public static final int b1340_main_color = 2131099752;

        public static final int b956_left_icon_fg_end = 2131099753;

        public static final int b956_left_icon_fg_start = 2131099754;

        public static final int b977_bg = 2131099755;

        public static final int b988_bg_common_end = 2131099756;

        public static final int b988_bg_common_start = 2131099757;

        public static final int b988_bg_end = 2131099758;

        public static final int b988_bg_middle = 2131099759;

        public static final int b988_bg_start = 2131099760;

        public static final int background_color_33000000 = 2131099765;

        public static final int base_bg1_1_CLR = 2131099771;

        public static final int base_bg1_2_CLR = 2131099774;

        public static final int base_bg1_CLR = 2131099775;

        public static final int base_bg2_1_CLR = 2131099777;

        public static final int base_bg2_CLR = 2131099778;

        public static final int base_bg_card_page = 2131099782;

        public static final int base_deeporange1_CLR = 2131099783;

        public static final int base_deeporange2_CLR = 2131099786;

        public static final int base_gradient_green1_center_CLR = 2131099789;

        public static final int base_gradient_green1_end_CLR = 2131099790;

        public static final int base_gradient_green1_start_CLR = 2131099791;

        public static final int base_green1_CLR = 2131099792;

        public static final int base_green2_CLR = 2131099793;

        public static final int base_green2_CLR_permission = 2131099797;

        public static final int base_green3_CLR = 2131099798;

        public static final int base_green4_CLR = 2131099801;

        public static final int base_icon_golden_CLR = 2131099802;

        public static final int base_icon_gradient_green_center_CLR = 2131099803;

        public static final int base_icon_gradient_green_end_CLR = 2131099804;

        public static final int base_icon_gradient_green_start_CLR = 2131099805;

        public static final int base_icon_gradient_red_center_CLR = 2131099806;

        public static final int base_icon_gradient_red_end_CLR = 2131099807;

        public static final int base_icon_gradient_red_start_CLR = 2131099808;

        public static final int base_icon_gray1_CLR = 2131099809;

        public static final int base_icon_gray2_CLR = 2131099810;

        public static final int base_icon_gray3_CLR = 2131099811;

        public static final int base_icon_green1_CLR = 2131099812;

        public static final int base_icon_orange1_CLR = 2131099813;

        public static final int base_icon_red1_CLR = 2131099814;

        public static final int base_icon_white1_CLR = 2131099815;

        public static final int base_level1_CLR = 2131099816;

        public static final int base_level1_CLR_permission = 2131099820;

        public static final int base_level2_CLR = 2131099821;

        public static final int base_level2_CLR_permission = 2131099825;

        public static final int base_level3_CLR = 2131099826;

        public static final int base_line_CLR = 2131099830;

        public static final int base_orange1_CLR = 2131099832;

        public static final int base_red1_CLR = 2131099833;

        public static final int base_red2_CLR = 2131099834;

        public static final int base_tag_gradient_03_end_CLR = 2131099835;

        public static final int base_tag_gradient_03_start_CLR = 2131099836;

        public static final int base_white1_1_CLR = 2131099837;

        public static final int base_white1_CLR = 2131099838;

        public static final int base_yellow1_CLR = 2131099839;

        public static final int bg_block_type_1200_item_pad_normal_color = 2131099841;

        public static final int bg_block_type_1200_item_pad_selected_color = 2131099842;

        public static final int bg_color = 2131099843;

        public static final int bg_gray1 = 2131099844;

        public static final int black = 2131099847;

        public static final int bottom_tab_bg_color = 2131099851;

        public static final int bottom_tab_devider_color = 2131099852;

        public static final int bpa_alpha_black1_CLR = 2131099853;

        public static final int bpa_alpha_black2_CLR = 2131099854;

        public static final int bpa_alpha_gradient_green1_center_CLR = 2131099855;

        public static final int bpa_alpha_gradient_green1_end_CLR = 2131099856;

        public static final int bpa_alpha_gradient_green1_start_CLR = 2131099857;

        public static final int bpa_alpha_gray1_CLR = 2131099858;

        public static final int bpa_alpha_gray2_CLR = 2131099859;

        public static final int bpa_alpha_gray3_CLR = 2131099860;

        public static final int bpa_alpha_gray4_CLR = 2131099861;

        public static final int bpa_alpha_green1_CLR = 2131099862;

        public static final int bpa_alpha_white1_CLR = 2131099863;

        public static final int bpa_alpha_white2_CLR = 2131099867;

        public static final int bpa_alpha_white3_CLR = 2131099868;

        public static final int bpa_alpha_white5_CLR = 2131099870;

        public static final int bpa_alpha_white6_CLR = 2131099871;

        public static final int bpa_bg1_CLR = 2131099872;

        public static final int bpa_bg2_CLR = 2131099873;

        public static final int bpa_blue1_CLR = 2131099874;

        public static final int bpa_blue2_CLR = 2131099875;

        public static final int bpa_gradient_blue1_start_CLR = 2131099876;

        public static final int bpa_gradient_gray1_end_CLR = 2131099877;

        public static final int bpa_gradient_gray1_start_CLR = 2131099878;

        public static final int bpa_gradient_green1_end_CLR = 2131099879;

        public static final int bpa_gradient_green1_start_CLR = 2131099880;

        public static final int bpa_gradient_green2_end_CLR = 2131099881;

        public static final int bpa_gradient_red1_start_CLR = 2131099882;

        public static final int bpa_gray1_CLR = 2131099883;

        public static final int bpa_gray2_CLR = 2131099886;

        public static final int bpa_gray3_1_CLR = 2131099887;

        public static final int bpa_gray3_CLR = 2131099888;

        public static final int bpa_gray4_CLR = 2131099889;

        public static final int bpa_gray7_CLR = 2131099891;

        public static final int bpa_green1_CLR = 2131099892;

        public static final int bpa_level1_CLR = 2131099893;

        public static final int bpa_level2_CLR = 2131099894;

        public static final int bpa_level3_CLR = 2131099895;

        public static final int bpa_line_CLR = 2131099896;

        public static final int bpa_red1_CLR = 2131099897;

        public static final int bpa_white1_CLR = 2131099898;

        public static final int bpa_white1_CLR_permission = 2131099899;

        public static final int btn_text_color = 2131099921;

        public static final int button_select_default = 2131099924;

        public static final int card_poster_mask_black_alpha_40 = 2131099943;

        public static final int card_vip_center_bg_gpad = 2131099950;

        public static final int cinema_bg_bule1_CLR = 2131099958;

        public static final int cinema_bule1_CLR = 2131099959;

        public static final int cinema_gradient_bule1_center_CLR = 2131099960;

        public static final int cinema_gradient_bule1_end_CLR = 2131099961;

        public static final int cinema_gradient_bule1_start_CLR = 2131099962;

        public static final int cinema_line_CLR = 2131099963;

        public static final int color_222222 = 2131099987;

        public static final int color_999999 = 2131100023;

        public static final int color_EBEBEB = 2131100027;

        public static final int color_b780_line = 2131100040;

        public static final int color_b879_shadow = 2131100041;

        public static final int color_b928_00000 = 2131100042;

        public static final int color_brand_1 = 2131100047;

        public static final int color_brand_10 = 2131100048;

        public static final int color_brand_11 = 2131100049;

        public static final int color_brand_12 = 2131100050;

        public static final int color_brand_13 = 2131100051;

        public static final int color_brand_14 = 2131100052;

        public static final int color_brand_15 = 2131100053;

        public static final int color_brand_16 = 2131100054;

        public static final int color_brand_17 = 2131100055;

        public static final int color_brand_18 = 2131100056;

        public static final int color_brand_19 = 2131100057;

        public static final int color_brand_1_1 = 2131100058;

        public static final int color_brand_1_2 = 2131100059;

        public static final int color_brand_1_3 = 2131100060;

        public static final int color_brand_1_4 = 2131100061;

        public static final int color_brand_2 = 2131100063;

        public static final int color_brand_20 = 2131100064;

        public static final int color_brand_21 = 2131100065;

        public static final int color_brand_22 = 2131100066;

        public static final int color_brand_23 = 2131100067;

        public static final int color_brand_24 = 2131100068;

        public static final int color_brand_25 = 2131100069;

        public static final int color_brand_26 = 2131100070;

        public static final int color_brand_2_1 = 2131100071;

        public static final int color_brand_2_2 = 2131100072;

        public static final int color_brand_3 = 2131100073;

        public static final int color_brand_33 = 2131100074;

        public static final int color_brand_34 = 2131100075;

        public static final int color_brand_35 = 2131100076;

        public static final int color_brand_36 = 2131100077;

        public static final int color_brand_37 = 2131100078;

        public static final int color_brand_38 = 2131100079;

        public static final int color_brand_39 = 2131100080;

        public static final int color_brand_3_1 = 2131100081;

        public static final int color_brand_4 = 2131100082;

        public static final int color_brand_40 = 2131100083;

        public static final int color_brand_41 = 2131100084;

        public static final int color_brand_42 = 2131100085;

        public static final int color_brand_43 = 2131100086;

        public static final int color_brand_44 = 2131100087;

        public static final int color_brand_45 = 2131100088;

        public static final int color_brand_46 = 2131100089;

        public static final int color_brand_47 = 2131100090;

        public static final int color_brand_48 = 2131100091;

        public static final int color_brand_49 = 2131100092;

        public static final int color_brand_4_1 = 2131100093;

        public static final int color_brand_5 = 2131100094;

        public static final int color_brand_50 = 2131100095;

        public static final int color_brand_51 = 2131100096;

        public static final int color_brand_52 = 2131100097;

        public static final int color_brand_53 = 2131100098;

        public static final int color_brand_54 = 2131100099;

        public static final int color_brand_55 = 2131100100;

        public static final int color_brand_56 = 2131100101;

        public static final int color_brand_57 = 2131100102;

        public static final int color_brand_58 = 2131100103;

        public static final int color_brand_59 = 2131100104;

        public static final int color_brand_5_1 = 2131100105;

        public static final int color_brand_6 = 2131100106;

        public static final int color_brand_6_1 = 2131100107;

        public static final int color_brand_7 = 2131100108;

        public static final int color_brand_8 = 2131100109;

        public static final int color_brand_9 = 2131100110;

        public static final int color_draft_input_hint = 2131100133;

        public static final int color_e1e1e1 = 2131100134;

        public static final int color_ffffff = 2131100178;

        public static final int color_gradient_10_end = 2131100186;

        public static final int color_gradient_10_start = 2131100187;

        public static final int color_gradient_11_end = 2131100188;

        public static final int color_gradient_11_start = 2131100189;

        public static final int color_gradient_12_end = 2131100190;

        public static final int color_gradient_12_start = 2131100191;

        public static final int color_gradient_13_end = 2131100192;

        public static final int color_gradient_13_start = 2131100193;

        public static final int color_gradient_14_end = 2131100194;

        public static final int color_gradient_14_start = 2131100195;

        public static final int color_gradient_15_end = 2131100196;

        public static final int color_gradient_15_start = 2131100197;

        public static final int color_gradient_16_end = 2131100198;

        public static final int color_gradient_16_start = 2131100199;

        public static final int color_gradient_17_end = 2131100200;

        public static final int color_gradient_17_start = 2131100201;

        public static final int color_gradient_18_end = 2131100202;

        public static final int color_gradient_18_start = 2131100203;

        public static final int color_gradient_19_end = 2131100204;

        public static final int color_gradient_19_start = 2131100205;

        public static final int color_gradient_1_end = 2131100206;

        public static final int color_gradient_1_start = 2131100207;

        public static final int color_gradient_20_end = 2131100208;

        public static final int color_gradient_20_start = 2131100209;

        public static final int color_gradient_21_end = 2131100210;

        public static final int color_gradient_21_start = 2131100211;

        public static final int color_gradient_22_end = 2131100212;

        public static final int color_gradient_22_start = 2131100213;

        public static final int color_gradient_23_end = 2131100214;

        public static final int color_gradient_23_start = 2131100215;

        public static final int color_gradient_24_end = 2131100216;

        public static final int color_gradient_24_start = 2131100217;

        public static final int color_gradient_25_end = 2131100218;

        public static final int color_gradient_25_start = 2131100219;

        public static final int color_gradient_26_end = 2131100220;

        public static final int color_gradient_26_start = 2131100221;

        public static final int color_gradient_2_end = 2131100222;

        public static final int color_gradient_2_start = 2131100223;

        public static final int color_gradient_3_end = 2131100224;

        public static final int color_gradient_3_start = 2131100225;

        public static final int color_gradient_4_end = 2131100226;

        public static final int color_gradient_4_start = 2131100227;

        public static final int color_gradient_5_end = 2131100228;

        public static final int color_gradient_5_start = 2131100229;

        public static final int color_gradient_6_end = 2131100230;

        public static final int color_gradient_6_start = 2131100231;

        public static final int color_gradient_8_end = 2131100232;

        public static final int color_gradient_8_start = 2131100233;

        public static final int color_gradient_9_end = 2131100234;

        public static final int color_gradient_9_start = 2131100235;

        public static final int color_gray_11 = 2131100237;

        public static final int color_gray_1_5 = 2131100238;

        public static final int color_gray_1_6 = 2131100239;

        public static final int color_gray_2 = 2131100240;

        public static final int color_gray_2_1 = 2131100241;

        public static final int color_gray_2_2 = 2131100242;

        public static final int color_gray_2_3 = 2131100243;

        public static final int color_gray_3 = 2131100244;

        public static final int color_gray_3_1 = 2131100245;

        public static final int color_gray_4 = 2131100247;

        public static final int color_gray_4_1 = 2131100248;

        public static final int color_gray_5 = 2131100250;

        public static final int color_gray_5_1 = 2131100251;

        public static final int color_gray_6 = 2131100252;

        public static final int color_gray_6_1 = 2131100253;

        public static final int color_gray_6_3 = 2131100254;

        public static final int color_gray_6_4 = 2131100255;

        public static final int color_gray_6_5 = 2131100256;

        public static final int color_gray_7 = 2131100258;

        public static final int color_gray_7_1 = 2131100259;

        public static final int color_gray_7_10 = 2131100260;

        public static final int color_gray_7_100 = 2131100261;

        public static final int color_gray_7_101 = 2131100262;

        public static final int color_gray_7_14 = 2131100263;

        public static final int color_gray_7_15 = 2131100264;

        public static final int color_gray_7_16 = 2131100265;

        public static final int color_gray_7_17 = 2131100266;

        public static final int color_gray_7_2 = 2131100267;

        public static final int color_gray_7_21 = 2131100268;

        public static final int color_gray_7_24 = 2131100269;

        public static final int color_gray_7_27 = 2131100270;

        public static final int color_gray_7_29 = 2131100271;

        public static final int color_gray_7_3 = 2131100272;

        public static final int color_gray_7_4 = 2131100273;

        public static final int color_gray_7_40 = 2131100274;

        public static final int color_gray_7_41 = 2131100275;

        public static final int color_gray_7_43 = 2131100276;

        public static final int color_gray_7_5 = 2131100277;

        public static final int color_gray_7_51 = 2131100278;

        public static final int color_gray_7_59 = 2131100279;

        public static final int color_gray_7_6 = 2131100280;

        public static final int color_gray_7_72 = 2131100281;

        public static final int color_gray_7_8 = 2131100282;

        public static final int color_gray_7_9 = 2131100283;

        public static final int color_gray_7_94 = 2131100284;

        public static final int color_gray_7_95 = 2131100285;

        public static final int color_gray_7_96 = 2131100286;

        public static final int color_gray_7_97 = 2131100287;

        public static final int color_gray_7_98 = 2131100288;

        public static final int color_gray_7_99 = 2131100289;

        public static final int color_gray_8 = 2131100290;

        public static final int color_gray_9 = 2131100291;

        public static final int color_gray_indicator = 2131100292;

        public static final int color_gray_shadow = 2131100294;

        public static final int color_native_1 = 2131100325;

        public static final int color_native_2 = 2131100326;

        public static final int color_native_3 = 2131100327;

        public static final int color_native_5 = 2131100328;

        public static final int color_native_6 = 2131100329;

        public static final int color_role_count = 2131100335;

        public static final int color_selected_topic_describe = 2131100336;

        public static final int color_selected_topic_title = 2131100337;

        public static final int color_topic_background = 2131100344;

        public static final int color_topic_describe = 2131100345;

        public static final int color_topic_title = 2131100346;

        public static final int color_vip_txt2 = 2131100348;

        public static final int comment_ad_feedback_bubble_color = 2131100352;

        public static final int comment_ad_feedback_bubble_item_color = 2131100353;

        public static final int comment_ad_feedback_bubble_text_color = 2131100354;

        public static final int comment_b1018_bg = 2131100355;

        public static final int comment_b583_tab_selected_color = 2131100356;

        public static final int comment_b583_tab_unselect_color = 2131100357;

        public static final int comment_b583_text_selected_color = 2131100358;

        public static final int comment_b583_text_unselect_color = 2131100359;

        public static final int comment_background_color_white = 2131100360;

        public static final int comment_bar_background = 2131100361;

        public static final int comment_filter_fading_bg_color = 2131100364;

        public static final int comment_green = 2131100365;

        public static final int comment_green_star = 2131100366;

        public static final int comment_highlight_color = 2131100367;

        public static final int comment_input_bar_hint = 2131100368;

        public static final int comment_loading_text = 2131100369;

        public static final int comment_message_locate_color = 2131100370;

        public static final int comment_navigation_bg = 2131100373;

        public static final int comment_orange = 2131100374;

        public static final int comment_reply_btn_bg = 2131100375;

        public static final int comment_selected_text_color_green = 2131100377;

        public static final int comment_text_color_green = 2131100378;

        public static final int comment_text_red_delete = 2131100379;

        public static final int comment_text_white = 2131100380;

        public static final int comment_title_bar_divider = 2131100381;

        public static final int comment_title_color = 2131100382;

        public static final int comment_title_text_color = 2131100383;

        public static final int comment_topic_bg = 2131100384;

        public static final int comment_topic_image_bg = 2131100385;

        public static final int comment_topic_title_bg = 2131100386;

        public static final int comment_topic_title_color = 2131100387;

        public static final int comment_topic_title_line = 2131100388;

        public static final int default_black = 2131100474;

        public static final int default_black_2 = 2131100475;

        public static final int default_focus_tint_color = 2131100489;

        public static final int devide_line_color = 2131100540;

        public static final int devide_line_color2 = 2131100541;

        public static final int discover_comment_top_divider = 2131100546;

        public static final int edit_background_color = 2131100559;

        public static final int feedback_pop_bg = 2131100569;

        public static final int free_block_bg_border_color = 2131100572;

        public static final int high_select_item_bg_color = 2131100586;

        public static final int im_card_bg_white = 2131100601;

        public static final int im_chat_input_recorder_text = 2131100603;

        public static final int im_common_text_color = 2131100607;

        public static final int im_expression_layout_tab_bar_bg = 2131100609;

        public static final int im_home_system_notification_jump = 2131100612;

        public static final int im_item_content_grey = 2131100613;

        public static final int im_message_card_item_bg_color = 2131100614;

        public static final int im_message_card_item_tag_bg_color = 2131100616;

        public static final int im_message_card_item_tag_bg_stoke_color = 2131100617;

        public static final int im_message_card_item_tag_color = 2131100618;

        public static final int im_message_title_color = 2131100619;

        public static final int im_msg_center_top_bg = 2131100620;

        public static final int im_multi_input_bar_grid_text_color = 2131100621;

        public static final int im_nickname_text = 2131100622;

        public static final int im_no_data_text = 2131100623;

        public static final int im_no_network_tips_bg = 2131100624;

        public static final int im_no_network_tips_text = 2131100625;

        public static final int im_rich_link_single_mid_text_grey = 2131100626;

        public static final int im_separate_line_grey = 2131100627;

        public static final int im_time_bg = 2131100632;

        public static final int im_title_bar_side_text_color = 2131100633;

        public static final int im_title_tab_mint_green = 2131100634;

        public static final int image_browser_btn_text_color = 2131100636;

        public static final int immersion_bar_navigation_bar_color = 2131100637;

        public static final int interact_comment_color_666666 = 2131100639;

        public static final int interact_comment_common_black = 2131100640;

        public static final int interact_comment_paoyou_f0f0f0 = 2131100642;

        public static final int interact_comment_search_input_bg = 2131100643;

        public static final int item_role_rank_tag_bg = 2131100645;

        public static final int item_role_rank_tag_text_color = 2131100646;

        public static final int item_text_black = 2131100647;

        public static final int lens_ui_gray = 2131100650;

        public static final int lens_ui_gray_2 = 2131100651;

        public static final int line_color = 2131100654;

        public static final int live_float_card_divider = 2131100655;

        public static final int material_timepicker_button_stroke = 2131101427;

        public static final int material_timepicker_clockface = 2131101429;

        public static final int material_timepicker_modebutton_tint = 2131101430;

        public static final int pritetor_about_desc_color = 2131101431;

        public static final int pritetor_about_divider = 2131101432;

        public static final int pritetor_about_label_left_color = 2131101433;

        public static final int pritetor_about_label_right_color = 2131101434;

        public static final int pritetor_about_title_color = 2131101435;

        public static final int pritetor_main_bg = 2131101447;

        public static final int pritetor_menu_cancel = 2131101448;

        public static final int pritetor_menu_cancel_bg = 2131101449;

        public static final int pritetor_menu_divider_bg = 2131101451;

        public static final int pritetor_menu_more = 2131101453;

        public static final int pritetor_menu_text = 2131101454;

        public static final int my_vip_card_title = 2131101513;

        public static final int evvolio_color_notification_bg = 2131101530;

        public static final int evvolio_color_notification_button = 2131101531;

        public static final int evvolio_color_notification_content = 2131101532;

        public static final int evvolio_color_notification_title = 2131101533;

        public static final int nd_bg1_2_CLR = 2131101541;

        public static final int nd_color_E6FFFFFF = 2131101542;

        public static final int nd_common_page_bg_color_dark = 2131101543;

        public static final int nd_common_page_bg_color_light = 2131101544;

        public static final int nd_common_page_nav_bg_color_dark = 2131101545;

        public static final int nd_push_guide_border = 2131101547;

        public static final int nd_transparent = 2131101548;

        public static final int new_color_gray_2 = 2131101549;

        public static final int new_color_gray_2_1 = 2131101550;

        public static final int new_color_gray_2_2 = 2131101551;

        public static final int new_color_gray_2_3 = 2131101552;

        public static final int new_color_gray_3 = 2131101553;

        public static final int new_color_gray_3_1 = 2131101554;

        public static final int pad_color_vip_entrance = 2131101559;

        public static final int pad_popup_bg_color = 2131101560;

        public static final int pad_weiju_biaoqian_bg = 2131101561;

        public static final int pendant_select_bg = 2131101564;

        public static final int price_arrow_half_selected = 2131101709;

        public static final int price_arrow_normal = 2131101710;

        public static final int price_arrow_selected = 2131101711;

        public static final int psdk_edit_info_progress_bg = 2131101731;

        public static final int publisher_color_tips_arrow = 2131101745;

        public static final int publisher_color_tips_text = 2131101746;

        public static final int publisher_color_topic_text = 2131101747;

        public static final int purple_200 = 2131101748;

        public static final int purple_500 = 2131101749;

        public static final int purple_700 = 2131101750;

        public static final int qy_ali_color_alpha_black_fill_ultraweak = 2131101760;

        public static final int qy_ali_color_alpha_fill_weak = 2131101762;

        public static final int qy_ali_color_alpha_white_fill_middle = 2131101763;

        public static final int qy_ali_color_alpha_white_fill_strong = 2131101764;

        public static final int qy_ali_color_bg_primary = 2131101765;

        public static final int qy_ali_color_bg_primary_elevated = 2131101766;

        public static final int qy_ali_color_bg_secondary = 2131101767;

        public static final int qy_ali_color_bg_secondary_elevated = 2131101768;

        public static final int qy_ali_color_bg_tertiary = 2131101769;

        public static final int qy_ali_color_border_primary = 2131101770;

        public static final int qy_ali_color_border_secondary = 2131101772;

        public static final int qy_ali_color_brand_1 = 2131101774;

        public static final int qy_ali_color_brand_2 = 2131101776;

        public static final int qy_ali_color_brand_3 = 2131101778;

        public static final int qy_ali_color_dividin_primary = 2131101780;

        public static final int qy_ali_color_dividing_primary = 2131101781;

        public static final int qy_ali_color_error_1 = 2131101782;

        public static final int qy_ali_color_error_2 = 2131101783;

        public static final int qy_ali_color_feedback_disabled = 2131101784;

        public static final int qy_ali_color_feedback_press = 2131101786;

        public static final int qy_ali_color_feedback_selected = 2131101788;

        public static final int qy_ali_color_golden_1 = 2131101790;

        public static final int qy_ali_color_golden_2 = 2131101791;

        public static final int qy_ali_color_golden_3 = 2131101792;

        public static final int qy_ali_color_golden_4 = 2131101793;

        public static final int qy_ali_color_group_bg_primary = 2131101794;

        public static final int qy_ali_color_group_bg_primary_elevated = 2131101795;

        public static final int qy_ali_color_group_bg_secondary = 2131101796;

        public static final int qy_ali_color_group_bg_secondary_elevated = 2131101797;

        public static final int qy_ali_color_icon_anti = 2131101798;

        public static final int qy_ali_color_icon_primary = 2131101800;

        public static final int qy_ali_color_icon_quaternary = 2131101802;

        public static final int qy_ali_color_icon_secondary = 2131101804;

        public static final int qy_ali_color_icon_tertiary = 2131101806;

        public static final int qy_ali_color_line_primary = 2131101808;

        public static final int qy_ali_color_opaque_fill_middle = 2131101810;

        public static final int qy_ali_color_opaque_fill_minweak = 2131101812;

        public static final int qy_ali_color_opaque_fill_strong = 2131101814;

        public static final int qy_ali_color_opaque_fill_weak = 2131101816;

        public static final int qy_ali_color_opaque_fill_white = 2131101818;

        public static final int qy_ali_color_orange_1 = 2131101819;

        public static final int qy_ali_color_orange_2 = 2131101820;

        public static final int qy_ali_color_text_anti = 2131101822;

        public static final int qy_ali_color_text_primary = 2131101824;

        public static final int qy_ali_color_text_quaternary = 2131101826;

        public static final int qy_ali_color_text_secondary = 2131101828;

        public static final int qy_ali_color_text_tertiary = 2131101830;

        public static final int qy_ali_color_text_white01 = 2131101832;

        public static final int qy_ali_color_warning_1 = 2131101834;

        public static final int qy_ali_color_warning_2 = 2131101835;

        public static final int qy_ali_color_yellow_2 = 2131101836;

        public static final int qy_glo_color_light_blue_60 = 2131102008;

        public static final int rating_bar_color_bg = 2131102269;

        public static final int rating_bar_color_end = 2131102270;

        public static final int rating_bar_color_start = 2131102271;

        public static final int role_common_main_color = 2131102274;

        public static final int role_cp_video_border = 2131102275;

        public static final int role_cp_video_border_common = 2131102276;

        public static final int role_rank_top_bg_end = 2131102277;

        public static final int role_rank_top_bg_start = 2131102278;

        public static final int search_bar_hit_text = 2131102282;

        public static final int search_delete_layout_divider = 2131102283;

        public static final int search_hot_color = 2131102285;

        public static final int search_hot_color_1 = 2131102286;

        public static final int search_hot_color_2 = 2131102287;

        public static final int search_hot_color_3 = 2131102288;

        public static final int search_hot_color_4 = 2131102289;

        public static final int search_mid_tab_default_color = 2131102290;

        public static final int search_mid_tab_selected_color = 2131102291;

        public static final int setting_divider_color = 2131102298;

        public static final int setting_hint_text_color = 2131102299;

        public static final int setting_item_bg = 2131102300;

        public static final int setting_logout_text_color = 2131102301;

        public static final int setting_page_bg = 2131102302;

        public static final int setting_red_dot_color = 2131102303;

        public static final int setting_text_color = 2131102304;

        public static final int share_left_line = 2131102309;

        public static final int share_panel_high_energy_enter_hold_color = 2131102312;

        public static final int split_line_color = 2131102319;

        public static final int star_name_color = 2131102320;

        public static final int tab_strip_indicator_gradient_end_color = 2131102332;

        public static final int tab_strip_indicator_gradient_start_color = 2131102333;

        public static final int teal_200 = 2131102334;

        public static final int teal_700 = 2131102335;

        public static final int text_block_type_1200_item_pad_normal_color = 2131102336;

        public static final int text_block_type_1200_item_pad_selected_color = 2131102337;

        public static final int text_color_gray_2 = 2131102339;

        public static final int text_color_gray_4 = 2131102340;

        public static final int theme_color_local_flag = 2131102345;

        public static final int title_bar_bg_color = 2131102347;

        public static final int topic_detail_bg = 2131102362;

        public static final int topic_rank_list_footer = 2131102363;

        public static final int topic_tag_color_green_end = 2131102364;

        public static final int topic_tag_color_green_start = 2131102365;

        public static final int topic_tag_color_pk_end = 2131102366;

        public static final int topic_tag_color_pk_start = 2131102367;

        public static final int topic_tag_color_sticker_end = 2131102368;

        public static final int topic_tag_color_sticker_start = 2131102369;

        public static final int topic_tag_color_vote_end = 2131102370;

        public static final int topic_tag_color_vote_start = 2131102371;

        public static final int topic_tag_color_yellow_end = 2131102372;

        public static final int topic_tag_color_yellow_start = 2131102373;

        public static final int txt_length_limit = 2131102375;

        public static final int uefa_country_flag_bg_color = 2131102376;

        public static final int uefa_vs_flag_color = 2131102377;

        public static final int upgrade_dialog_bg = 2131102386;

        public static final int upgrade_dialog_button_text = 2131102387;

        public static final int upgrade_dialog_content_text = 2131102388;

        public static final int upgrade_dialog_divider = 2131102389;

        public static final int upgrade_dialog_title_text = 2131102390;

        public static final int vip_golden1_CLR = 2131102401;

        public static final int vip_golden2_CLR = 2131102402;

        public static final int vip_golden_bg1_end_CLR = 2131102403;

        public static final int vip_golden_bg1_start_CLR = 2131102404;

        public static final int vip_golden_bg2_CLR = 2131102405;

        public static final int vip_golden_text1_CLR = 2131102406;

        public static final int vip_golden_text2_CLR = 2131102407;

        public static final int vip_golden_text3_CLR = 2131102408;

        public static final int vip_line1_CLR = 2131102412;

        public static final int vip_line2_CLR = 2131102413;

        public static final int vip_pre_ad_tips_color = 2131102414;

        public static final int vip_right_zone_select_tab = 2131102417;

        public static final int vote_confirm_disabled = 2131102425;

        public static final int vote_half_title = 2131102426;

        public static final int vote_option_border_color = 2131102427;

        public static final int vote_option_center_CLR = 2131102428;

        public static final int vote_option_default_fore = 2131102429;

        public static final int vote_option_end_CLR = 2131102430;

        public static final int vote_option_end_color = 2131102431;

        public static final int vote_option_select_bg = 2131102432;

        public static final int vote_option_start_CLR = 2131102433;

        public static final int vote_option_text = 2131102434;

        public static final int vote_option_title = 2131102435;

        public static final int vote_preview_bg = 2131102436;

        public static final int vote_preview_item_color = 2131102437;

        public static final int vote_right_text_color = 2131102438;

        public static final int vote_view_left_end_color = 2131102439;

        public static final int vote_view_left_start_color = 2131102440;

        public static final int vote_view_right_end_color = 2131102441;

        public static final int vote_view_right_start_color = 2131102442;

        public static final int vpa_golden3_CLR = 2131102443;

        public static final int vpa_gradient_golden1_end_CLR = 2131102444;

        public static final int vpa_gradient_golden1_start_CLR = 2131102445;

        public static final int we_chat_bg_color_bottom_dialog = 2131102447;

        public static final int we_chat_bg_color_common_msg_txt = 2131102448;

        public static final int we_chat_bg_color_self_msg_txt = 2131102449;

        public static final int we_chat_color_chat_view = 2131102450;

        public static final int we_chat_color_common_msg_txt = 2131102451;

        public static final int we_chat_create_guide_card_bg = 2131102452;

        public static final int we_chat_create_guide_top_cover_bg = 2131102453;

        public static final int we_chat_edit_announcement_add_btn_bg = 2131102454;

        public static final int we_chat_green_center_color = 2131102455;

        public static final int we_chat_green_color = 2131102456;

        public static final int we_chat_green_end_color = 2131102457;

        public static final int we_chat_green_start_color = 2131102458;

        public static final int we_chat_h5_dialog_bg = 2131102459;

        public static final int we_chat_main_bottom_bg = 2131102460;

        public static final int we_chat_main_editor_bg = 2131102461;

        public static final int we_chat_msg_img_err_bg = 2131102462;

        public static final int we_chat_msg_jump_btn_bg = 2131102463;

        public static final int we_chat_owner_label_bg = 2131102464;

        public static final int we_chat_red_bg_color = 2131102465;

        public static final int we_chat_red_color = 2131102466;

        public static final int we_chat_star_group_cover_color = 2131102467;

        public static final int we_chat_top_announcement_bg = 2131102468;

        public static final int we_chat_white_bg = 2131102469;

        public static final int we_chat_white_bg1 = 2131102470;

        public static final int white = 2131102473;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int add_download_arrow_normal_down2020 = 2131230850;

        public static final int add_download_arrow_normal_up2020 = 2131230851;

        public static final int add_download_arrow_vip_down2020 = 2131230852;

        public static final int add_download_arrow_vip_up2020 = 2131230853;

        public static final int aiapp_menu_item_add_fav = 2131230863;

        public static final int aiapp_menu_item_ai_apps_about = 2131230864;

        public static final int aiapp_menu_item_ai_apps_add_to_launcher = 2131230865;

        public static final int aiapp_menu_item_ai_apps_home_page = 2131230866;

        public static final int aiapp_menu_item_cancel_fav = 2131230867;

        public static final int aiapp_menu_item_restart = 2131230868;

        public static final int aiapp_menu_item_share_arrow = 2131230869;

        public static final int anim_btn_bg = 2131230882;

        public static final int app_icon_background = 2131230883;

        public static final int app_icon_foreground = 2131230884;

        public static final int avatar_default_normal = 2131230893;

        public static final int b1024_bg_common = 2131230899;

        public static final int b1024_item_check = 2131230900;

        public static final int b1024_item_mailbox = 2131230901;

        public static final int b1024_quotation_mark = 2131230902;

        public static final int b1024_rb_bg = 2131230903;

        public static final int b1036_audio_play_btn_common = 2131230904;

        public static final int b1036_bg_common = 2131230905;

        public static final int b1036_raffle_btn_common = 2131230906;

        public static final int b1042_cover_shadow = 2131230907;

        public static final int b1046_rv_right_shadow = 2131230908;

        public static final int b1046_rv_right_shadow_common = 2131230909;

        public static final int b1047_rv_right_shadow = 2131230910;

        public static final int b1047_rv_right_shadow_common = 2131230911;

        public static final int b1048_bg_left = 2131230912;

        public static final int b1048_bg_right = 2131230913;

        public static final int b1075_bg = 2131230914;

        public static final int b1075_bg_newui = 2131230915;

        public static final int b1075_vote_btn_bg = 2131230916;

        public static final int b1141_line_bg = 2131230917;

        public static final int b1165_topic_bg = 2131230918;

        public static final int b1192_bg = 2131230920;

        public static final int b1200_daily_tag_bg = 2131230921;

        public static final int b1200_daily_tag_n = 2131230922;

        public static final int b1200_daily_tag_r = 2131230923;

        public static final int b1200_daily_tag_r_bg = 2131230924;

        public static final int b1200_daily_tag_s = 2131230925;

        public static final int b1240_bg = 2131230926;

        public static final int b1240_submited_bg = 2131230927;

        public static final int b1260_arrow = 2131230928;

        public static final int b1270_bg = 2131230929;

        public static final int b1270_item_bg = 2131230930;

        public static final int b1276_metabg_gray = 2131230931;

        public static final int b1276_metabg_orange = 2131230932;

        public static final int b1276_metabg_red = 2131230933;

        public static final int b1294_send_btn_bg = 2131230934;

        public static final int b928_bg = 2131230937;

        public static final int b956_award_btn_bg = 2131230938;

        public static final int b956_star_btn_bg = 2131230939;

        public static final int b958_topic_icon = 2131230940;

        public static final int b971_bg = 2131230941;

        public static final int b972_bg = 2131230942;

        public static final int b972_bg_1 = 2131230943;

        public static final int b972_bg_2 = 2131230944;

        public static final int b972_bg_star = 2131230945;

        public static final int b972_bg_star_1 = 2131230946;

        public static final int b980_bg = 2131230947;

        public static final int b986_head_bg = 2131230948;

        public static final int base_arrow_right = 2131230960;

        public static final int base_close_icon = 2131230963;

        public static final int base_common_icon_selected_s = 2131230967;

        public static final int base_download_gray_24_icon = 2131230968;

        public static final int base_download_gray_36_icon = 2131230969;

        public static final int base_jump_gray_24_icon = 2131230972;

        public static final int base_right_gray1_24_icon = 2131230975;

        public static final int base_select_36_icon = 2131230976;

        public static final int base_select_54_icon = 2131230977;

        public static final int base_selected_36_icon = 2131230978;

        public static final int base_selected_54_icon = 2131230979;

        public static final int base_selected_solid = 2131230980;

        public static final int base_unselect_solid = 2131230982;

        public static final int bg_b836_new = 2131230984;

        public static final int bg_b928_btn_bg = 2131230985;

        public static final int bg_block_565_item = 2131230988;

        public static final int bg_block_566 = 2131230989;

        public static final int bg_circle_close = 2131231002;

        public static final int bg_comment_vote = 2131231006;

        public static final int bg_feed_vote_info = 2131231017;

        public static final int bg_image_preview_complete = 2131231021;

        public static final int bg_image_select_camera = 2131231022;

        public static final int bg_item_feed_topic = 2131231023;

        public static final int bg_item_feed_topic_selected = 2131231024;

        public static final int bg_item_vote = 2131231025;

        public static final int bg_item_vote_background = 2131231026;

        public static final int bg_item_vote_info = 2131231027;

        public static final int bg_item_vote_selected = 2131231028;

        public static final int bg_operate_left = 2131231043;

        public static final int bg_reward_item_star = 2131231044;

        public static final int bg_role_count = 2131231045;

        public static final int bg_role_count_common = 2131231046;

        public static final int bg_round_4_golden = 2131231047;

        public static final int bg_round_top = 2131231048;

        public static final int bg_selected_vote_option_green = 2131231049;

        public static final int bg_selected_vote_option_red = 2131231050;

        public static final int bg_shadow_vip_content = 2131231052;

        public static final int bg_tips = 2131231055;

        public static final int bg_top_round = 2131231058;

        public static final int bg_vip_time = 2131231061;

        public static final int block1422_meta2_bg = 2131231066;

        public static final int block780_edit_bg = 2131231068;

        public static final int block_1198_btn_bg = 2131231069;

        public static final int block_1226_bg = 2131231070;

        public static final int block_225_shadow_new = 2131231071;

        public static final int block_417_left_select = 2131231073;

        public static final int block_417_right_select = 2131231074;

        public static final int block_547_layer = 2131231077;

        public static final int block_616_select_bg = 2131231078;

        public static final int block_624_bg = 2131231079;

        public static final int block_667_bg = 2131231080;

        public static final int block_898_bg1 = 2131231085;

        public static final int block_898_bg2 = 2131231086;

        public static final int block_898_bg3 = 2131231087;

        public static final int block_898_bg_left = 2131231088;

        public static final int block_898_bg_right = 2131231089;

        public static final int block_898_tips = 2131231090;

        public static final int block_956_light_bg = 2131231091;

        public static final int block_977_bg = 2131231092;

        public static final int bofang = 2131231094;

        public static final int bottom_dialog_gradient_bg = 2131231098;

        public static final int btn_at_search = 2131231104;

        public static final int button_gradient_bg = 2131231116;

        public static final int button_round_bg = 2131231117;

        public static final int card_78_item = 2131231132;

        public static final int card_shadow_vertical_bg = 2131231148;

        public static final int category_add_channel_suc = 2131231156;

        public static final int category_filter_icon_2020 = 2131231159;

        public static final int category_filter_icon_2022 = 2131231160;

        public static final int check_icon = 2131231170;

        public static final int check_icon_common = 2131231171;

        public static final int cinema_tickets_arrow_right = 2131231186;

        public static final int comment_bottom_agree = 2131231195;

        public static final int comment_bottom_diss_selected = 2131231196;

        public static final int comment_bottom_diss_unselected = 2131231197;

        public static final int comment_bottom_layout_bg = 2131231198;

        public static final int comment_bottom_share = 2131231199;

        public static final int comment_dialog_bg = 2131231200;

        public static final int comment_feed_no_interest_dialog_arrow = 2131231201;

        public static final int comment_feed_no_interest_dialog_content = 2131231202;

        public static final int comment_filter_bg = 2131231203;

        public static final int comment_filter_bg_s = 2131231204;

        public static final int comment_full_screen_back = 2131231205;

        public static final int comment_green_star_bg = 2131231206;

        public static final int comment_input_bg = 2131231207;

        public static final int comment_label_fold = 2131231208;

        public static final int comment_label_unfold = 2131231209;

        public static final int comment_orange_bg = 2131231210;

        public static final int comment_second_close_btn = 2131231211;

        public static final int comment_share_page_bg = 2131231212;

        public static final int comment_slide_item_bg = 2131231213;

        public static final int comment_slide_item_bg_newui = 2131231214;

        public static final int comment_slide_item_bg_star = 2131231215;

        public static final int comment_slide_item_bg_star_newui = 2131231216;

        public static final int comment_slide_item_bg_topic = 2131231217;

        public static final int comment_span_search = 2131231218;

        public static final int comment_topic_item_bg = 2131231219;

        public static final int common_icon_arrow_gray2 = 2131231252;

        public static final int common_icon_arrow_grey = 2131231254;

        public static final int common_icon_close_grey = 2131231256;

        public static final int common_icon_close_white_icon = 2131231258;

        public static final int cp_share_btn_bg = 2131231262;

        public static final int cp_share_btn_bg_common = 2131231263;

        public static final int create_topic_bg = 2131231264;

        public static final int cursor_vote = 2131231265;

        public static final int del_btn_nor = 2131231310;

        public static final int del_icon_back = 2131231311;

        public static final int delete_image_btn = 2131231312;

        public static final int dialog_icon_close = 2131231326;

        public static final int discover_comment_fragment_bg = 2131231327;

        public static final int discover_comment_fragment_divider = 2131231328;

        public static final int discover_comment_title_shadow = 2131231329;

        public static final int double_quotes = 2131231336;

        public static final int download_back_icon2020 = 2131231339;

        public static final int download_item_bg = 2131231342;

        public static final int download_right_arrow_grey2020 = 2131231344;

        public static final int download_vip_accelerate_do2020 = 2131231346;

        public static final int download_vip_icon26 = 2131231355;

        public static final int downloading_top_bg = 2131231356;

        public static final int dragged_foot_view_bg = 2131231357;

        public static final int drawable_edit_bg = 2131231361;

        public static final int drawable_red_dot = 2131231370;

        public static final int drawer_recycleview_footer_bg = 2131231374;

        public static final int drawer_recycleview_footer_bg_alter = 2131231376;

        public static final int drawer_recycleview_footer_bg_alter_for_b1183 = 2131231378;

        public static final int drawer_recycleview_footer_bg_alter_for_b1183_theatre = 2131231379;

        public static final int drawer_recycleview_footer_bg_meta = 2131231382;

        public static final int feed_fake_status_fail = 2131231395;

        public static final int feedback_pop_arrow_down_full = 2131231396;

        public static final int feedback_pop_arrow_down_left = 2131231397;

        public static final int feedback_pop_arrow_down_right = 2131231398;

        public static final int feedback_pop_arrow_up_full = 2131231399;

        public static final int feedback_pop_arrow_up_left = 2131231400;

        public static final int feedback_pop_arrow_up_right = 2131231401;

        public static final int feedback_pop_down_triangle = 2131231402;

        public static final int feedback_pop_up_triangle = 2131231403;

        public static final int followed_close = 2131231410;

        public static final int gpad_bg_label = 2131231434;

        public static final int gpad_card_bg_1 = 2131231435;

        public static final int gpad_card_bg_grid = 2131231436;

        public static final int gpad_card_bg_grid_1 = 2131231437;

        public static final int gpad_card_bg_grid_2 = 2131231438;

        public static final int gray_bar2_bg = 2131231442;

        public static final int gray_bar3_bg = 2131231443;

        public static final int gray_bar_bg = 2131231444;

        public static final int group_card_graient_bg = 2131231445;

        public static final int ic_close_half_comment = 2131231484;

        public static final int ic_comment_pub_keyboard_btn = 2131231485;

        public static final int ic_comment_publish_delete_vote = 2131231486;

        public static final int ic_comment_publish_expand = 2131231487;

        public static final int ic_comment_publish_shrink = 2131231488;

        public static final int ic_draft = 2131231489;

        public static final int ic_feed_topic_little = 2131231492;

        public static final int ic_gallery_checkbox_unselect = 2131231493;

        public static final int ic_interaction_vote = 2131231498;

        public static final int ic_launcher_background = 2131231501;

        public static final int ic_launcher_foreground = 2131231502;

        public static final int ic_tips_close = 2131231540;

        public static final int ic_topic_arrow = 2131231541;

        public static final int ic_topic_symbol = 2131231542;

        public static final int ic_vote_preview_delete = 2131231547;

        public static final int ic_vote_preview_edit = 2131231548;

        public static final int ic_vote_view_add_img = 2131231549;

        public static final int ico_check_checked = 2131231553;

        public static final int ico_check_normal = 2131231554;

        public static final int ico_draft_check_checked = 2131231556;

        public static final int ico_draft_check_normal = 2131231557;

        public static final int icon_arrow = 2131231561;

        public static final int icon_arrow_new = 2131231562;

        public static final int icon_at = 2131231563;

        public static final int icon_at_selected = 2131231564;

        public static final int icon_at_user_selected = 2131231565;

        public static final int icon_good_content = 2131231570;

        public static final int icon_location = 2131231574;

        public static final int icon_new_topic = 2131231579;

        public static final int icon_new_topic_close = 2131231580;

        public static final int icon_new_topic_selected = 2131231581;

        public static final int icon_play = 2131231582;

        public static final int icon_play_green = 2131231583;

        public static final int icon_screenshot = 2131231585;

        public static final int icon_screenshot_new = 2131231586;

        public static final int icon_share = 2131231596;

        public static final int icon_switch_not_selected = 2131231597;

        public static final int icon_switch_selected = 2131231598;

        public static final int icon_top_stick = 2131231599;

        public static final int icon_topic = 2131231600;

        public static final int icon_topic_normal = 2131231601;

        public static final int icon_topic_selected = 2131231602;

        public static final int icon_topic_video = 2131231603;

        public static final int icon_topic_wrapper = 2131231604;

        public static final int im_clear_all_unread_count_bg = 2131231620;

        public static final int im_dialog_bg = 2131231625;

        public static final int im_follow_icon = 2131231630;

        public static final int im_helper_message_arrow = 2131231631;

        public static final int im_icon_audio_message_background_unread_reddot = 2131231633;

        public static final int im_icon_business_red_hot = 2131231635;

        public static final int im_icon_message_audio_left_v1 = 2131231644;

        public static final int im_icon_message_audio_left_v2 = 2131231645;

        public static final int im_icon_message_audio_left_v3 = 2131231646;

        public static final int im_icon_multi_func_camera = 2131231652;

        public static final int im_icon_multi_func_gallery = 2131231653;

        public static final int im_icon_multi_func_sight = 2131231654;

        public static final int im_icon_record_up = 2131231656;

        public static final int im_icon_record_value1 = 2131231657;

        public static final int im_icon_record_value2 = 2131231658;

        public static final int im_icon_record_value3 = 2131231659;

        public static final int im_icon_record_value4 = 2131231660;

        public static final int im_icon_record_value5 = 2131231661;

        public static final int im_icon_session_kol_flag = 2131231665;

        public static final int im_icon_textview_session_tab_unread = 2131231666;

        public static final int im_msg_module_setting = 2131231675;

        public static final int im_msg_module_setting_vertical = 2131231676;

        public static final int im_no_data_go_to_btn_bg = 2131231678;

        public static final int im_not_followed_hint_bg = 2131231679;

        public static final int im_notify_icon = 2131231681;

        public static final int im_reply_icon = 2131231684;

        public static final int im_rich_link_single_read_arrow = 2131231689;

        public static final int im_thumbs_up_icon = 2131231704;

        public static final int im_title_bar_back_arrow = 2131231706;

        public static final int im_title_bar_setting_bg_icon = 2131231708;

        public static final int im_unreadcount_99plus = 2131231710;

        public static final int im_video_item_delete_icon = 2131231711;

        public static final int img_fold_icon = 2131231720;

        public static final int interaction_add = 2131231722;

        public static final int interaction_choice = 2131231723;

        public static final int interaction_close = 2131231724;

        public static final int interaction_delete = 2131231725;

        public static final int interaction_topic_search_input_bg = 2131231726;

        public static final int item_role_mask = 2131231730;

        public static final int kankan_bg = 2131231733;

        public static final int like_fill = 2131231739;

        public static final int line_left_gradient = 2131231740;

        public static final int line_quote = 2131231743;

        public static final int line_right_gradient = 2131231744;

        public static final int material_guide_bg = 2131231786;

        public static final int pritetor_about_fragment_button_gradient = 2131231798;

        public static final int pritetor_menu_bottom_layout_bg = 2131231825;

        public static final int pritetor_menu_item_background = 2131231828;

        public static final int pritetor_menu_item_feedback = 2131231829;

        public static final int movie_rank_bg = 2131231834;

        public static final int my_fun_vip_bg = 2131231877;

        public static final int nd_arrow = 2131231886;

        public static final int nd_arrow14 = 2131231887;

        public static final int nd_arrow_2 = 2131231888;

        public static final int nd_bg_confirm_dialog = 2131231889;

        public static final int nd_bg_dialog_ai_statement = 2131231890;

        public static final int nd_boot_background = 2131231891;

        public static final int nd_corner_l_shape = 2131231892;

        public static final int nd_dialog_radius_bg = 2131231893;

        public static final int nd_home_like_icon = 2131231894;

        public static final int nd_home_liked_icon = 2131231895;

        public static final int nd_home_post_icon = 2131231896;

        public static final int nd_ip_bg = 2131231897;

        public static final int nd_ip_continue_btn_bg = 2131231898;

        public static final int nd_ip_continue_icon = 2131231899;

        public static final int nd_main_theme_bg = 2131231901;

        public static final int nd_main_theme_bg_bottom = 2131231902;

        public static final int nd_main_theme_bg_bottom31 = 2131231903;

        public static final int nd_main_theme_bg_logo = 2131231904;

        public static final int nd_main_theme_bg_logo31 = 2131231905;

        public static final int nd_no_login_bg = 2131231910;

        public static final int nd_no_login_btn_bg = 2131231911;

        public static final int nd_no_login_logo = 2131231912;

        public static final int nd_no_login_page_bg = 2131231913;

        public static final int nd_no_login_setting = 2131231914;

        public static final int nd_player_fragment_right_arrow = 2131231915;

        public static final int nd_player_holder_back_btn = 2131231916;

        public static final int nd_player_holder_bottom_btn_bg = 2131231917;

        public static final int nd_player_holder_bottom_comment_layout_bg = 2131231918;

        public static final int nd_player_holder_bottom_shadow = 2131231919;

        public static final int nd_player_holder_continuation_btn_bg = 2131231920;

        public static final int nd_player_holder_continuation_btn_icon = 2131231921;

        public static final int nd_player_holder_review_status_tips_bg = 2131231922;

        public static final int nd_player_holder_storyline_btn_left_bg = 2131231923;

        public static final int nd_player_holder_storyline_btn_right_bg = 2131231924;

        public static final int nd_player_holder_storyline_panel_item_bg = 2131231925;

        public static final int nd_player_holder_storyline_panel_sub_item_bg = 2131231926;

        public static final int nd_player_holder_storyline_panel_sub_item_bg_normal = 2131231927;

        public static final int nd_player_holder_storyline_panel_sub_item_bg_pressed = 2131231928;

        public static final int nd_player_panel_close_icon = 2131231929;

        public static final int nd_player_review_ing = 2131231930;

        public static final int nd_player_storyline_fragment_bg = 2131231932;

        public static final int nd_post_bg = 2131231933;

        public static final int nd_post_generate_failed = 2131231934;

        public static final int nd_post_generating = 2131231935;

        public static final int nd_post_generating_a = 2131231936;

        public static final int nd_post_posting_icon = 2131231937;

        public static final int nd_post_queue = 2131231938;

        public static final int nd_post_review = 2131231939;

        public static final int nd_post_review_no_passed = 2131231940;

        public static final int nd_post_stop = 2131231941;

        public static final int nd_profile_back = 2131231942;

        public static final int nd_profile_like_top_icon = 2131231943;

        public static final int nd_profile_lock = 2131231944;

        public static final int nd_profile_more = 2131231945;

        public static final int nd_profile_privacy = 2131231946;

        public static final int nd_profile_privacy_msg = 2131231947;

        public static final int nd_profile_search = 2131231948;

        public static final int nd_profile_setting = 2131231949;

        public static final int nd_profile_share = 2131231950;

        public static final int nd_profile_share_more = 2131231951;

        public static final int nd_profile_top_bg = 2131231952;

        public static final int nd_push_app_icon = 2131231968;

        public static final int nd_push_guide_bg = 2131231969;

        public static final int nd_push_guide_bottom_bg = 2131231970;

        public static final int nd_push_guide_button_bg = 2131231971;

        public static final int nd_push_guide_top_bg = 2131231972;

        public static final int nd_push_guide_top_img = 2131231973;

        public static final int nd_search = 2131231974;

        public static final int nd_search_circle_close_fill = 2131231975;

        public static final int nd_search_close = 2131231976;

        public static final int nd_search_down_arrow = 2131231977;

        public static final int nd_search_history_close = 2131231978;

        public static final int nd_search_history_delete = 2131231979;

        public static final int nd_search_up_arrow = 2131231980;

        public static final int nd_seekbar_thumb_drawable_a = 2131231981;

        public static final int nd_share_block_icon = 2131231983;

        public static final int nd_share_copylink_icon = 2131231984;

        public static final int nd_share_qq_icon = 2131231985;

        public static final int nd_share_qq_zone_icon = 2131231986;

        public static final int nd_share_report_icon = 2131231987;

        public static final int nd_share_unlike_icon = 2131231988;

        public static final int nd_share_wechat_icon = 2131231989;

        public static final int nd_share_wechat_pyq_icon = 2131231990;

        public static final int nd_storyline_sub_branch_down_arrow = 2131231991;

        public static final int nd_storyline_sub_branch_item_current_flag = 2131231992;

        public static final int nd_video_comment = 2131231995;

        public static final int nd_video_continuation = 2131231996;

        public static final int nd_video_continuation_up_arrow = 2131231997;

        public static final int nd_video_delete_icon = 2131231998;

        public static final int nd_video_full_screen_icon = 2131231999;

        public static final int nd_video_holder_bottom_comment_hint_smile = 2131232000;

        public static final int nd_video_holder_user_icon_border = 2131232001;

        public static final int nd_video_like_normal = 2131232002;

        public static final int nd_video_liked = 2131232003;

        public static final int nd_video_player_storyline_panel_header_bg = 2131232004;

        public static final int nd_video_player_sub_branch_progress_bar_bg = 2131232005;

        public static final int nd_video_player_template_bg = 2131232006;

        public static final int nd_video_player_template_bg_left = 2131232007;

        public static final int nd_video_player_video_tag_bg = 2131232008;

        public static final int nd_video_seekbar_bigger_progress = 2131232009;

        public static final int nd_video_seekbar_seek_progress = 2131232012;

        public static final int nd_video_seekbar_seek_thumb_drawable = 2131232013;

        public static final int nd_video_share = 2131232015;

        public static final int nd_video_share_pannel_bg = 2131232016;

        public static final int nd_video_storyline_panel_item_sub_branch_bg = 2131232017;

        public static final int nd_video_storyline_panel_item_sub_branch_open_bg = 2131232018;

        public static final int nd_video_storyline_panel_played = 2131232019;

        public static final int nd_video_storyline_panel_playing = 2131232020;

        public static final int nd_video_storyline_panel_sub_branch_bg = 2131232021;

        public static final int nd_video_storyline_panel_unplay = 2131232022;

        public static final int nd_video_user_follow_btn_bg = 2131232024;

        public static final int nd_video_user_followed_btn_bg = 2131232025;

        public static final int negative_feed_back_icon = 2131232026;

        public static final int net_gardanex = 2131232028;

        public static final int no_content = 2131232031;

        public static final int no_master_device_item_bg_bottom = 2131232033;

        public static final int pad_arror_green = 2131232053;

        public static final int permission_icon_pop_audio = 2131232082;

        public static final int permission_icon_pop_calendar = 2131232083;

        public static final int permission_icon_pop_camera = 2131232084;

        public static final int permission_icon_pop_contact = 2131232085;

        public static final int permission_icon_pop_location = 2131232086;

        public static final int permission_icon_pop_storage = 2131232087;

        public static final int phone_download_add_more2020 = 2131232106;

        public static final int phone_download_common_v_default = 2131232113;

        public static final int phone_download_new2020 = 2131232122;

        public static final int phone_download_operator_start_all2020 = 2131232128;

        public static final int phone_download_operator_stop_all2020 = 2131232129;

        public static final int phone_title_bar_back_ui_2020 = 2131232152;

        public static final int phone_title_bar_back_ui_2024 = 2131232153;

        public static final int pic_plus = 2131232166;

        public static final int placeholder_bg_with_all_radius = 2131232167;

        public static final int placeholder_bg_with_all_radius_small = 2131232168;

        public static final int play_bar_comment_write = 2131232169;

        public static final int plugin_icon_close = 2131232515;

        public static final int pop_arrow = 2131232516;

        public static final int pp_general_avatar_default = 2131232538;

        public static final int pp_general_common_default = 2131232539;

        public static final int preview_icon = 2131232555;

        public static final int psdk_3d_avatar_bg_female = 2131232557;

        public static final int psdk_3d_avatar_bg_male = 2131232558;

        public static final int psdk_add_protect_device = 2131232560;

        public static final int psdk_avatar_bottom_mask = 2131232568;

        public static final int psdk_base_add_60_icon = 2131232578;

        public static final int psdk_base_copy_icon = 2131232583;

        public static final int psdk_copy_24 = 2131232597;

        public static final int psdk_edit_point_banner = 2131232620;

        public static final int psdk_edit_point_complete_progress = 2131232622;

        public static final int psdk_edit_point_empty_progress = 2131232623;

        public static final int psdk_editinfo_progress_bar_div = 2131232625;

        public static final int psdk_editinfo_progress_bar_div_new = 2131232626;

        public static final int psdk_editinfo_progress_bg = 2131232627;

        public static final int psdk_editinfo_progress_bg_green = 2131232628;

        public static final int psdk_editinfo_progress_bg_new = 2131232629;

        public static final int psdk_exchange = 2131232633;

        public static final int psdk_icon_dialog_question = 2131232658;

        public static final int psdk_icon_dialog_warn = 2131232659;

        public static final int psdk_icon_inspect_level1 = 2131232663;

        public static final int psdk_iqiyi_logo = 2131232685;

        public static final int psdk_lite_album = 2131232690;

        public static final int psdk_lite_camera = 2131232691;

        public static final int psdk_lite_icon_area_entrance = 2131232696;

        public static final int psdk_lite_share_login_qq = 2131232707;

        public static final int psdk_lite_share_login_wx = 2131232711;

        public static final int psdk_pendant_entrance_img = 2131232743;

        public static final int psdk_phone_my_inc_arrow = 2131232748;

        public static final int psdk_sec_scan_bg_border = 2131232763;

        public static final int psdk_sec_verify_login_error_notice = 2131232764;

        public static final int psdk_sec_verify_login_qq = 2131232765;

        public static final int psdk_sec_verify_login_wechat = 2131232766;

        public static final int psdk_youth_verify_img_tips = 2131232818;

        public static final int qiyi_banner_logo_new = 2131232830;

        public static final int qyc_common_icon_arrow_grey = 2131232973;

        public static final int qyc_common_icon_close_white_icon = 2131232974;

        public static final int qycomment_info_icon = 2131232975;

        public static final int rank_btn_bg = 2131233186;

        public static final int rank_btn_bg_common = 2131233187;

        public static final int role_cp_message_bg_comon = 2131233215;

        public static final int role_message_bg = 2131233216;

        public static final int role_message_bg_common = 2131233217;

        public static final int search_cursor_1dp = 2131233228;

        public static final int second_verify_problem = 2131233246;

        public static final int selected_topic_icon = 2131233247;

        public static final int setting_account = 2131233255;

        public static final int setting_arrow = 2131233256;

        public static final int setting_back = 2131233257;

        public static final int setting_feedback = 2131233258;

        public static final int setting_info_collect = 2131233259;

        public static final int setting_info_share = 2131233260;

        public static final int setting_privacy_management = 2131233262;

        public static final int setting_service_agreement = 2131233263;

        public static final int setting_upgrade = 2131233264;

        public static final int setting_upgrade_dialog_gradient_bg = 2131233265;

        public static final int setting_upgrade_dialog_icon = 2131233266;

        public static final int shape_right_btn_bg = 2131233279;

        public static final int share_comment_bg = 2131233293;

        public static final int share_login_link = 2131233307;

        public static final int share_login_poster = 2131233310;

        public static final int share_login_pp = 2131233313;

        public static final int share_login_pyq = 2131233316;

        public static final int share_login_qq = 2131233319;

        public static final int share_login_qzone = 2131233322;

        public static final int share_login_sina = 2131233327;

        public static final int share_login_wx = 2131233330;

        public static final int share_login_zfb = 2131233333;

        public static final int share_shape_pad_bg = 2131233351;

        public static final int sns_icon_play = 2131233361;

        public static final int sns_icon_topic = 2131233362;

        public static final int sns_material_lib_confirm_bg = 2131233366;

        public static final int sns_material_time_select = 2131233369;

        public static final int sns_material_time_unselect = 2131233370;

        public static final int sns_publish_bulb = 2131233371;

        public static final int sns_publisher_add_green = 2131233372;

        public static final int sns_vote_selected_icon = 2131233373;

        public static final int star_coming_bg = 2131233468;

        public static final int title_bar_search_new = 2131233496;

        public static final int title_bar_search_ui_2020 = 2131233497;

        public static final int titlebar_gradient_bg = 2131233500;

        public static final int titlebar_gradient_opacity_bg = 2131233501;

        public static final int titlebar_ui_default_low_mem_bg = 2131233504;

        public static final int topic_btn = 2131233515;

        public static final int topic_edit_cursor_color = 2131233516;

        public static final int topic_flag_icon = 2131233517;

        public static final int topic_ic_smile = 2131233518;

        public static final int topic_rank_list_bg = 2131233519;

        public static final int topic_search_clear_input_icon = 2131233521;

        public static final int topic_tips_mask_double = 2131233522;

        public static final int topic_tips_mask_single = 2131233523;

        public static final int uefa_watermark = 2131233528;

        public static final int unfold_light = 2131233532;

        public static final int user_label_bg = 2131233544;

        public static final int video_list_mask_bg = 2131233801;

        public static final int vip_arrow_right_24 = 2131233805;

        public static final int vip_sign_in_pgbar_bg_icon = 2131233811;

        public static final int vip_sign_in_pgbar_pg_icon = 2131233812;

        public static final int vip_welfare_success = 2131233816;

        public static final int vs = 2131233817;

        public static final int waterfall_feedback = 2131233819;

        public static final int we_chat_info_icon = 2131233826;

        public static final int we_chat_related_search_bg = 2131233830;

        public static final int widget_icon_close = 2131233867;
    }

    public static final class styleable {
        public static final int CommonPtrRecyclerView_nd_add_load_more_view = 0;

        public static final int[] CommonPtrRecyclerView = new int[] { 2130969803 };

        public static final int CustomViewRound_nd_backgroundColor = 0;

        public static final int CustomViewRound_nd_border_color = 1;

        public static final int CustomViewRound_nd_border_width = 2;

        public static final int CustomViewRound_nd_radius = 3;

        public static final int CustomViewRound_nd_radius_adjust_bounds = 4;

        public static final int CustomViewRound_nd_radius_bottomLeft = 5;

        public static final int CustomViewRound_nd_radius_bottomRight = 6;

        public static final int CustomViewRound_nd_radius_topLeft = 7;

        public static final int CustomViewRound_nd_radius_topRight = 8;

        public static final int[] CustomViewRound = new int[] {
            2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812
        };

        private styleable() {
        }
    }

    public static final class attr {
        private attr() {
        }

        public static final int nd_add_load_more_view = 2130969803;

        public static final int nd_backgroundColor = 2130969804;

        public static final int nd_border_color = 2130969805;

        public static final int nd_border_width = 2130969806;

        public static final int nd_radius = 2130969807;

        public static final int nd_radius_adjust_bounds = 2130969808;

        public static final int nd_radius_bottomLeft = 2130969809;

        public static final int nd_radius_bottomRight = 2130969810;

        public static final int nd_radius_topLeft = 2130969811;

        public static final int nd_radius_topRight = 2130969812;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int app_icon = 2131689472;

        public static final int app_icon_background = 2131689473;

        public static final int app_icon_round = 2131689474;

        public static final int ic_launcher = 2131689475;

        public static final int ic_launcher_round = 2131689476;
    }

    public static final class xml {
        private xml() {
        }

        public static final int backup_rules = 2132148225;

        public static final int data_extraction_rules = 2132148226;

        public static final int network_security_config = 2132148234;
    }

    public static final class style {
        private style() {
        }

        public static final int CommonWebViewTheme = 2131951947;

        public static final int CustomDialog = 2131951949;

        public static final int NDLicenseDialog = 2131952031;

        public static final int ND_DialogWithTitlebar = 2131952042;

        public static final int EvvoLioHomeTheme = 2131952043;

        public static final int EvvoLioMainBaseTheme = 2131952044;

        public static final int EvvoLioMainSubTheme = 2131952045;

        public static final int EvvoLioMainSubThemeAnimation = 2131952046;

        public static final int EvvoLioMainTheme = 2131952047;

        public static final int SharePanelDialogAnimation = 2131952213;

        public static final int SharePanelDialogTheme = 2131952214;

        public static final int SmallLoadingDialog = 2131952216;

        public static final int SwipeBackTranslucentTheme = 2131952221;

        public static final int ThemeOverlay_AppCompat_DayNight = 2131952497;

        public static final int ThemeOverlay_Material3_DynamicColors_DayNight = 2131952534;

        public static final int Theme_AppCompat_DayNight = 2131952380;

        public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131952381;

        public static final int Theme_AppCompat_DayNight_Dialog = 2131952382;

        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131952385;

        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131952383;

        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131952384;

        public static final int Theme_AppCompat_DayNight_NoActionBar = 2131952386;

        public static final int Theme_Material3_DayNight = 2131952419;

        public static final int Theme_Material3_DayNight_BottomSheetDialog = 2131952420;

        public static final int Theme_Material3_DayNight_Dialog = 2131952421;

        public static final int Theme_Material3_DayNight_DialogWhenLarge = 2131952424;

        public static final int Theme_Material3_DayNight_Dialog_Alert = 2131952422;

        public static final int Theme_Material3_DayNight_Dialog_MinWidth = 2131952423;

        public static final int Theme_Material3_DayNight_NoActionBar = 2131952425;

        public static final int Theme_Material3_DayNight_SideSheetDialog = 2131952426;

        public static final int Theme_Material3_DynamicColors_DayNight = 2131952429;

        public static final int Theme_Material3_DynamicColors_DayNight_NoActionBar = 2131952430;

        public static final int Theme_MaterialComponents_DayNight = 2131952445;

        public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 2131952446;

        public static final int Theme_MaterialComponents_DayNight_Bridge = 2131952447;

        public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 2131952448;

        public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 2131952449;

        public static final int Theme_MaterialComponents_DayNight_Dialog = 2131952450;

        public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 2131952458;

        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 2131952451;

        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 2131952452;

        public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 2131952453;

        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 2131952454;

        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 2131952455;

        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 2131952456;

        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 2131952457;

        public static final int Theme_MaterialComponents_DayNight_NoActionBar = 2131952459;

        public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 2131952460;

        public static final int Theme_EvvoLioAI = 2131952488;

        public static final int TipsHintText = 2131952614;

        public static final int TipsLoadingDialog = 2131952615;

        public static final int TransparentCommonWebViewTheme = 2131952621;

        public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 2131952922;

        public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 2131952927;

        public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 2131952936;

        public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 2131952939;

        public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface = 2131953004;

        public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 2131953018;

        public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 2131953044;
    }

    public static final class string {
        private string() {
        }

        public static final int settings_service_agreement = 2131889321;

        public static final int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131886130;

        public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131886131;

        public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131886132;

        public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131886133;

        public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131886134;

        public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131886135;

        public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131886136;

        public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131886137;

        public static final int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131886138;

        public static final int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131886139;

        public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131886140;

        public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131886141;

        public static final int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131886142;

        public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131886143;

        public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131886144;

        public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131886145;

        public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131886146;

        public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131886147;

        public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131886148;

        public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131886149;

        public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131886150;

        public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131886151;

        public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131886152;

        public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131886153;

        public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131886154;

        public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131886155;

        public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131886156;

        public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131886157;

        public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131886158;

        public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131886159;

        public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131886160;

        public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131886161;

        public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131886162;

        public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131886163;

        public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131886164;

        public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131886165;

        public static final int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131886166;

        public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131886167;

        public static final int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131886168;

        public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131886169;

        public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131886170;

        public static final int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131886171;

        public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131886172;

        public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131886173;

        public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131886174;

        public static final int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131886175;

        public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131886176;

        public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131886177;

        public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131886178;

        public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131886179;

        public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131886180;

        public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131886181;

        public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131886182;

        public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131886183;

        public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131886184;

        public static final int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131886185;

        public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131886186;

        public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131886187;

        public static final int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131886188;

        public static final int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131886189;

        public static final int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131886190;

        public static final int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131886191;

        public static final int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131886192;

        public static final int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131886193;

        public static final int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131886194;

        public static final int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 2131886195;

        public static final int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131886196;

        public static final int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131886197;

        public static final int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131886198;

        public static final int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131886199;

        public static final int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131886200;

        public static final int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131886201;

        public static final int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131886202;

        public static final int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131886203;

        public static final int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131886204;

        public static final int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131886205;

        public static final int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131886206;

        public static final int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131886207;

        public static final int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131886208;

        public static final int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131886209;

        public static final int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131886210;

        public static final int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131886211;

        public static final int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131886212;

        public static final int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131886213;

        public static final int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131886214;

        public static final int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131886215;

        public static final int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131886216;

        public static final int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131886217;

        public static final int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131886218;

        public static final int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131886219;

        public static final int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131886220;

        public static final int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131886221;

        public static final int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131886222;

        public static final int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131886223;

        public static final int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131886224;

        public static final int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131886225;

        public static final int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131886226;

        public static final int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131886227;

        public static final int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131886228;

        public static final int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131886229;

        public static final int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131886230;

        public static final int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131886231;

        public static final int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131886232;

        public static final int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131886233;

        public static final int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131886234;

        public static final int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131886235;

        public static final int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131886236;

        public static final int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131886237;

        public static final int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131886238;

        public static final int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131886239;

        public static final int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 2131886240;

        public static final int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131886241;

        public static final int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131886242;

        public static final int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131886243;

        public static final int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131886244;

        public static final int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131886245;

        public static final int is_theme_res_night = 2131887084;

        public static final int lens_ui_submit = 2131887109;

        public static final int lens_ui_verify_page_code = 2131887110;

        public static final int lens_ui_verify_verify_code = 2131887111;

        public static final int evvolio_app_name = 2131887337;

        public static final int nd_like_dialog_like_rule = 2131887342;

        public static final int nd_load_completer = 2131887343;

        public static final int nd_load_more_failed = 2131887344;

        public static final int nd_player_send_comment_success = 2131887345;

        public static final int nd_push_guide_button_text = 2131887346;

        public static final int nd_push_guide_content = 2131887347;

        public static final int nd_push_guide_title = 2131887348;

        public static final int nd_video_collection = 2131887349;

        public static final int nd_video_comment = 2131887350;

        public static final int nd_video_continuation = 2131887351;

        public static final int nd_video_copy_link = 2131887352;

        public static final int nd_video_follow = 2131887353;

        public static final int nd_video_followed = 2131887354;

        public static final int nd_video_like = 2131887355;

        public static final int nd_video_qq = 2131887356;

        public static final int nd_video_qq_zone = 2131887357;

        public static final int nd_video_share = 2131887358;

        public static final int nd_video_share_delete = 2131887359;

        public static final int nd_video_share_more = 2131887360;

        public static final int nd_video_share_report = 2131887361;

        public static final int nd_video_share_title = 2131887362;

        public static final int nd_video_share_to = 2131887363;

        public static final int nd_video_share_unlike = 2131887364;

        public static final int nd_video_sina = 2131887365;

        public static final int nd_video_wechat = 2131887366;

        public static final int nd_video_wechat_pyq = 2131887367;

        public static final int psdk_default_protocol = 2131888220;

        public static final int psdk_default_protocol_elder = 2131888221;

        public static final int psdk_default_protocol_ug = 2131888222;

        public static final int psdk_default_protocol_witi_cmcc_single_front = 2131888223;

        public static final int psdk_default_protocol_witi_cmcc_single_front_ug = 2131888224;

        public static final int psdk_default_protocol_witi_ctcc_single_front = 2131888225;

        public static final int psdk_default_protocol_witi_ctcc_single_front_ug = 2131888226;

        public static final int psdk_default_protocol_witi_cucc_single_front = 2131888227;

        public static final int psdk_default_protocol_witi_cucc_single_front_ug = 2131888228;

        public static final int psdk_lite_login_title = 2131888335;

        public static final int setting_account_security = 2131888939;

        public static final int setting_feedback = 2131888942;

        public static final int setting_info_collect = 2131888943;

        public static final int setting_info_share = 2131888944;

        public static final int setting_logout = 2131888945;

        public static final int setting_permission_enabled = 2131888946;

        public static final int setting_permission_not_enabled = 2131888947;

        public static final int setting_privacy_blacklist = 2131888948;

        public static final int setting_privacy_hide_fan_list = 2131888949;

        public static final int setting_privacy_hide_follow_list = 2131888950;

        public static final int setting_privacy_hide_liked_content = 2131888951;

        public static final int setting_privacy_management = 2131888952;

        public static final int setting_privacy_system_permission = 2131888953;

        public static final int setting_service_agreement = 2131888954;

        public static final int setting_service_agreement_item_permission = 2131888955;

        public static final int setting_service_agreement_item_privacy = 2131888956;

        public static final int setting_service_agreement_item_service = 2131888957;

        public static final int setting_system_permission_camera = 2131888958;

        public static final int setting_system_permission_microphone = 2131888959;

        public static final int setting_system_permission_storage = 2131888960;

        public static final int setting_title = 2131888961;

        public static final int setting_version_upgrade = 2131888962;

        public static final int share_anonymous_switch_text = 2131888963;

        public static final int system_dialog_time_limit_content_prefix = 2131889112;

        public static final int upgrade_dialog_cancel = 2131889237;

        public static final int upgrade_dialog_confirm = 2131889238;

        public static final int upgrade_dialog_no_store_content = 2131889239;

        public static final int upgrade_dialog_title = 2131889240;

        public static final int weixin_toast_share_cancel = 2131889312;

        public static final int weixin_toast_share_failed = 2131889313;

        public static final int weixin_toast_share_success = 2131889314;
    }
}
