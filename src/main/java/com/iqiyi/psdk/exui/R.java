package com.iqiyi.psdk.exui;

public final class R {
    private R() {
    }

    public static final class IdRes2 {
        private IdRes2() {
        }

        public static final int boy_choice = 2131301727;

        public static final int career_show_or_not = 2131301728;

        public static final int girl_choice = 2131301729;

        public static final int iv_avatar = 2131301730;

        public static final int iv_close = 2131301731;

        public static final int iv_device_platform = 2131301732;

        public static final int ll_picker = 2131301733;

        public static final int phoneTitleLayout = 2131301734;

        public static final int rcv_add_trust = 2131301735;

        public static final int rl_boy = 2131301736;

        public static final int rl_girl = 2131301737;

        public static final int rl_importqq = 2131301738;

        public static final int rl_importwx = 2131301739;

        public static final int root_layout = 2131301740;

        public static final int rv_city = 2131301741;

        public static final int rv_prov = 2131301742;

        public static final int tv_add = 2131301743;

        public static final int tv_cancel = 2131301744;

        public static final int tv_city = 2131301745;

        public static final int tv_delete = 2131301746;

        public static final int tv_device_name = 2131301747;

        public static final int tv_device_platform = 2131301748;

        public static final int tv_hint = 2131301749;

        public static final int tv_nickname = 2131301750;

        public static final int tv_save = 2131301751;

        public static final int tv_sexy_ok = 2131301752;
    }

    public static final class array {
        private array() {
        }

        public static final int psdk_astro = 2130903041;
    }

    public static final class color {
        private color() {
        }

        public static final int base_green2_CLR = 2131099793;

        public static final int psdk_auth_bg = 2131102478;

        public static final int psdk_progress_text_color = 2131102479;

        public static final int psdk_text_hint_color = 2131102480;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int honor_calendar_logo_rec = 2131233885;

        public static final int image_download_dark = 2131233886;

        public static final int modify_head_guajian_dark = 2131233887;

        public static final int modify_head_icon_dark = 2131233888;

        public static final int psdk_3d_avatar_bg_female = 2131232557;

        public static final int psdk_3d_avatar_bg_male = 2131232558;

        public static final int psdk_base_close_42_icon = 2131233889;

        public static final int psdk_base_close_42_icon_dark = 2131233890;

        public static final int psdk_close_gray_icon = 2131233891;

        public static final int psdk_close_gray_icon_dark = 2131233892;

        public static final int psdk_delete_dark_18_dp_icon = 2131233893;

        public static final int psdk_delete_dark_unselect = 2131233894;

        public static final int psdk_delete_light_18_dp_icon = 2131233895;

        public static final int psdk_delete_light_unselect = 2131233896;

        public static final int psdk_edit_head_icon = 2131233897;

        public static final int psdk_editinfo_progress_bg = 2131232627;

        public static final int psdk_editinfo_progress_bg_green = 2131232628;

        public static final int psdk_editinfo_progress_bg_new = 2131232629;

        public static final int psdk_half_info_upload_img = 2131233898;

        public static final int psdk_icon_dialog_warn = 2131232659;

        public static final int psdk_lite_album = 2131232690;

        public static final int psdk_lite_camera = 2131232691;

        public static final int psdk_lite_share_login_qq = 2131232707;

        public static final int psdk_lite_share_login_wx = 2131232711;

        public static final int psdk_login_authorization_phone = 2131233899;

        public static final int psdk_my_main_login_img = 2131233900;

        public static final int psdk_selector_passport_common_switch = 2131233901;

        public static final int vector_base_arrow_right = 2131233565;
    }

    public static final class id {
        private id() {
        }

        public static final int arrow_userinfo = 2131301753;

        public static final int auth_page_close = 2131301754;

        public static final int avatar_3d = 2131301755;

        public static final int avatar_3d_bg = 2131301756;

        public static final int avatar_3d_layout = 2131301757;

        public static final int avatar_normal = 2131301758;

        public static final int avatar_popup_cancel = 2131301759;

        public static final int avatar_popup_menu = 2131301760;

        public static final int avatar_popup_menu_choice_one = 2131301761;

        public static final int avatar_popup_menu_choice_qq = 2131301762;

        public static final int avatar_popup_menu_choice_times = 2131301763;

        public static final int avatar_popup_menu_choice_two = 2131301764;

        public static final int avatar_popup_menu_choice_wechat = 2131301765;

        public static final int avatar_root_layout = 2131301766;

        public static final int banner_first_line = 2131301767;

        public static final int banner_second_line = 2131301768;

        public static final int bind_phone_layout = 2131301769;

        public static final int birth_layout = 2131301770;

        public static final int bottom_btn = 2131296647;

        public static final int bottom_btn_layout = 2131301771;

        public static final int bottom_feedback_layout = 2131301772;

        public static final int bottom_layout = 2131296654;

        public static final int bottom_pb = 2131301773;

        public static final int bottom_tips = 2131301774;

        public static final int bottom_tips_arrow = 2131301775;

        public static final int boy = 2131301776;

        public static final int career_layout = 2131301777;

        public static final int career_picker = 2131301778;

        public static final int career_show_or_not = 2131301779;

        public static final int city_layout = 2131301780;

        public static final int close_btn = 2131296963;

        public static final int create_3d_desc = 2131301781;

        public static final int create_3d_link = 2131301782;

        public static final int current_status = 2131301783;

        public static final int datePicker = 2131301784;

        public static final int datePicker_holder = 2131301785;

        public static final int detail_line = 2131301786;

        public static final int deveice_login_address = 2131301787;

        public static final int deveice_login_source = 2131301788;

        public static final int deveice_login_time = 2131301789;

        public static final int deveice_name = 2131301790;

        public static final int deveice_trust = 2131301791;

        public static final int deveice_trust_layout = 2131301792;

        public static final int device_last_visit_location = 2131301793;

        public static final int device_last_visit_time = 2131301794;

        public static final int device_line = 2131301795;

        public static final int device_line_group = 2131301796;

        public static final int device_manager_banner = 2131301797;

        public static final int device_second_line_layout = 2131301798;

        public static final int device_tips = 2131301799;

        public static final int dialog_button = 2131301800;

        public static final int edit_arrow_1 = 2131301801;

        public static final int edit_arrow_2 = 2131301802;

        public static final int edit_arrow_3 = 2131301803;

        public static final int edit_arrow_4 = 2131301804;

        public static final int edit_arrow_5 = 2131301805;

        public static final int edit_arrow_6 = 2131301806;

        public static final int edit_info_layout = 2131301807;

        public static final int edit_sign_nick_cancel = 2131301808;

        public static final int edit_sign_nick_edit_layout = 2131301809;

        public static final int edit_sign_nick_edit_self_intro = 2131301810;

        public static final int edit_sign_nick_save = 2131301811;

        public static final int edit_sign_nick_title = 2131301812;

        public static final int et_sign = 2131301813;

        public static final int et_verify_code = 2131301814;

        public static final int girl = 2131301815;

        public static final int group_header_icon = 2131301816;

        public static final int group_header_layout = 2131301817;

        public static final int group_header_name = 2131301818;

        public static final int guide_layout = 2131301819;

        public static final int has_master_device_scroll_view = 2131301820;

        public static final int has_master_login_device_count = 2131301821;

        public static final int honor_app_auth_iv = 2131301822;

        public static final int honor_app_auth_layout = 2131301823;

        public static final int icon = 2131297680;

        public static final int indicator_3d = 2131301824;

        public static final int indicator_normal = 2131301825;

        public static final int info_other_layout = 2131301826;

        public static final int is_current_icon = 2131301827;

        public static final int is_group_current_icon = 2131301828;

        public static final int is_group_master_icon = 2131301829;

        public static final int is_master_icon = 2131301830;

        public static final int iv_add_protect_device = 2131301831;

        public static final int iv_avatar = 2131297904;

        public static final int iv_device_platform = 2131301832;

        public static final int iv_icon_authorization = 2131301833;

        public static final int iv_online_delete = 2131301834;

        public static final int iv_phone_avatar = 2131301835;

        public static final int iv_playing = 2131301836;

        public static final int iv_primary_device_switch = 2131301837;

        public static final int iv_progress_bar_div = 2131301838;

        public static final int iv_select = 2131301839;

        public static final int layout_has_master_device = 2131301840;

        public static final int layout_has_no_master_one_layout = 2131301841;

        public static final int layout_no_master_device = 2131301842;

        public static final int line1 = 2131298138;

        public static final int line2 = 2131298139;

        public static final int line_city = 2131301843;

        public static final int line_email = 2131301844;

        public static final int line_under_Third_bind_layout = 2131301845;

        public static final int line_under_combine_account = 2131301846;

        public static final int line_under_device_manage = 2131301847;

        public static final int line_under_security_appeal = 2131301848;

        public static final int line_under_third_bind_wx = 2131301849;

        public static final int ll_account_manage = 2131301850;

        public static final int ll_add_protect_device = 2131301851;

        public static final int ll_data_title_item_info = 2131301852;

        public static final int ll_data_title_msg = 2131301853;

        public static final int ll_device_info = 2131301854;

        public static final int ll_device_lock = 2131301855;

        public static final int ll_device_manage = 2131301856;

        public static final int ll_device_overlimit_warn = 2131301857;

        public static final int ll_login_finger_text = 2131301858;

        public static final int ll_login_record = 2131301859;

        public static final int ll_picker = 2131301860;

        public static final int ll_primary_device_switch = 2131301861;

        public static final int ll_set_primary_device = 2131301862;

        public static final int ll_third_account_bind = 2131301863;

        public static final int ll_third_bind_qq = 2131301864;

        public static final int ll_third_bind_wx = 2131301865;

        public static final int ll_user_email = 2131301866;

        public static final int ll_user_pwd = 2131301867;

        public static final int message = 2131298405;

        public static final int nickname_layout = 2131298779;

        public static final int no_master_one_layout_sub_title = 2131301868;

        public static final int no_master_one_layout_title = 2131301869;

        public static final int phoneEmptyLayout = 2131301870;

        public static final int phoneTitleLayout = 2131298984;

        public static final int phone_my_account_security_appeal = 2131301871;

        public static final int phone_my_account_security_sign_out = 2131301872;

        public static final int phone_my_setting_auth_app_item = 2131301873;

        public static final int phone_my_setting_bottom_layout_line = 2131301874;

        public static final int phone_my_setting_exit_login = 2131301875;

        public static final int phone_my_setting_get_ad_layout = 2131301876;

        public static final int phone_my_setting_get_ad_switch = 2131301877;

        public static final int playing = 2131299431;

        public static final int playing_layout = 2131299432;

        public static final int playing_txt = 2131301878;

        public static final int playing_warn = 2131301879;

        public static final int psdk_arrow_device_icon_right = 2131301880;

        public static final int psdk_avatar_default = 2131301881;

        public static final int psdk_change_info_self_tv = 2131301882;

        public static final int psdk_click_upload_tv = 2131301883;

        public static final int psdk_edit_nick_count = 2131301884;

        public static final int psdk_edit_nick_delete = 2131301885;

        public static final int psdk_edit_self_intro = 2131301886;

        public static final int psdk_edit_sign_nick_bottom_info = 2131301887;

        public static final int psdk_edit_sign_nick_edit_name = 2131301888;

        public static final int psdk_et_nickname = 2131301889;

        public static final int psdk_et_phone_num = 2131301890;

        public static final int psdk_et_realname = 2131301891;

        public static final int psdk_et_self_intro = 2131301892;

        public static final int psdk_et_tail_identity_card = 2131301893;

        public static final int psdk_half_change_guide_info = 2131301894;

        public static final int psdk_half_change_qq = 2131301895;

        public static final int psdk_half_change_qq_tv = 2131301896;

        public static final int psdk_half_change_wx = 2131301897;

        public static final int psdk_half_change_wx_tv = 2131301898;

        public static final int psdk_half_from_qq_ll = 2131301899;

        public static final int psdk_half_info_avatar = 2131301900;

        public static final int psdk_half_info_back = 2131301901;

        public static final int psdk_half_info_better = 2131301902;

        public static final int psdk_half_info_close = 2131301903;

        public static final int psdk_half_info_confirm = 2131301904;

        public static final int psdk_half_info_edit_count = 2131301905;

        public static final int psdk_half_info_edit_delete = 2131301906;

        public static final int psdk_half_info_edit_name = 2131301907;

        public static final int psdk_half_info_images_left = 2131301908;

        public static final int psdk_half_info_images_right = 2131301909;

        public static final int psdk_half_info_nickname_already_used = 2131301910;

        public static final int psdk_half_info_save = 2131301911;

        public static final int psdk_half_info_text_default = 2131301912;

        public static final int psdk_half_info_title = 2131301913;

        public static final int psdk_half_info_title_middle = 2131301914;

        public static final int psdk_identity_clear = 2131301915;

        public static final int psdk_info_from_wx_ll = 2131301916;

        public static final int psdk_iv_full_pic = 2131301917;

        public static final int psdk_iv_identity_pic = 2131301918;

        public static final int psdk_iv_nickname_clear = 2131301919;

        public static final int psdk_iv_real_name_clear = 2131301920;

        public static final int psdk_lite_nick_upgrade_sec_title = 2131301921;

        public static final int psdk_ll_avatar_real = 2131301922;

        public static final int psdk_ll_full_pic = 2131301923;

        public static final int psdk_ll_identity_layout = 2131301924;

        public static final int psdk_ll_identity_tail_layout = 2131301925;

        public static final int psdk_ll_nick_rec = 2131301926;

        public static final int psdk_ll_top_guide = 2131301927;

        public static final int psdk_main_device_dialog_button = 2131301928;

        public static final int psdk_main_device_dialog_close = 2131301929;

        public static final int psdk_main_device_dialog_info = 2131301930;

        public static final int psdk_main_device_dialog_second_title = 2131301931;

        public static final int psdk_nick_rec = 2131301932;

        public static final int psdk_online_list_device = 2131301933;

        public static final int psdk_pendant_entrance = 2131301934;

        public static final int psdk_pendant_icon_img = 2131301935;

        public static final int psdk_phone_clear = 2131301936;

        public static final int psdk_tail_identity_clear = 2131301937;

        public static final int psdk_top_process_layout = 2131301938;

        public static final int psdk_trans_modify_jump_tv = 2131301939;

        public static final int psdk_trans_modify_nickname_already_used = 2131301940;

        public static final int psdk_trans_modify_ui_avatar = 2131301941;

        public static final int psdk_trans_modify_ui_edit_count = 2131301942;

        public static final int psdk_trans_modify_ui_edit_delete = 2131301943;

        public static final int psdk_trans_modify_ui_edit_name = 2131301944;

        public static final int psdk_trans_modify_ui_qq_icon = 2131301945;

        public static final int psdk_trans_modify_ui_qq_tv = 2131301946;

        public static final int psdk_trans_modify_ui_save = 2131301947;

        public static final int psdk_trans_modify_ui_third_layout = 2131301948;

        public static final int psdk_trans_modify_ui_third_title = 2131301949;

        public static final int psdk_trans_modify_ui_wx_icon = 2131301950;

        public static final int psdk_trans_modify_ui_wx_tv = 2131301951;

        public static final int psdk_tv_is_auditing = 2131301952;

        public static final int psdk_tv_next = 2131301953;

        public static final int psdk_tv_nickname_num_tips = 2131301954;

        public static final int psdk_tv_realname = 2131301955;

        public static final int psdk_tv_self_intro_num_tips = 2131301956;

        public static final int psdk_tv_submit_check = 2131301957;

        public static final int psdk_tv_tail_identity_tips = 2131301958;

        public static final int psdk_tv_tail_real_name = 2131301959;

        public static final int psdk_tv_tail_submit = 2131301960;

        public static final int psdk_tv_tail_top_tips = 2131301961;

        public static final int psdk_tv_tips = 2131301962;

        public static final int rcv_online_device = 2131301963;

        public static final int rcv_protect_device = 2131301964;

        public static final int rl_item_root = 2131301965;

        public static final int rl_nickname = 2131301966;

        public static final int rl_self_intro = 2131301967;

        public static final int root_layout = 2131300309;

        public static final int rv_3d = 2131301968;

        public static final int rv_normal = 2131301969;

        public static final int sex_layout = 2131301970;

        public static final int sign_layout = 2131301971;

        public static final int status_bar_mask = 2131300730;

        public static final int sub_group_container = 2131301972;

        public static final int sub_title = 2131300755;

        public static final int submit_btn = 2131301973;

        public static final int sv_edit_info = 2131301974;

        public static final int text = 2131300951;

        public static final int title = 2131301025;

        public static final int trust_layout_ll = 2131301975;

        public static final int tv_3d = 2131301976;

        public static final int tv_astro = 2131301977;

        public static final int tv_authorization_cancel = 2131301978;

        public static final int tv_authorization_name = 2131301979;

        public static final int tv_authorization_ok = 2131301980;

        public static final int tv_authorization_text = 2131301981;

        public static final int tv_avatar_tips = 2131301982;

        public static final int tv_birth = 2131301983;

        public static final int tv_cancel = 2131301182;

        public static final int tv_career = 2131301984;

        public static final int tv_city = 2131301985;

        public static final int tv_current_device = 2131301986;

        public static final int tv_device_lock = 2131301987;

        public static final int tv_device_name = 2131301988;

        public static final int tv_device_platform = 2131301989;

        public static final int tv_last_login = 2131301990;

        public static final int tv_last_visit = 2131301991;

        public static final int tv_line = 2131301992;

        public static final int tv_login_out = 2131301993;

        public static final int tv_need_open_tips = 2131301994;

        public static final int tv_nickname = 2131301995;

        public static final int tv_normal = 2131301996;

        public static final int tv_ok = 2131301997;

        public static final int tv_online_device = 2131301998;

        public static final int tv_open_device_lock_tip = 2131301999;

        public static final int tv_phone = 2131302000;

        public static final int tv_platform = 2131302001;

        public static final int tv_primary_device_detail_text = 2131302002;

        public static final int tv_primarydevice_text2 = 2131302003;

        public static final int tv_primarydevice_text3 = 2131302004;

        public static final int tv_progress = 2131302005;

        public static final int tv_progress_bar = 2131302006;

        public static final int tv_psdk_primary_device_tips = 2131302007;

        public static final int tv_resend = 2131302008;

        public static final int tv_save = 2131302009;

        public static final int tv_set_primary_device = 2131302010;

        public static final int tv_sex = 2131302011;

        public static final int tv_sexy_ok = 2131302012;

        public static final int tv_submit = 2131302013;

        public static final int tv_submit2 = 2131302014;

        public static final int tv_title = 2131301359;

        public static final int tv_trust_list_title = 2131302015;

        public static final int tv_uid = 2131302016;

        public static final int tv_username = 2131301371;
    }

    public static final class layout {
        private layout() {
        }

        public static final int auth_app_list_layout = 2131494107;

        public static final int psdk_add_trust_device_dialog = 2131494108;

        public static final int psdk_add_trust_device_item_new = 2131494109;

        public static final int psdk_authorization = 2131494110;

        public static final int psdk_avatar_modify_popup_menu_bottom_layout = 2131494111;

        public static final int psdk_avatar_modify_popup_menu_layout = 2131494112;

        public static final int psdk_bottom_edit_nick_sign_layout = 2131494113;

        public static final int psdk_check_device_popup = 2131494114;

        public static final int psdk_city_popup = 2131494115;

        public static final int psdk_date_modify_popup = 2131494116;

        public static final int psdk_device_detail = 2131494117;

        public static final int psdk_device_detail_item = 2131494118;

        public static final int psdk_dialog_check_device_fail = 2131494119;

        public static final int psdk_edit_personal_info = 2131494120;

        public static final int psdk_edit_personal_info_new = 2131494121;

        public static final int psdk_fragment_date = 2131494122;

        public static final int psdk_fragment_date_dark = 2131494123;

        public static final int psdk_fragment_edit_nickname_selfinfo = 2131494124;

        public static final int psdk_half_info_avater_nickname_default = 2131494125;

        public static final int psdk_half_info_avater_nickname_default_land = 2131494126;

        public static final int psdk_half_info_name_and_avater = 2131494127;

        public static final int psdk_half_info_name_and_avater_land = 2131494128;

        public static final int psdk_half_info_pic_select = 2131494129;

        public static final int psdk_half_info_pic_select_land = 2131494130;

        public static final int psdk_half_info_single_avatar = 2131494131;

        public static final int psdk_half_info_single_avatar_land = 2131494132;

        public static final int psdk_half_info_single_nickname = 2131494133;

        public static final int psdk_half_info_single_nickname_land = 2131494134;

        public static final int psdk_half_trans_icon_name = 2131494135;

        public static final int psdk_item_city = 2131494136;

        public static final int psdk_layout_security_center = 2131494137;

        public static final int psdk_layout_youth_appeal = 2131494138;

        public static final int psdk_layout_youth_indetity_info = 2131494139;

        public static final int psdk_main_device_info_dialog = 2131494140;

        public static final int psdk_main_device_manager_ui_v2 = 2131494141;

        public static final int psdk_modify_career_window = 2131494142;

        public static final int psdk_modify_career_window_dark = 2131494143;

        public static final int psdk_multieditinfo_birthday = 2131494144;

        public static final int psdk_multieditinfo_gender = 2131494145;

        public static final int psdk_multieditinfo_nameicon = 2131494146;

        public static final int psdk_nick_rec_item = 2131494147;

        public static final int psdk_online_device = 2131494148;

        public static final int psdk_online_device_item_new = 2131494149;

        public static final int psdk_online_device_manager_item = 2131494150;

        public static final int psdk_online_device_manager_item_v2 = 2131494151;

        public static final int psdk_phonenumber = 2131494152;

        public static final int psdk_primarydevice_new = 2131494153;

        public static final int psdk_safe_device_delete = 2131494154;

        public static final int psdk_select_avatar_3d_item = 2131494155;

        public static final int psdk_select_avatar_dialog = 2131494156;

        public static final int psdk_select_avatar_type_item = 2131494157;

        public static final int psdk_sex_modify_popup_menu = 2131494158;

        public static final int psdk_trust_device_item = 2131494159;

        public static final int psdk_under_login_new = 2131494160;

        public static final int psdk_verify_code_dialog = 2131494161;
    }

    public static final class string {
        private string() {
        }

        public static final int auth_login_success_toast = 2131889322;

        public static final int psdk_account_as_primary_device = 2131889323;

        public static final int psdk_account_phonenumber_modify = 2131889324;

        public static final int psdk_account_phonenumber_root = 2131889325;

        public static final int psdk_account_primarydevice_benji = 2131889326;

        public static final int psdk_account_primarydevice_setsuccuss = 2131889327;

        public static final int psdk_account_primarydevice_setsuccuss_edit = 2131889328;

        public static final int psdk_account_primarydevice_setsuccusstext = 2131889329;

        public static final int psdk_account_primarydevice_setsuccusstext_edit = 2131889330;

        public static final int psdk_add_verify_device_tips = 2131889331;

        public static final int psdk_app_login_authorization_text = 2131889332;

        public static final int psdk_app_login_authorization_text_new = 2131889333;

        public static final int psdk_auth_err = 2131889334;

        public static final int psdk_auth_ok = 2131889335;

        public static final int psdk_avatar_upload_auditing = 2131889336;

        public static final int psdk_btn_OK = 2131889337;

        public static final int psdk_btn_cancel = 2131889338;

        public static final int psdk_change_all_info_guide = 2131889339;

        public static final int psdk_change_icon_info_guide = 2131889340;

        public static final int psdk_change_info_guide_icon_title_new = 2131889341;

        public static final int psdk_change_info_guide_nick_title_new = 2131889342;

        public static final int psdk_change_info_guide_qq = 2131889343;

        public static final int psdk_change_info_guide_qq_icon = 2131889344;

        public static final int psdk_change_info_guide_qq_nick = 2131889345;

        public static final int psdk_change_info_guide_self = 2131889346;

        public static final int psdk_change_info_guide_self_icon = 2131889347;

        public static final int psdk_change_info_guide_self_nick = 2131889348;

        public static final int psdk_change_info_guide_wx = 2131889349;

        public static final int psdk_change_info_guide_wx_icon = 2131889350;

        public static final int psdk_change_info_guide_wx_nick = 2131889351;

        public static final int psdk_change_nick_info_guide = 2131889352;

        public static final int psdk_check_camera_permission_info = 2131889353;

        public static final int psdk_confirm_logout_finger = 2131889354;

        public static final int psdk_continue_close = 2131889355;

        public static final int psdk_delete = 2131889356;

        public static final int psdk_delete_device = 2131889357;

        public static final int psdk_delete_device_continue = 2131889358;

        public static final int psdk_delete_device_fail = 2131889359;

        public static final int psdk_delete_device_success = 2131889360;

        public static final int psdk_delete_device_warn = 2131889361;

        public static final int psdk_device_as_primary_device = 2131889362;

        public static final int psdk_edit_info_female = 2131889363;

        public static final int psdk_edit_info_male = 2131889364;

        public static final int psdk_edit_info_uid = 2131889365;

        public static final int psdk_edit_info_zero = 2131889366;

        public static final int psdk_editinfo_cur_process = 2131889367;

        public static final int psdk_editinfo_good_name_hint = 2131889368;

        public static final int psdk_editinfo_intro_hint = 2131889369;

        public static final int psdk_editinfo_select_city = 2131889370;

        public static final int psdk_editinfo_select_province = 2131889371;

        public static final int psdk_editinfo_set_intro = 2131889372;

        public static final int psdk_editinfo_set_jian_jie = 2131889373;

        public static final int psdk_editinfo_set_nickname = 2131889374;

        public static final int psdk_frequent_operation_tip = 2131889375;

        public static final int psdk_frequent_operation_try_later = 2131889376;

        public static final int psdk_half_info_day_cant_set_future = 2131889377;

        public static final int psdk_half_info_edit_num_count = 2131889378;

        public static final int psdk_half_info_enter_sdcard = 2131889379;

        public static final int psdk_half_info_month_cant_set_future = 2131889380;

        public static final int psdk_half_info_name_already_used = 2131889381;

        public static final int psdk_half_info_name_recommend_by_back = 2131889382;

        public static final int psdk_half_info_nickname_must_be_legal = 2131889383;

        public static final int psdk_half_info_nickname_within_number = 2131889384;

        public static final int psdk_half_info_save_failed = 2131889385;

        public static final int psdk_half_info_save_success = 2131889386;

        public static final int psdk_half_info_text_default = 2131889387;

        public static final int psdk_half_info_year_cant_set_future = 2131889388;

        public static final int psdk_icon_upload_auditing = 2131889389;

        public static final int psdk_intro_max = 2131889390;

        public static final int psdk_keep_on = 2131889391;

        public static final int psdk_last_login = 2131889392;

        public static final int psdk_last_visit = 2131889393;

        public static final int psdk_loading_login = 2131889394;

        public static final int psdk_loading_wait = 2131889395;

        public static final int psdk_login_authorization_newdevice = 2131889396;

        public static final int psdk_login_authorization_phoneweb = 2131889397;

        public static final int psdk_logout = 2131889398;

        public static final int psdk_logout_device_tip = 2131889399;

        public static final int psdk_logout_failed = 2131889400;

        public static final int psdk_logout_finger_success = 2131889401;

        public static final int psdk_logout_success = 2131889402;

        public static final int psdk_logout_tip = 2131889403;

        public static final int psdk_main_device_offline_device = 2131889404;

        public static final int psdk_main_device_page_1_sub_title = 2131889405;

        public static final int psdk_main_device_page_1_title = 2131889406;

        public static final int psdk_main_device_page_2_tips = 2131889407;

        public static final int psdk_main_device_page_4_sub_title = 2131889408;

        public static final int psdk_main_device_page_4_title = 2131889409;

        public static final int psdk_main_device_page_tips = 2131889410;

        public static final int psdk_main_device_remove_master_device = 2131889411;

        public static final int psdk_main_device_set_master_device = 2131889412;

        public static final int psdk_main_device_switch_master_device = 2131889413;

        public static final int psdk_modify_nickname_and_icon_can_publish = 2131889414;

        public static final int psdk_modify_pwd_emailsent_resend = 2131889415;

        public static final int psdk_multieditinfo_exit = 2131889416;

        public static final int psdk_multieditinfo_exit_n = 2131889417;

        public static final int psdk_multieditinfo_exit_y = 2131889418;

        public static final int psdk_net_err = 2131889419;

        public static final int psdk_offline = 2131889420;

        public static final int psdk_onlie_device = 2131889421;

        public static final int psdk_online = 2131889422;

        public static final int psdk_online_detail = 2131889423;

        public static final int psdk_phone_loading_data_waiting = 2131889424;

        public static final int psdk_phone_my_account_cancel = 2131889425;

        public static final int psdk_phone_my_account_is_save = 2131889426;

        public static final int psdk_phone_my_account_mustchangepsw0 = 2131889427;

        public static final int psdk_phone_my_account_not_save = 2131889428;

        public static final int psdk_phone_my_account_primarydevice_bindbtn = 2131889429;

        public static final int psdk_phone_my_account_primarydevice_cantset = 2131889430;

        public static final int psdk_phone_my_account_primarydevice_danger = 2131889431;

        public static final int psdk_phone_my_account_primarydevice_onlybind = 2131889432;

        public static final int psdk_phone_my_account_reg_success = 2131889433;

        public static final int psdk_phone_my_account_save = 2131889434;

        public static final int psdk_phone_my_account_user_not_bind = 2131889435;

        public static final int psdk_please_enter_corrent_name = 2131889436;

        public static final int psdk_please_enter_corrent_phone_num = 2131889437;

        public static final int psdk_please_enter_corrent_tail_identity = 2131889438;

        public static final int psdk_please_upload_pic = 2131889439;

        public static final int psdk_please_verify_phone = 2131889440;

        public static final int psdk_primary_device = 2131889441;

        public static final int psdk_primary_device_is = 2131889442;

        public static final int psdk_primary_device_is_current = 2131889443;

        public static final int psdk_primarydevice_close_warn = 2131889444;

        public static final int psdk_primarydevice_closed = 2131889445;

        public static final int psdk_primarydevice_opened = 2131889446;

        public static final int psdk_protect_close_failed = 2131889447;

        public static final int psdk_protect_close_warn = 2131889448;

        public static final int psdk_protect_closed = 2131889449;

        public static final int psdk_pulltorefresh_fail_network_down = 2131889450;

        public static final int psdk_relate_account_manage = 2131889451;

        public static final int psdk_resend_count = 2131889452;

        public static final int psdk_sms_btn_other_phone_up = 2131889453;

        public static final int psdk_sms_btn_use_up = 2131889454;

        public static final int psdk_sms_over_limit_tips = 2131889455;

        public static final int psdk_sms_sended = 2131889456;

        public static final int psdk_this_by_account_occupy = 2131889457;

        public static final int psdk_tips_network_fail_and_try = 2131889458;

        public static final int psdk_tips_saving = 2131889459;

        public static final int psdk_tips_upload_avator_failure = 2131889460;

        public static final int psdk_tips_upload_avator_going = 2131889461;

        public static final int psdk_tips_upload_avator_success = 2131889462;

        public static final int psdk_title_tip = 2131889463;

        public static final int psdk_toast_account_vip_net_failure = 2131889464;

        public static final int psdk_update_already_per_day_limit = 2131889465;

        public static final int psdk_update_limit_info = 2131889466;

        public static final int psdk_upload_again = 2131889467;

        public static final int psdk_verification_phone_entrance_title = 2131889468;

        public static final int psdk_verify_phone_by_law = 2131889469;

        public static final int psdk_youth_identity_card_id_tail8 = 2131889470;

        public static final int psdk_youth_upload_pic_failed = 2131889471;

        public static final int psdk_youth_upload_pic_success = 2131889472;
    }

    public static final class style {
        private style() {
        }

        public static final int psdk_Theme_dialog = 2131953196;

        public static final int psdk_add_trust_dialog = 2131953197;
    }
}
