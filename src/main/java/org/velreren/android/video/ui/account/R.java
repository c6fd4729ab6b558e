package org.velreren.android.video.ui.account;

public final class R {
    private R() {
    }

    public static final class IdRes2 {
        private IdRes2() {
        }

        public static final int cb_show_passwd = 2131302570;

        public static final int dialog_on_loading = 2131302571;

        public static final int et_passwd = 2131302572;

        public static final int img_delete_b = 2131302573;

        public static final int new_logout_dialog_bubble = 2131302574;

        public static final int new_logout_dialog_icon = 2131302575;

        public static final int new_logout_dialog_left_tv = 2131302576;

        public static final int new_logout_dialog_msg = 2131302577;

        public static final int new_logout_dialog_right_tv = 2131302578;

        public static final int new_logout_dialog_title = 2131302579;

        public static final int new_third_dialog_icon_layout = 2131302580;

        public static final int one_day_dialog_bt = 2131302581;

        public static final int one_day_dialog_close_iv = 2131302582;

        public static final int one_day_dialog_msg = 2131302583;

        public static final int one_day_dialog_top_image = 2131302584;

        public static final int psdk_bottom_close_iv = 2131302585;

        public static final int psdk_cb_protocol_select_icon = 2131302586;

        public static final int psdk_dialog_only_layout = 2131302587;

        public static final int psdk_forbid_btn = 2131302588;

        public static final int psdk_forbidden_layout = 2131302589;

        public static final int psdk_mobile_verify_layout = 2131302590;

        public static final int psdk_normal_verify_layout = 2131302591;

        public static final int psdk_on_key_verify = 2131302592;

        public static final int psdk_protocol_layout = 2131302593;

        public static final int psdk_tips = 2131302594;

        public static final int psdk_tv_change_accout = 2131302595;

        public static final int psdk_tv_protocol = 2131302596;

        public static final int psdk_tv_secure_phonenum = 2131302597;

        public static final int tv_setPwd_text = 2131302598;

        public static final int tv_skip = 2131302599;

        public static final int tv_submit = 2131302600;
    }

    public static final class anim {
        private anim() {
        }

        public static final int psdk_phone_account_vcode_refresh_anim = 2130772188;

        public static final int psdk_slide_in_front_global = 2130772189;

        public static final int psdk_slide_out_right_global = 2130772190;
    }

    public static final class array {
        private array() {
        }

        public static final int psdk_account_problems_verify2 = 2130903042;

        public static final int psdk_account_problems_verify3 = 2130903043;

        public static final int psdk_phone_register_region_name = 2130903044;
    }

    public static final class color {
        private color() {
        }

        public static final int base_green2_CLR = 2131099793;

        public static final int bg_biometric_prompt_dialog = 2131102508;

        public static final int psdk_a3_text = 2131102509;

        public static final int psdk_pad_select_login_color = 2131102510;

        public static final int psdk_pad_select_login_color_dark = 2131102511;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int psdk_area_selected_margin_left = 2131167683;

        public static final int psdk_lite_activity_margin_left_right = 2131167684;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int baidu_other_login_dark = 2131234017;

        public static final int baidu_other_login_light = 2131234018;

        public static final int base_check_icon = 2131234019;

        public static final int base_check_icon_dark = 2131234020;

        public static final int finger_other_login_dark = 2131234021;

        public static final int finger_other_login_light = 2131234022;

        public static final int lite_sms_login_protocol_gray_dark = 2131234023;

        public static final int lite_sms_login_protocol_gray_light = 2131234024;

        public static final int lite_sms_login_protocol_green_dark = 2131234025;

        public static final int lite_sms_login_protocol_green_light = 2131234026;

        public static final int logout_top_detain_image_dark = 2131234027;

        public static final int logout_top_detain_image_light = 2131234028;

        public static final int logout_top_image_dark = 2131234029;

        public static final int logout_top_image_light = 2131234030;

        public static final int pad_baidu_other_login_dark = 2131234031;

        public static final int pad_baidu_other_login_light = 2131234032;

        public static final int pad_douyin_login_dark = 2131234033;

        public static final int pad_douyin_login_light = 2131234034;

        public static final int pad_finger_other_login_dark = 2131234035;

        public static final int pad_finger_other_login_light = 2131234036;

        public static final int pad_fold_dark = 2131234037;

        public static final int pad_fold_light = 2131234038;

        public static final int pad_other_more_img_dark = 2131234039;

        public static final int pad_other_more_img_light = 2131234040;

        public static final int pad_qq_other_login_dark = 2131234041;

        public static final int pad_qq_other_login_light = 2131234042;

        public static final int pad_unfold_dark = 2131234043;

        public static final int pad_unfold_light = 2131234044;

        public static final int pad_weibo_other_login_dark = 2131234045;

        public static final int pad_weibo_other_login_lght = 2131234046;

        public static final int pad_weixin_other_login_dark = 2131234047;

        public static final int pad_weixin_other_login_light = 2131234048;

        public static final int psdk_account_question = 2131234049;

        public static final int psdk_back_42_icon = 2131234050;

        public static final int psdk_back_42_icon_dark = 2131234051;

        public static final int psdk_bada = 2131234052;

        public static final int psdk_bada_dark = 2131234053;

        public static final int psdk_bada_light = 2131234054;

        public static final int psdk_base_select_36_icon = 2131234055;

        public static final int psdk_base_select_36_icon_dark = 2131234056;

        public static final int psdk_base_selected_36_icon = 2131234057;

        public static final int psdk_base_selected_36_icon_dark = 2131234058;

        public static final int psdk_boboji = 2131234059;

        public static final int psdk_boboji_dark = 2131234060;

        public static final int psdk_boboji_light = 2131234061;

        public static final int psdk_close_gray_icon = 2131233891;

        public static final int psdk_close_gray_icon_dark = 2131233892;

        public static final int psdk_copy_24 = 2131232597;

        public static final int psdk_country_verify_icon = 2131234062;

        public static final int psdk_dianshiguo = 2131234063;

        public static final int psdk_dianshiguo_dark = 2131234064;

        public static final int psdk_dianshiguo_light = 2131234065;

        public static final int psdk_douyin_header_icon = 2131234066;

        public static final int psdk_douyin_login_dark = 2131234067;

        public static final int psdk_douyin_login_light = 2131234068;

        public static final int psdk_fanfanxingqiu = 2131234069;

        public static final int psdk_fanfanxingqiu_dark = 2131234070;

        public static final int psdk_fanfanxingqiu_light = 2131234071;

        public static final int psdk_fiqiyi = 2131234072;

        public static final int psdk_fiqiyi_dark = 2131234073;

        public static final int psdk_fiqiyi_light = 2131234074;

        public static final int psdk_icon_inspect_level1 = 2131232663;

        public static final int psdk_icon_inspect_level2 = 2131234075;

        public static final int psdk_icon_inspect_level3 = 2131234076;

        public static final int psdk_icon_resns_bd = 2131234077;

        public static final int psdk_icon_zalvofen = 2131234078;

        public static final int psdk_iqiyivr = 2131234079;

        public static final int psdk_iqiyivr_dark = 2131234080;

        public static final int psdk_iqiyivr_light = 2131234081;

        public static final int psdk_lite_icon_area_entrance = 2131232696;

        public static final int psdk_lite_icon_area_entrance_dark = 2131234082;

        public static final int psdk_lite_iqiyi_pad = 2131234083;

        public static final int psdk_lite_iqiyi_pad_dark = 2131234084;

        public static final int psdk_lite_iqiyi_pad_light = 2131234085;

        public static final int psdk_lite_login_iqiyi = 2131234086;

        public static final int psdk_lite_login_iqiyi_dark = 2131234087;

        public static final int psdk_lite_login_iqiyi_light = 2131234088;

        public static final int psdk_lite_share_login_qr_dark = 2131234089;

        public static final int psdk_lite_share_login_qr_light = 2131234090;

        public static final int psdk_login_finger_logo_dark = 2131234091;

        public static final int psdk_manhua = 2131234092;

        public static final int psdk_manhua_dark = 2131234093;

        public static final int psdk_manhua_light = 2131234094;

        public static final int psdk_my_main_login_img = 2131233900;

        public static final int psdk_pad_sms_enter_bg = 2131234095;

        public static final int psdk_pad_sms_enter_bg_dark = 2131234096;

        public static final int psdk_pad_sms_enter_select_bg_dark = 2131234097;

        public static final int psdk_paopao = 2131234098;

        public static final int psdk_paopao_dark = 2131234099;

        public static final int psdk_paopao_light = 2131234100;

        public static final int psdk_phone_autocomplete_input_bg = 2131234101;

        public static final int psdk_qibabu = 2131234102;

        public static final int psdk_qibabu_dark = 2131234103;

        public static final int psdk_qibabu_light = 2131234104;

        public static final int psdk_qixiu = 2131234105;

        public static final int psdk_qixiu_dark = 2131234106;

        public static final int psdk_qixiu_light = 2131234107;

        public static final int psdk_qrlogin_bg = 2131234108;

        public static final int psdk_re_first_login_wx = 2131234109;

        public static final int psdk_scan_success_image = 2131234110;

        public static final int psdk_shape_other_login_way_point = 2131234111;

        public static final int psdk_shape_pwd_strength = 2131234112;

        public static final int psdk_shape_pwd_strength_normal = 2131234113;

        public static final int psdk_share_login_phone = 2131234114;

        public static final int psdk_share_login_pwd = 2131234115;

        public static final int psdk_suike = 2131234116;

        public static final int psdk_suike_dark = 2131234117;

        public static final int psdk_suike_light = 2131234118;

        public static final int psdk_suikechuangzuo = 2131234119;

        public static final int psdk_suikechuangzuo_dark = 2131234120;

        public static final int psdk_suikechuangzuo_light = 2131234121;

        public static final int psdk_trans_jump_bg_2024 = 2131234122;

        public static final int psdk_yuedu = 2131234123;

        public static final int psdk_yuedu_dark = 2131234124;

        public static final int psdk_yuedu_light = 2131234125;

        public static final int qq_other_login_dark = 2131234126;

        public static final int qq_other_login_light = 2131234127;

        public static final int vector_base_arrow_back = 2131234128;

        public static final int vector_base_arrow_right = 2131233565;

        public static final int vector_base_close = 2131233935;

        public static final int vector_base_more_horizontal = 2131233691;

        public static final int vector_base_preview = 2131233710;

        public static final int vector_base_preview_prihibit = 2131233712;

        public static final int vector_base_query = 2131233718;

        public static final int weibo_other_login_dark = 2131234129;

        public static final int weibo_other_login_lght = 2131234130;

        public static final int weixin_other_login_dark = 2131234131;

        public static final int weixin_other_login_light = 2131234132;
    }

    public static final class id {
        private id() {
        }

        public static final int pad_other_login_view = 2131302969;

        public static final int cancel_btn = 2131296840;

        public static final int cb_show_passwd = 2131302601;

        public static final int container = 2131297013;

        public static final int content = 2131297017;

        public static final int countdown_tips = 2131302602;

        public static final int current_phone_login_sms_feedback = 2131302603;

        public static final int current_phone_login_way = 2131302604;

        public static final int dialog_icon = 2131302605;

        public static final int dialog_on_loading = 2131302606;

        public static final int et_areacode = 2131302607;

        public static final int et_authcode = 2131302608;

        public static final int et_passwd = 2131302609;

        public static final int et_passwd2 = 2131302610;

        public static final int et_phone = 2131302611;

        public static final int et_pwd = 2131302612;

        public static final int et_verify_code = 2131301814;

        public static final int et_verify_code_aplit = 2131302613;

        public static final int fake_anim_lite_ug_login_ll = 2131302614;

        public static final int fake_anim_lite_ug_quick_login = 2131302615;

        public static final int fake_anim_lite_ug_switch_login = 2131302616;

        public static final int fake_anim_lite_ug_switch_text = 2131302617;

        public static final int head_left_subtitle_line = 2131302618;

        public static final int head_right_subtitle_line = 2131302619;

        public static final int icon_layout = 2131302620;

        public static final int img_delete_b = 2131302621;

        public static final int img_delete_t = 2131302622;

        public static final int indexBar = 2131302623;

        public static final int iv_back = 2131297905;

        public static final int iv_close = 2131297912;

        public static final int iv_delete_icon = 2131302624;

        public static final int iv_gif_login_market = 2131302625;

        public static final int iv_icon_logo = 2131302626;

        public static final int iv_inspect = 2131302627;

        public static final int iv_inspecting_inner = 2131302628;

        public static final int iv_inspecting_outer = 2131302629;

        public static final int iv_multi_account_avatar = 2131302630;

        public static final int iv_qrlogin = 2131302631;

        public static final int iv_qrlogin_refresh = 2131302632;

        public static final int left_container = 2131298105;

        public static final int line_help = 2131302633;

        public static final int line_phone = 2131302634;

        public static final int lite_other_login_way_view = 2131302635;

        public static final int lite_second_verify_layout = 2131302636;

        public static final int lite_second_verify_tips_tv = 2131302637;

        public static final int lite_ug_login_ll = 2131302638;

        public static final int lite_ug_quick_login = 2131302639;

        public static final int lite_ug_switch_login = 2131302640;

        public static final int lite_ug_switch_text = 2131302641;

        public static final int lite_verify_vip_bubble = 2131302642;

        public static final int ll_finger_content = 2131302643;

        public static final int ll_name_layout = 2131302644;

        public static final int ll_point = 2131302645;

        public static final int loading_view = 2131298254;

        public static final int locale_side_indexbar = 2131302646;

        public static final int locale_side_recycleView = 2131302647;

        public static final int login_page_jump = 2131302648;

        public static final int login_page_mask = 2131302649;

        public static final int login_page_mask_image = 2131302650;

        public static final int login_page_mask_image_logo = 2131302651;

        public static final int login_page_mask_move_logo = 2131302652;

        public static final int logout_emotion_dialog_bubble = 2131302653;

        public static final int logout_emotion_dialog_left_tv = 2131302654;

        public static final int logout_emotion_dialog_msg = 2131302655;

        public static final int logout_emotion_dialog_right_tv = 2131302656;

        public static final int logout_emotion_dialog_title = 2131302657;

        public static final int logout_emotion_top_iv = 2131302658;

        public static final int logout_incentive_dialog_bt = 2131302659;

        public static final int logout_incentive_dialog_close = 2131302660;

        public static final int logout_incentive_dialog_middle_iv = 2131302661;

        public static final int logout_incentive_dialog_msg = 2131302662;

        public static final int logout_incentive_dialog_phone = 2131302663;

        public static final int logout_incentive_dialog_title = 2131302664;

        public static final int logout_incentive_dialog_top_iv = 2131302665;

        public static final int lv_problems = 2131302666;

        public static final int mainContainer = 2131298314;

        public static final int mid_div_layout = 2131302667;

        public static final int msg_error_refresh_layout = 2131302668;

        public static final int no_head_left_default_image = 2131302669;

        public static final int no_head_left_default_subtitle = 2131302670;

        public static final int no_head_left_default_title = 2131302671;

        public static final int no_head_left_guide_text = 2131302672;

        public static final int no_head_left_subtitle_line = 2131302673;

        public static final int no_head_login_title_layout = 2131302674;

        public static final int no_head_right_subtitle_line = 2131302675;

        public static final int no_verify_login_title_layout = 2131302676;

        public static final int other_lite_pwd_sms_login_layout = 2131302677;

        public static final int other_lite_pwd_sms_login_tv = 2131302678;

        public static final int other_lite_third_login_iv = 2131302679;

        public static final int other_lite_third_more_iv = 2131302680;

        public static final int other_lite_third_more_layout = 2131302681;

        public static final int other_login_tv = 2131302682;

        public static final int other_phone_login_way = 2131302683;

        public static final int other_way_view = 2131302684;

        public static final int pad_area_code_loading = 2131302685;

        public static final int pad_back_to_scan = 2131302686;

        public static final int pad_et_areacode = 2131302687;

        public static final int pad_et_phone = 2131302688;

        public static final int pad_no_verify_login_container = 2131302689;

        public static final int pad_noe_verify_login_head_area_pll = 2131302690;

        public static final int pad_pwd_key_layout = 2131302691;

        public static final int pad_pwd_phone_clear = 2131302692;

        public static final int pad_pwd_phonenum_layout = 2131302693;

        public static final int pad_qr_code_refresh = 2131302694;

        public static final int pad_region_choice = 2131302695;

        public static final int pad_register_area_code = 2131302696;

        public static final int pad_register_region = 2131302697;

        public static final int pad_scan_success_pll = 2131302698;

        public static final int pad_scan_time_out_pll = 2131302699;

        public static final int pad_sms_click_refresh_pb = 2131302700;

        public static final int pad_sms_code_clear = 2131302701;

        public static final int pad_sms_phone_clear = 2131302702;

        public static final int pad_sms_phonenum_layout = 2131302703;

        public static final int pad_sms_verify_layout = 2131302704;

        public static final int pad_tv_submit = 2131302705;

        public static final int pad_verify_code_err = 2131302706;

        public static final int phoneMyAccountDividerImage = 2131302707;

        public static final int phoneMyAccountEmail = 2131302708;

        public static final int phoneTitle = 2131302709;

        public static final int phoneTitleLayout = 2131298984;

        public static final int phoneTopMyAccountBack = 2131302710;

        public static final int phone_avatar_icon = 2131302711;

        public static final int phone_book_info_mask = 2131302712;

        public static final int phone_custom_toast_img = 2131298989;

        public static final int phone_custom_toast_text = 2131298990;

        public static final int phone_my_account_authcode_layout = 2131302713;

        public static final int phone_my_account_edit_areacode_layout = 2131302714;

        public static final int phone_my_account_edit_phone_layout = 2131302715;

        public static final int phone_my_account_region_choice = 2131302716;

        public static final int phone_my_account_region_choice_exit = 2131302717;

        public static final int phone_number_hidden = 2131302718;

        public static final int phone_overseas_register_error_layout = 2131302719;

        public static final int phone_overseas_register_not_network_layout = 2131302720;

        public static final int phone_register_area_code = 2131302721;

        public static final int phone_register_region = 2131302722;

        public static final int phone_title_bar = 2131299027;

        public static final int phone_user_info_cancel = 2131302723;

        public static final int phone_user_info_continue = 2131302724;

        public static final int phone_user_info_icon = 2131302725;

        public static final int phone_user_info_icon_2 = 2131302726;

        public static final int phone_user_info_level_vip = 2131302727;

        public static final int phone_user_info_level_vip_2 = 2131302728;

        public static final int phone_user_info_nick_name = 2131302729;

        public static final int phone_user_info_nick_name_2 = 2131302730;

        public static final int phone_user_info_tips = 2131302731;

        public static final int pl_qr_scan_success = 2131302732;

        public static final int pr_on_loading = 2131302733;

        public static final int pr_qr = 2131302734;

        public static final int protocol_select_layout_pwd = 2131302735;

        public static final int protocol_select_layout_sms = 2131302736;

        public static final int protocol_select_layout_sms_layout = 2131302737;

        public static final int psdk_bootom_dialog_line = 2131302738;

        public static final int psdk_cb_protocol_info = 2131302739;

        public static final int psdk_cb_protocol_select_icon = 2131302740;

        public static final int psdk_change_left_tv = 2131302741;

        public static final int psdk_change_middle_line = 2131302742;

        public static final int psdk_change_middle_tv = 2131302743;

        public static final int psdk_change_right_line = 2131302744;

        public static final int psdk_change_right_tv = 2131302745;

        public static final int psdk_common_title_include = 2131302746;

        public static final int psdk_container = 2131302747;

        public static final int psdk_del_notify_tips = 2131302748;

        public static final int psdk_elder_check_layout = 2131302749;

        public static final int psdk_elder_toast_info_iv = 2131302750;

        public static final int psdk_forbid_btn = 2131302751;

        public static final int psdk_forbidden_layout = 2131302752;

        public static final int psdk_frame_view = 2131302753;

        public static final int psdk_icon_select_check_box_pll = 2131302754;

        public static final int psdk_inspect_verify_layout = 2131302755;

        public static final int psdk_item_row_left_title = 2131302756;

        public static final int psdk_item_row_right_icon = 2131302757;

        public static final int psdk_item_row_right_title = 2131302758;

        public static final int psdk_iv_cancel = 2131302759;

        public static final int psdk_iv_finger = 2131302760;

        public static final int psdk_lite_avatar_iv = 2131302761;

        public static final int psdk_lite_empty_view = 2131302762;

        public static final int psdk_lite_other_login_rv = 2131302763;

        public static final int psdk_lite_weixin_log_small = 2131302764;

        public static final int psdk_menu_item_delete = 2131302765;

        public static final int psdk_menu_item_select_all = 2131302766;

        public static final int psdk_mobile_verify_layout = 2131302767;

        public static final int psdk_mobile_verify_layout_title = 2131302768;

        public static final int psdk_new_layout = 2131302769;

        public static final int psdk_no_validate_item_line = 2131302770;

        public static final int psdk_normal_verify_layout = 2131302771;

        public static final int psdk_normal_verify_layout_title = 2131302772;

        public static final int psdk_normal_verify_tips = 2131302773;

        public static final int psdk_on_key_verify = 2131302774;

        public static final int psdk_phone_clear = 2131301936;

        public static final int psdk_protocol_layout = 2131302775;

        public static final int psdk_pwd_key_clear = 2131302776;

        public static final int psdk_rl_forbidden = 2131302777;

        public static final int psdk_rv_forbid = 2131302778;

        public static final int psdk_select_protocol_layout_pll = 2131302779;

        public static final int psdk_show_cur_login = 2131302780;

        public static final int psdk_show_little_circle = 2131302781;

        public static final int psdk_show_nickname = 2131302782;

        public static final int psdk_show_phonenum = 2131302783;

        public static final int psdk_show_vip_level = 2131302784;

        public static final int psdk_sms_code_clear = 2131302785;

        public static final int psdk_sms_layout = 2131302786;

        public static final int psdk_switch_bottom_layout = 2131302787;

        public static final int psdk_switch_bottom_select = 2131302788;

        public static final int psdk_switch_recycle = 2131302789;

        public static final int psdk_tips = 2131302790;

        public static final int psdk_tips_tv = 2131302791;

        public static final int psdk_tv_change_accout = 2131302792;

        public static final int psdk_tv_phone_change_limit = 2131302793;

        public static final int psdk_tv_protocol = 2131302794;

        public static final int psdk_tv_secure_phonenum = 2131302795;

        public static final int psdk_user_icon = 2131302796;

        public static final int psdk_verify_loading_view = 2131302797;

        public static final int pwd_et_phone = 2131302798;

        public static final int pwd_keycode = 2131302799;

        public static final int pwd_login_line = 2131302800;

        public static final int pwd_login_text = 2131302801;

        public static final int re_login_protocol = 2131302802;

        public static final int registerStrengthLayout = 2131302803;

        public static final int right_container = 2131300238;

        public static final int risk_verify_qr_back = 2131302804;

        public static final int risk_verify_qr_close = 2131302805;

        public static final int risk_verify_qr_hint = 2131302806;

        public static final int risk_verify_qr_msg_hint = 2131302807;

        public static final int risk_verify_qr_scan = 2131302808;

        public static final int risk_verify_qr_title = 2131302809;

        public static final int rl_btl = 2131302810;

        public static final int rl_inspect = 2131302811;

        public static final int rl_inspecting = 2131302812;

        public static final int rl_lite_areacode = 2131302813;

        public static final int rl_modifypwd_emailaddress = 2131302814;

        public static final int rl_multi_account_item = 2131302815;

        public static final int rl_no_network = 2131302816;

        public static final int rl_qr = 2131302817;

        public static final int rl_submit = 2131302818;

        public static final int root_view = 2131300311;

        public static final int rv = 2131300330;

        public static final int scan_login_line = 2131302819;

        public static final int scan_login_text = 2131302820;

        public static final int second_verify_ll_container = 2131302821;

        public static final int second_verify_tv = 2131302822;

        public static final int security_intercept_close = 2131302823;

        public static final int security_intercept_other_login = 2131302824;

        public static final int security_msg_verify_bt = 2131302825;

        public static final int security_scan_verify_bt = 2131302826;

        public static final int security_verify_close = 2131302827;

        public static final int security_verify_msg_hint = 2131302828;

        public static final int security_verify_qq = 2131302829;

        public static final int security_verify_rl = 2131302830;

        public static final int security_verify_wx = 2131302831;

        public static final int send_msg_verify_back = 2131302832;

        public static final int send_msg_verify_bt = 2131302833;

        public static final int send_msg_verify_close = 2131302834;

        public static final int send_msg_verify_error_close = 2131302835;

        public static final int send_msg_verify_error_info = 2131302836;

        public static final int send_msg_verify_hint = 2131302837;

        public static final int send_msg_verify_msg_content = 2131302838;

        public static final int send_msg_verify_msg_number_content = 2131302839;

        public static final int send_msg_verify_phone_number = 2131302840;

        public static final int share_popup_cancel = 2131302841;

        public static final int share_popup_menu_choice_qq = 2131302842;

        public static final int share_popup_menu_choice_wechat = 2131302843;

        public static final int skin_title_bar = 2131302844;

        public static final int sms_bind_phone_check = 2131302845;

        public static final int sms_bind_phone_number = 2131302846;

        public static final int sms_bind_phone_number2 = 2131302847;

        public static final int sms_bind_phone_number3 = 2131302848;

        public static final int sms_bind_phone_send = 2131302849;

        public static final int sms_clip_phone_number = 2131302850;

        public static final int sms_error_layout = 2131302851;

        public static final int sms_login_line = 2131302852;

        public static final int sms_login_split_code_phone_toast = 2131302853;

        public static final int sms_login_text = 2131302854;

        public static final int sms_main_layout = 2131302855;

        public static final int sms_up_send_by_other_bt = 2131302856;

        public static final int sms_up_share_message_bt = 2131302857;

        public static final int state_tv = 2131302858;

        public static final int status_bar_mask = 2131300730;

        public static final int submit_by_current_phone = 2131302859;

        public static final int submit_by_other = 2131302860;

        public static final int switch_account_recycle = 2131302861;

        public static final int tag_token = 2131302862;

        public static final int tag_uid = 2131302863;

        public static final int thirdpartyWebView = 2131302864;

        public static final int title_layout_background = 2131302865;

        public static final int tvSideBarHint = 2131302866;

        public static final int tv_back_to_scan = 2131302867;

        public static final int tv_btn1 = 2131302868;

        public static final int tv_btn2 = 2131302869;

        public static final int tv_btn3 = 2131302870;

        public static final int tv_btn4 = 2131302871;

        public static final int tv_cancel = 2131301182;

        public static final int tv_chg_login = 2131302872;

        public static final int tv_confirm = 2131301191;

        public static final int tv_emailsent_name = 2131302873;

        public static final int tv_emailsent_resend = 2131302874;

        public static final int tv_forget_pwd = 2131302875;

        public static final int tv_help = 2131302876;

        public static final int tv_inspect = 2131302877;

        public static final int tv_inspect_btn1 = 2131302878;

        public static final int tv_login = 2131302505;

        public static final int tv_login_and_verify = 2131302879;

        public static final int tv_modifypwd_bindemail = 2131302880;

        public static final int tv_modifypwd_phone = 2131302881;

        public static final int tv_modifypwd_text = 2131302882;

        public static final int tv_multi_account_name = 2131302883;

        public static final int tv_multi_account_tip = 2131302884;

        public static final int tv_multi_account_title = 2131302885;

        public static final int tv_newdevice_msg = 2131302886;

        public static final int tv_no_verify_login_subtitle = 2131302887;

        public static final int tv_no_verify_login_title = 2131302888;

        public static final int tv_other = 2131302889;

        public static final int tv_other_login = 2131302890;

        public static final int tv_phone = 2131302000;

        public static final int tv_problem = 2131302891;

        public static final int tv_problems = 2131302892;

        public static final int tv_prompt2 = 2131302893;

        public static final int tv_prompt3 = 2131302894;

        public static final int tv_pwd_hint = 2131302895;

        public static final int tv_pwd_level_low_tip = 2131302896;

        public static final int tv_pwd_login = 2131302897;

        public static final int tv_qrlogin_tip = 2131302898;

        public static final int tv_qrverify_smslogin = 2131302899;

        public static final int tv_qrverify_text = 2131302900;

        public static final int tv_relogin_name = 2131302901;

        public static final int tv_resend = 2131302008;

        public static final int tv_send = 2131302902;

        public static final int tv_sendemail = 2131302903;

        public static final int tv_setPwd_text = 2131302904;

        public static final int tv_skip = 2131302905;

        public static final int tv_sms_login = 2131302906;

        public static final int tv_sms_phone = 2131302907;

        public static final int tv_strength_tips = 2131302908;

        public static final int tv_submit = 2131302013;

        public static final int tv_submit2 = 2131302014;

        public static final int tv_text = 2131302909;

        public static final int tv_title = 2131301359;

        public static final int tv_use_app_scan = 2131302910;

        public static final int tv_user_name = 2131302911;

        public static final int up_sms_verify_phone_info = 2131302912;

        public static final int user_info_layout_2 = 2131302913;

        public static final int v_divider3 = 2131302914;

        public static final int verify_login_first_item = 2131302915;

        public static final int verify_login_second_item = 2131302916;

        public static final int verify_login_third_item = 2131302917;

        public static final int view1 = 2131302918;

        public static final int view2 = 2131302919;

        public static final int view3 = 2131302920;

        public static final int vip_login_second_down_sms_info = 2131302921;

        public static final int vip_login_second_verify_down_sms = 2131302922;

        public static final int vip_login_second_verify_down_sms_number_title = 2131302923;

        public static final int vip_login_second_verify_down_sms_pb = 2131302924;

        public static final int vip_login_second_verify_first_layout = 2131302925;

        public static final int vip_login_second_verify_first_title = 2131302926;

        public static final int vip_login_second_verify_item_tv = 2131302927;

        public static final int vip_login_second_verify_problem_tv = 2131302928;

        public static final int vip_login_second_verify_qr_refresh = 2131302929;

        public static final int vip_login_second_verify_qrlogin = 2131302930;

        public static final int vip_login_second_verify_second_layout = 2131302931;

        public static final int vip_login_second_verify_second_title = 2131302932;

        public static final int vip_login_second_verify_send_sms_by_phone = 2131302933;

        public static final int vip_login_second_verify_send_sms_other = 2131302934;

        public static final int vip_login_second_verify_sms_message = 2131302935;

        public static final int vip_login_second_verify_third_icon = 2131302936;

        public static final int vip_login_second_verify_third_number_title = 2131302937;

        public static final int vip_login_second_verify_third_title = 2131302938;

        public static final int vip_login_second_verify_wechat_auth_pb = 2131302939;

        public static final int vip_login_second_verify_wechat_info = 2131302940;

        public static final int vip_login_second_verify_wechat_layout = 2131302941;

        public static final int vip_login_second_verify_wechat_nickname = 2131302942;

        public static final int vp_content = 2131302943;
    }

    public static final class layout {
        private layout() {
        }

        public static final int psdk_pad_dialog_login = 2131494398;

        public static final int layout_biometric_prompt_dialog = 2131494304;

        public static final int lite_bottom_other_login_layout = 2131494305;

        public static final int login_vip_second_verify_page_new = 2131494306;

        public static final int logout_dialog_15_3_5_emotional = 2131494307;

        public static final int logout_dialog_15_3_5_incentive = 2131494308;

        public static final int logout_dialog_new_14_10_5 = 2131494309;

        public static final int logout_dialog_new_15_1_5 = 2131494310;

        public static final int msg_verify_locale_select = 2131494311;

        public static final int noverify_login_head_layout = 2131494312;

        public static final int other_login_sms_pwd_layout = 2131494313;

        public static final int other_login_third_img_layout = 2131494314;

        public static final int other_login_third_more_layout = 2131494315;

        public static final int pad_bottom_other_login_layout_rv = 2131494316;

        public static final int pad_dialog_noverify_layout = 2131494317;

        public static final int pad_dialog_pwd_login_layout = 2131494318;

        public static final int pad_dialog_qr_layout_new = 2131494319;

        public static final int pad_dialog_risk_verify_qr = 2131494320;

        public static final int pad_dialog_second_intercept_layout = 2131494321;

        public static final int pad_dialog_security_verify = 2131494322;

        public static final int pad_dialog_send_msg_verify = 2131494323;

        public static final int pad_dialog_sms_layout = 2131494324;

        public static final int pad_other_third_login_item_layout = 2131494325;

        public static final int pad_other_third_login_more_icon_layout = 2131494326;

        public static final int pad_psdk_area_code = 2131494327;

        public static final int psdk_area_code = 2131494328;

        public static final int psdk_bind_phone_new = 2131494329;

        public static final int psdk_bottom_del_menu_layout = 2131494330;

        public static final int psdk_confirm_dialog_choice = 2131494331;

        public static final int psdk_dialog_countdown = 2131494332;

        public static final int psdk_dialog_finger_register_guide = 2131494333;

        public static final int psdk_dialog_problems = 2131494334;

        public static final int psdk_dialog_problems_item = 2131494335;

        public static final int psdk_fragments = 2131494336;

        public static final int psdk_item_add_other_account = 2131494337;

        public static final int psdk_item_row_layout = 2131494338;

        public static final int psdk_item_switch_account = 2131494339;

        public static final int psdk_layout_login_loading_dialog = 2131494340;

        public static final int psdk_layout_multi_account_dialog = 2131494341;

        public static final int psdk_layout_switch_account = 2131494342;

        public static final int psdk_lite = 2131494343;

        public static final int psdk_lite_areacode = 2131494344;

        public static final int psdk_lite_areacode_landscape = 2131494345;

        public static final int psdk_lite_land = 2131494346;

        public static final int psdk_lite_login_mobile_2024 = 2131494347;

        public static final int psdk_lite_login_mobile_land = 2131494348;

        public static final int psdk_lite_login_no_validate = 2131494349;

        public static final int psdk_lite_login_no_validate_land = 2131494350;

        public static final int psdk_lite_login_sns = 2131494351;

        public static final int psdk_lite_login_sns_land = 2131494352;

        public static final int psdk_lite_password_2024 = 2131494353;

        public static final int psdk_lite_password_land = 2131494354;

        public static final int psdk_lite_qr = 2131494355;

        public static final int psdk_lite_second_verify_guide_2024 = 2131494356;

        public static final int psdk_lite_split_login_sms = 2131494357;

        public static final int psdk_lite_split_login_sms_land = 2131494358;

        public static final int psdk_lite_up_sms_verify_2024 = 2131494359;

        public static final int psdk_lite_up_sms_verify_land = 2131494360;

        public static final int psdk_lite_verify_phone = 2131494361;

        public static final int psdk_lite_verify_sms = 2131494362;

        public static final int psdk_login_mobile = 2131494363;

        public static final int psdk_login_qr = 2131494364;

        public static final int psdk_login_resms = 2131494365;

        public static final int psdk_login_resns = 2131494366;

        public static final int psdk_login_sms = 2131494367;

        public static final int psdk_modify_pwd_verify_phone_layout = 2131494368;

        public static final int psdk_modifypwd_apply = 2131494369;

        public static final int psdk_modifypwd_email = 2131494370;

        public static final int psdk_modifypwd_entrance = 2131494371;

        public static final int psdk_modifypwd_sent = 2131494372;

        public static final int psdk_multi_account = 2131494373;

        public static final int psdk_new_account_activity = 2131494374;

        public static final int psdk_no_validate_user_item = 2131494375;

        public static final int psdk_one_day_vip_dialog_layout = 2131494376;

        public static final int psdk_other_login_way = 2131494377;

        public static final int psdk_overseas_register = 2131494378;

        public static final int psdk_phone_userinfo_change = 2131494379;

        public static final int psdk_register_success_dialog = 2131494380;

        public static final int psdk_safety_inspection = 2131494381;

        public static final int psdk_set_passwd = 2131494382;

        public static final int psdk_sms_send_message = 2131494383;

        public static final int psdk_sns_webview = 2131494384;

        public static final int psdk_up_sms_share_layout = 2131494385;

        public static final int psdk_verification_phone_entrance = 2131494386;

        public static final int psdk_verification_setpwd = 2131494387;

        public static final int psdk_verify_code = 2131494388;

        public static final int psdk_verify_device = 2131494389;

        public static final int psdk_verify_down_sms_code_dialog_layout = 2131494390;

        public static final int psdk_verify_email_code = 2131494391;

        public static final int psdk_verify_qr = 2131494392;

        public static final int universal_second_verify_page = 2131494393;

        public static final int verify_third_not_match_change_account = 2131494394;
    }

    public static final class string {
        private string() {
        }

        public static final int device_manage_to_bind_phone = 2131889795;

        public static final int psdk_account_changephone_setfail = 2131889796;

        public static final int psdk_account_changephone_setsuccuss = 2131889797;

        public static final int psdk_account_not_register = 2131889798;

        public static final int psdk_account_primarydevice_chg_account = 2131889799;

        public static final int psdk_account_verify_phone = 2131889800;

        public static final int psdk_areacode_wrong = 2131889801;

        public static final int psdk_auth_canc = 2131889802;

        public static final int psdk_auth_err = 2131889334;

        public static final int psdk_auth_exc = 2131889803;

        public static final int psdk_auth_finger_failed = 2131889804;

        public static final int psdk_auth_ok = 2131889335;

        public static final int psdk_auth_package_sign_err = 2131889805;

        public static final int psdk_bind_info_phone = 2131889806;

        public static final int psdk_bind_info_phone_2 = 2131889807;

        public static final int psdk_bind_other_phone_num = 2131889808;

        public static final int psdk_bind_phone_limit_message = 2131889809;

        public static final int psdk_bind_phone_number_get_msg_text = 2131889810;

        public static final int psdk_bind_phone_number_get_verify_code = 2131889811;

        public static final int psdk_bind_phone_number_remain_counter = 2131889812;

        public static final int psdk_bottom_delete = 2131889813;

        public static final int psdk_bottom_delete_text_with_num = 2131889814;

        public static final int psdk_bottom_select_all_text = 2131889815;

        public static final int psdk_bottom_unselect_all_text = 2131889816;

        public static final int psdk_btn_OK = 2131889337;

        public static final int psdk_btn_cancel = 2131889338;

        public static final int psdk_btn_mobile_login = 2131889817;

        public static final int psdk_btn_open = 2131889818;

        public static final int psdk_cancel = 2131889819;

        public static final int psdk_change_account_success = 2131889820;

        public static final int psdk_close = 2131889821;

        public static final int psdk_cyber_identity = 2131889822;

        public static final int psdk_default_protocol = 2131888220;

        public static final int psdk_default_protocol_ug = 2131888222;

        public static final int psdk_default_protocol_witi_cmcc_single_front = 2131888223;

        public static final int psdk_default_protocol_witi_cmcc_single_front_ug = 2131888224;

        public static final int psdk_default_protocol_witi_ctcc_single_front = 2131888225;

        public static final int psdk_default_protocol_witi_ctcc_single_front_ug = 2131888226;

        public static final int psdk_default_protocol_witi_cucc_single_front = 2131888227;

        public static final int psdk_default_protocol_witi_cucc_single_front_ug = 2131888228;

        public static final int psdk_delete_success = 2131889823;

        public static final int psdk_device_manager_bind_phone_tips = 2131889824;

        public static final int psdk_enter_areacode = 2131889825;

        public static final int psdk_enter_correct_phonenum = 2131889826;

        public static final int psdk_finger_auth_cancel = 2131889827;

        public static final int psdk_finger_auth_failed = 2131889828;

        public static final int psdk_finger_auth_failed_once_again = 2131889829;

        public static final int psdk_finger_auth_success = 2131889830;

        public static final int psdk_finger_invalid = 2131889831;

        public static final int psdk_finger_set_cancel = 2131889832;

        public static final int psdk_finger_set_failed = 2131889833;

        public static final int psdk_finger_set_success = 2131889834;

        public static final int psdk_frequent_operation_tip = 2131889375;

        public static final int psdk_frequent_operation_try_later = 2131889376;

        public static final int psdk_get_verify_code_back_tip = 2131889835;

        public static final int psdk_iknown = 2131889836;

        public static final int psdk_inspect_bind_phone = 2131889837;

        public static final int psdk_inspect_bind_phone_level1 = 2131889838;

        public static final int psdk_inspect_bind_phone_level2 = 2131889839;

        public static final int psdk_inspect_change_main_device = 2131889840;

        public static final int psdk_inspect_change_main_device_level1 = 2131889841;

        public static final int psdk_inspect_change_main_device_level2 = 2131889842;

        public static final int psdk_inspect_change_main_device_success = 2131889843;

        public static final int psdk_inspect_change_phone = 2131889844;

        public static final int psdk_inspect_change_phone_level1 = 2131889845;

        public static final int psdk_inspect_change_phone_level2 = 2131889846;

        public static final int psdk_inspect_pwd_level0 = 2131889847;

        public static final int psdk_inspect_pwd_level12 = 2131889848;

        public static final int psdk_inspect_pwd_level3 = 2131889849;

        public static final int psdk_inspect_set_main_device = 2131889850;

        public static final int psdk_inspect_set_main_device_level1 = 2131889851;

        public static final int psdk_inspect_set_main_device_level2 = 2131889852;

        public static final int psdk_inspect_set_main_device_success = 2131889853;

        public static final int psdk_lite_enter_phone_or_email_new = 2131889854;

        public static final int psdk_lite_enter_pwd_new = 2131889855;

        public static final int psdk_lite_input_phone = 2131889856;

        public static final int psdk_lite_login_protocol_dialog_agree = 2131889857;

        public static final int psdk_lite_login_protocol_dialog_agree_c = 2131889858;

        public static final int psdk_lite_login_protocol_dialog_agree_continue = 2131889859;

        public static final int psdk_lite_login_title = 2131888335;

        public static final int psdk_lite_submit_protocol_dialog_agree = 2131889860;

        public static final int psdk_loading_login = 2131889394;

        public static final int psdk_loading_wait = 2131889395;

        public static final int psdk_log_off_alert_cancel = 2131889861;

        public static final int psdk_login_by_finger = 2131889862;

        public static final int psdk_login_by_mobile = 2131889863;

        public static final int psdk_login_by_pwd = 2131889864;

        public static final int psdk_login_by_sms = 2131889865;

        public static final int psdk_login_failure = 2131889866;

        public static final int psdk_login_protect_tips = 2131889867;

        public static final int psdk_login_success = 2131889868;

        public static final int psdk_login_ug_btn_login1 = 2131889869;

        public static final int psdk_login_ug_btn_login2 = 2131889870;

        public static final int psdk_login_ug_switch_to_current = 2131889871;

        public static final int psdk_login_ug_switch_to_sms = 2131889872;

        public static final int psdk_logout_relogin = 2131889873;

        public static final int psdk_master_device_scan_login = 2131889874;

        public static final int psdk_member_sign_in_failed = 2131889875;

        public static final int psdk_mobile_login_failed = 2131889876;

        public static final int psdk_mobile_verify_failed_and_change_way = 2131889877;

        public static final int psdk_mobile_verify_failed_and_enter_bind_phone = 2131889878;

        public static final int psdk_mobile_verify_failed_and_enter_change_phone = 2131889879;

        public static final int psdk_modify_phone_num_title = 2131889880;

        public static final int psdk_modify_pwd_apply_fail = 2131889881;

        public static final int psdk_modify_pwd_apply_notequals = 2131889882;

        public static final int psdk_modify_pwd_apply_pwd_length = 2131889883;

        public static final int psdk_modify_pwd_apply_success = 2131889884;

        public static final int psdk_modify_pwd_email_bind = 2131889885;

        public static final int psdk_modify_pwd_emailsent_resend = 2131889415;

        public static final int psdk_modify_pwd_emailsent_retip = 2131889886;

        public static final int psdk_modify_pwd_emailsent_text2 = 2131889887;

        public static final int psdk_modify_pwd_entrance_email_full = 2131889888;

        public static final int psdk_modify_pwd_entrance_noemail = 2131889889;

        public static final int psdk_modify_pwd_entrance_phone_full = 2131889890;

        public static final int psdk_modify_pwd_entrance_text = 2131889891;

        public static final int psdk_modify_pwd_phone_bind = 2131889892;

        public static final int psdk_modify_pwd_title = 2131889893;

        public static final int psdk_multi_account_multi_desc = 2131889894;

        public static final int psdk_multi_account_multi_title = 2131889895;

        public static final int psdk_multi_account_single_desc = 2131889896;

        public static final int psdk_multi_account_single_title = 2131889897;

        public static final int psdk_multieditinfo_exit_y = 2131889418;

        public static final int psdk_net_err = 2131889419;

        public static final int psdk_new_device_tips = 2131889898;

        public static final int psdk_no_validate_login_fail = 2131889899;

        public static final int psdk_no_wait = 2131889900;

        public static final int psdk_not_select_protocol_info = 2131889901;

        public static final int psdk_on_key_bind_phone_num = 2131889902;

        public static final int psdk_on_loading = 2131889903;

        public static final int psdk_once_login = 2131889904;

        public static final int psdk_one_key_verify_phone = 2131889905;

        public static final int psdk_phone_email_code_send_success = 2131889906;

        public static final int psdk_phone_email_register_vcodesuccess = 2131889907;

        public static final int psdk_phone_my_account_bind = 2131889908;

        public static final int psdk_phone_my_account_bind_fail = 2131889909;

        public static final int psdk_phone_my_account_bind_success = 2131889910;

        public static final int psdk_phone_my_account_cancel = 2131889425;

        public static final int psdk_phone_my_account_failure_pwdwrong3_btn1 = 2131889911;

        public static final int psdk_phone_my_account_failure_pwdwrong3_btn2 = 2131889912;

        public static final int psdk_phone_my_account_failure_pwdwrong3_text = 2131889913;

        public static final int psdk_phone_my_account_mustchangepsw = 2131889914;

        public static final int psdk_phone_my_account_mustchangepsw0 = 2131889427;

        public static final int psdk_phone_my_account_mustchangepsw1 = 2131889915;

        public static final int psdk_phone_my_account_mustchangepsw3 = 2131889916;

        public static final int psdk_phone_my_account_new_device_fail = 2131889917;

        public static final int psdk_phone_my_account_no_sms_tip = 2131889918;

        public static final int psdk_phone_my_account_primarydevice_mustverify = 2131889919;

        public static final int psdk_phone_my_account_reg_phone_pwd_hint = 2131889920;

        public static final int psdk_phone_my_account_reg_phone_pwd_invalid = 2131889921;

        public static final int psdk_phone_my_account_reg_phone_pwd_too_short = 2131889922;

        public static final int psdk_phone_my_account_reg_success = 2131889433;

        public static final int psdk_phone_my_account_strenth0 = 2131889923;

        public static final int psdk_phone_my_account_strenth1 = 2131889924;

        public static final int psdk_phone_my_account_strenth2 = 2131889925;

        public static final int psdk_phone_my_account_strenth3 = 2131889926;

        public static final int psdk_phone_my_account_unbind_fail = 2131889927;

        public static final int psdk_phone_my_account_unbind_success = 2131889928;

        public static final int psdk_phone_my_account_vcode_success = 2131889929;

        public static final int psdk_phone_my_account_verify_device_dialog_choice1 = 2131889930;

        public static final int psdk_phone_my_account_verify_device_dialog_choice2 = 2131889931;

        public static final int psdk_phone_my_account_verify_device_dialog_confirm = 2131889932;

        public static final int psdk_phone_my_account_verify_device_dialog_title = 2131889933;

        public static final int psdk_phone_my_account_vip_festival = 2131889934;

        public static final int psdk_phone_my_setting_region_mainland = 2131889935;

        public static final int psdk_phone_register = 2131889936;

        public static final int psdk_phone_register_common_region = 2131889937;

        public static final int psdk_please_verify_phone = 2131889440;

        public static final int psdk_primary_device_change = 2131889938;

        public static final int psdk_protocol_witi_cmcc = 2131889939;

        public static final int psdk_protocol_witi_ctcc = 2131889940;

        public static final int psdk_protocol_witi_cucc = 2131889941;

        public static final int psdk_qqsdk_cant_login = 2131889942;

        public static final int psdk_quit = 2131889943;

        public static final int psdk_receive_no = 2131889944;

        public static final int psdk_receive_ok = 2131889945;

        public static final int psdk_register_new_account_dialog_info = 2131889946;

        public static final int psdk_relate_account_manage = 2131889451;

        public static final int psdk_resend_count = 2131889452;

        public static final int psdk_resns_bd = 2131889947;

        public static final int psdk_resns_dy = 2131889948;

        public static final int psdk_resns_qq = 2131889949;

        public static final int psdk_resns_wx = 2131889950;

        public static final int psdk_second_qr_login_tips = 2131889951;

        public static final int psdk_security_inspect_error = 2131889952;

        public static final int psdk_send_count_authcode = 2131889953;

        public static final int psdk_set_finger_success = 2131889954;

        public static final int psdk_slide_to_secure_detect = 2131889955;

        public static final int psdk_slide_to_verify = 2131889956;

        public static final int psdk_sms_bind_phone_number = 2131889957;

        public static final int psdk_sms_bind_phone_number2 = 2131889958;

        public static final int psdk_sms_bind_phone_number3 = 2131889959;

        public static final int psdk_sms_btn_other_phone_up = 2131889453;

        public static final int psdk_sms_btn_use_up = 2131889454;

        public static final int psdk_sms_check_fail_tips = 2131889960;

        public static final int psdk_sms_checking_message = 2131889961;

        public static final int psdk_sms_checking_message_countdown = 2131889962;

        public static final int psdk_sms_choose_tips = 2131889963;

        public static final int psdk_sms_confirm_tips = 2131889964;

        public static final int psdk_sms_over_limit_tips = 2131889455;

        public static final int psdk_sms_over_reg_tips = 2131889965;

        public static final int psdk_sms_sended = 2131889456;

        public static final int psdk_sns_login_fail = 2131889966;

        public static final int psdk_sns_login_success = 2131889967;

        public static final int psdk_sns_title_apple = 2131889968;

        public static final int psdk_sns_title_baidu = 2131889969;

        public static final int psdk_sns_title_douyin = 2131889970;

        public static final int psdk_sns_title_facebook = 2131889971;

        public static final int psdk_sns_title_google = 2131889972;

        public static final int psdk_sns_title_huawei = 2131889973;

        public static final int psdk_sns_title_qq = 2131889974;

        public static final int psdk_sns_title_weibo = 2131889975;

        public static final int psdk_sns_title_weixin = 2131889976;

        public static final int psdk_sns_title_zfb = 2131889977;

        public static final int psdk_split_sms_sended = 2131889978;

        public static final int psdk_sport_merge = 2131889979;

        public static final int psdk_stop_passport_vip_guide_change_passwd_tips = 2131889980;

        public static final int psdk_system_preserve = 2131889981;

        public static final int psdk_tips_binding = 2131889982;

        public static final int psdk_tips_network_fail_and_try = 2131889458;

        public static final int psdk_tips_saving = 2131889459;

        public static final int psdk_title_my_account_pwd_login = 2131889983;

        public static final int psdk_title_not_current_phone = 2131889984;

        public static final int psdk_title_tip = 2131889463;

        public static final int psdk_toast_account_vip_net_failure = 2131889464;

        public static final int psdk_try_to_register_new_account = 2131889985;

        public static final int psdk_up_share_message_format = 2131889986;

        public static final int psdk_up_sms_lite_phone_info = 2131889987;

        public static final int psdk_user_lose_efficacy = 2131889988;

        public static final int psdk_verification_phone_comple_text1 = 2131889989;

        public static final int psdk_verification_phone_entrance_title = 2131889468;

        public static final int psdk_verify_phone_by_law = 2131889469;

        public static final int psdk_verify_security_tip_qr = 2131889990;

        public static final int psdk_verify_security_title = 2131889991;

        public static final int psdk_verify_third_not_match_change_account_info = 2131889992;

        public static final int psdk_verify_third_not_match_change_account_info_no_nick = 2131889993;

        public static final int psdk_verify_third_not_match_play_info = 2131889994;

        public static final int psdk_verify_third_register_account_info = 2131889995;

        public static final int psdk_verify_third_register_account_info_no_nick = 2131889996;

        public static final int psdk_wait_again = 2131889997;

        public static final int psdk_wbsdk_cant_login = 2131889998;

        public static final int psdk_wechat_cant_login = 2131889999;

        public static final int psdk_weixin_dialog_msg_no_weixin_app = 2131890000;

        public static final int psdk_weixin_dialog_msg_weixin_not_support = 2131890001;
    }

    public static final class style {
        private style() {
        }

        public static final int psdk_Theme_dialog = 2131953196;

        public static final int psdk_lite_fullscreen = 2131953210;

        public static final int psdk_passport_bottom_dialog = 2131953211;
    }

    public static final class attr {
        private attr() {
        }

        public static final int button_type = 2130970810;

        public static final int dark_image_src = 2130970811;

        public static final int light_image_src = 2130970812;

        public static final int edit_type = 2130970813;

        public static final int pe_match_big_size = 2130970814;

        public static final int left_title = 2130970815;

        public static final int right_sub_title = 2130970816;

        public static final int show_ll_radius = 2130970817;

        public static final int show_ll_type = 2130970818;

        public static final int line_level = 2130970819;

        public static final int show_rl_radius = 2130970820;

        public static final int show_rl_type = 2130970821;

        public static final int bottom_line_color = 2130970822;

        public static final int center_text = 2130970823;

        public static final int center_tv_visible = 2130970824;

        public static final int has_bottom_line = 2130970825;

        public static final int left_back_img_visibile = 2130970826;

        public static final int left_drawable = 2130970827;

        public static final int left_text = 2130970828;

        public static final int left_text_visibile = 2130970829;

        public static final int right_drawable = 2130970830;

        public static final int right_iv_visible = 2130970831;

        public static final int right_text = 2130970832;

        public static final int right_tv_visible = 2130970833;

        public static final int show_type = 2130970834;

        public static final int title_match_big_size = 2130970835;

        public static final int textcolor_level = 2130970836;

        public static final int bg_type = 2130970837;

        public static final int code_num = 2130970838;

        public static final int cursor_color = 2130970839;

        public static final int cursor_height = 2130970840;

        public static final int cursor_stroke_width = 2130970841;

        public static final int error_color = 2130970842;

        public static final int highlight_color = 2130970843;

        public static final int normal_color = 2130970844;

        public static final int rect_radius = 2130970845;

        public static final int space_width = 2130970846;

        public static final int text_color_type = 2130970847;

        public static final int underline_stroke_width = 2130970848;

        public static final int underline_width = 2130970849;

        public static final int match_big_size = 2130970850;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] PB = {2130970810};

        public static final int PB_button_type = 0;

        public static final int[] PDLIMG = {2130970811, 2130970812};

        public static final int PDLIMG_dark_image_src = 0;

        public static final int PDLIMG_light_image_src = 1;

        public static final int[] PE = {2130970813, 2130970814};

        public static final int PE_edit_type = 0;

        public static final int PE_pe_match_big_size = 1;

        public static final int[] PItemRow = {2130970815, 2130970816};

        public static final int PItemRow_left_title = 0;

        public static final int PItemRow_right_sub_title = 1;

        public static final int[] PLL = {2130970817, 2130970818};

        public static final int PLL_show_ll_radius = 0;

        public static final int PLL_show_ll_type = 1;

        public static final int[] PLV = {2130970819};

        public static final int PLV_line_level = 0;

        public static final int[] PRL = {2130970820, 2130970821};

        public static final int PRL_show_rl_radius = 0;

        public static final int PRL_show_rl_type = 1;

        public static final int[] PTB = {2130970822, 2130970823, 2130970824, 2130970825, 2130970826, 2130970827, 2130970828, 2130970829, 2130970830, 2130970831, 2130970832, 2130970833, 2130970834, 2130970835};

        public static final int PTB_bottom_line_color = 0;

        public static final int PTB_center_text = 1;

        public static final int PTB_center_tv_visible = 2;

        public static final int PTB_has_bottom_line = 3;

        public static final int PTB_left_back_img_visibile = 4;

        public static final int PTB_left_drawable = 5;

        public static final int PTB_left_text = 6;

        public static final int PTB_left_text_visibile = 7;

        public static final int PTB_right_drawable = 8;

        public static final int PTB_right_iv_visible = 9;

        public static final int PTB_right_text = 10;

        public static final int PTB_right_tv_visible = 11;

        public static final int PTB_show_type = 12;

        public static final int PTB_title_match_big_size = 13;

        public static final int[] PTV = {2130970836};

        public static final int PTV_textcolor_level = 0;

        public static final int[] PVCE = {2130970837, 2130970838, 2130970839, 2130970840, 2130970841, 2130970842, 2130970843, 2130970844, 2130970845, 2130970846, 2130970847, 2130970848, 2130970849};

        public static final int PVCE_bg_type = 0;

        public static final int PVCE_code_num = 1;

        public static final int PVCE_cursor_color = 2;

        public static final int PVCE_cursor_height = 3;

        public static final int PVCE_cursor_stroke_width = 4;

        public static final int PVCE_error_color = 5;

        public static final int PVCE_highlight_color = 6;

        public static final int PVCE_normal_color = 7;

        public static final int PVCE_rect_radius = 8;

        public static final int PVCE_space_width = 9;

        public static final int PVCE_text_color_type = 10;

        public static final int PVCE_underline_stroke_width = 11;

        public static final int PVCE_underline_width = 12;

        public static final int[] SET = {2130970850};

        public static final int SET_match_big_size = 0;
    }
}
