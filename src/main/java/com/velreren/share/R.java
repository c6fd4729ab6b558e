package com.velreren.share;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int share_out_bottom = 2130772150;
        public static final int slide_in_bottom = 2130772152;
        public static final int slide_out_bottom = 2130772161;

        private anim() {
        }
    }

    public static final class attr {
        public static final int line_poster_type = 2130969588;
        public static final int radius_type = 2130970076;
        public static final int show_radius = 2130970244;

        private attr() {
        }
    }

    public static final class color {
        public static final int a3_text = 2131099648;
        public static final int black = 2131099847;
        public static final int category_cell_bg = 2131099956;
        public static final int colorAccent = 2131099965;
        public static final int colorPrimary = 2131099967;
        public static final int colorPrimaryDark = 2131099968;
        public static final int color_white = 2131100349;
        public static final int default_black = 2131100474;
        public static final int default_gary = 2131100491;
        public static final int default_grean = 2131100492;
        public static final int divide_line_color = 2131100547;
        public static final int google_blue = 2131100576;
        public static final int google_green = 2131100577;
        public static final int google_red = 2131100578;
        public static final int google_yellow = 2131100579;
        public static final int gray = 2131100580;
        public static final int gray_2 = 2131100581;
        public static final int high_select_item_bg_color = 2131100586;
        public static final int my_order_tab_orange = 2131101512;
        public static final int page_background_color = 2131101562;
        public static final int phone_submit_disabled = 2131101597;
        public static final int phone_submit_enabled = 2131101598;
        public static final int phone_submit_pressed = 2131101599;
        public static final int player_tab_title = 2131101674;
        public static final int qiyi_dark_grey = 2131101754;
        public static final int qiyi_green = 2131101755;
        public static final int qiyi_grey = 2131101757;
        public static final int share_bg_dark = 2131102305;
        public static final int share_bg_item_dark = 2131102306;
        public static final int share_bg_item_light = 2131102307;
        public static final int share_bg_light = 2131102308;
        public static final int share_line_dark = 2131102310;
        public static final int share_line_light = 2131102311;
        public static final int share_panel_high_energy_enter_hold_color = 2131102312;
        public static final int share_subtext_dark = 2131102313;
        public static final int share_subtext_light = 2131102314;
        public static final int share_text_dark = 2131102315;
        public static final int share_text_light = 2131102316;
        public static final int text_color = 2131102338;
        public static final int text_dark = 2131102341;
        public static final int text_hint_color = 2131102342;
        public static final int transparent = 2131102374;
        public static final int ugc_shallow_black_color = 2131102382;
        public static final int white = 2131102473;

        private color() {
        }
    }

    public static final class drawable {
        public static final int choose_poster_mask = 2131231184;
        public static final int choose_poster_mask_top = 2131231185;
        public static final int color_login_grey = 2131231192;
        public static final int high_energy_dialog_top = 2131231447;
        public static final int high_energy_item_select_bg = 2131231448;
        public static final int high_energy_item_unselect_bg = 2131231449;
        public static final int line_poster_paper = 2131231741;
        public static final int line_poster_quote = 2131231742;
        public static final int line_quote = 2131231743;
        public static final int poster_download = 2131232525;
        public static final int poster_new_scan_code_bg = 2131232526;
        public static final int share_anonymous_switch_bg = 2131233283;
        public static final int share_anonymous_switch_bg_dark = 2131233284;
        public static final int share_anonymous_switch_off = 2131233285;
        public static final int share_anonymous_switch_off_dark = 2131233286;
        public static final int share_anonymous_switch_on = 2131233287;
        public static final int share_anonymous_switch_on_dark = 2131233288;
        public static final int share_chat_add_dark_new = 2131233289;
        public static final int share_collect_normal = 2131233291;
        public static final int share_collect_selected = 2131233292;
        public static final int share_df_logo = 2131233294;
        public static final int share_gift_button_bg = 2131233295;
        public static final int share_gift_layout_bg = 2131233296;
        public static final int share_gift_layout_dark_bg = 2131233297;
        public static final int share_grant_video_icon = 2131233298;
        public static final int share_icon_bg = 2131233299;
        public static final int share_iqiyi_shortcut_logo = 2131233301;
        public static final int share_item_bg = 2131233302;
        public static final int share_item_bg_land = 2131233303;
        public static final int share_item_chat_bg = 2131233304;
        public static final int share_login_close = 2131233306;
        public static final int share_login_link = 2131233307;
        public static final int share_login_link_dark_new = 2131233308;
        public static final int share_login_poster_dark_new = 2131233311;
        public static final int share_login_pp = 2131233313;
        public static final int share_login_pp_dark_new = 2131233314;
        public static final int share_login_pyq_dark_new = 2131233317;
        public static final int share_login_qq_dark_new = 2131233320;
        public static final int share_login_qzone_dark_new = 2131233323;
        public static final int share_login_shortcut_dark_new = 2131233325;
        public static final int share_login_sina_dark_new = 2131233328;
        public static final int share_login_wx_dark_new = 2131233331;
        public static final int share_login_zfb = 2131233333;
        public static final int share_login_zfb_dark_new = 2131233334;
        public static final int share_new_poster_icon_bg = 2131233336;
        public static final int share_page_bg_image_dark = 2131233337;
        public static final int share_page_bg_image_light = 2131233338;
        public static final int share_panel_enter_holder_location = 2131233339;
        public static final int share_post_default_qrcode = 2131233340;
        public static final int share_poster_logo_iqiyi = 2131233341;
        public static final int share_poster_new_bottom_info_bg = 2131233342;
        public static final int share_poster_qiyi_logo = 2131233343;
        public static final int share_poster_rank_bg = 2131233344;
        public static final int share_poster_select_high_bg = 2131233345;
        public static final int share_report = 2131233346;
        public static final int share_report_dark = 2131233347;
        public static final int share_reward_dot = 2131233348;
        public static final int share_shape_main_bg = 2131233349;
        public static final int share_shape_main_bg_night = 2131233350;
        public static final int share_shape_pad_bg = 2131233351;
        public static final int share_shape_pad_bg_night = 2131233352;
        public static final int share_show_reward_bg = 2131233353;

        private drawable() {
        }
    }

    public static final class id {
        public static final int all = 2131296402;
        public static final int baseline_share_dialog = 2131296553;
        public static final int bg = 2131296557;
        public static final int blockNotRpage = 2131296612;
        public static final int blur_image = 2131296630;
        public static final int bottom = 2131296643;
        public static final int bottom_layout = 2131296654;
        public static final int bottom_mask = 2131296657;
        public static final int bottom_text_layout = 2131296662;
        public static final int bt_chainanim = 2131296688;
        public static final int bt_fuwei = 2131296689;
        public static final int cancel_line = 2131296843;
        public static final int channel = 2131296906;
        public static final int choose_layout = 2131296927;
        public static final int choose_line_layout = 2131296928;
        public static final int choose_pic_layout = 2131296929;
        public static final int close = 2131296961;
        public static final int code_layout = 2131296974;
        public static final int container = 2131297013;
        public static final int content_poster_img = 2131297023;
        public static final int defaultConfig = 2131297095;
        public static final int defaultPlatform = 2131297096;
        public static final int dialog_cancel = 2131297143;
        public static final int dialog_header = 2131297149;
        public static final int entrance = 2131297310;
        public static final int et__1 = 2131297323;
        public static final int et__2 = 2131297327;
        public static final int et__3 = 2131297328;
        public static final int et__4 = 2131297329;
        public static final int et__5 = 2131297330;
        public static final int et__6 = 2131297331;
        public static final int frame_layout = 2131297466;
        public static final int gift_item_button = 2131297516;
        public static final int gift_item_sub_title = 2131297517;
        public static final int gift_item_title = 2131297518;
        public static final int high_energy_select_dialog_recyclerview = 2131297599;
        public static final int high_energy_select_item_iv = 2131297600;
        public static final int high_energy_select_item_layout = 2131297601;
        public static final int high_energy_select_item_sub_msg_tv = 2131297602;
        public static final int high_energy_select_item_title_tv = 2131297603;
        public static final int icon = 2131297680;
        public static final int imageView = 2131297807;
        public static final int img = 2131297827;
        public static final int item_reward_dot = 2131297898;
        public static final int left = 2131298097;
        public static final int line_source = 2131298158;
        public static final int line_text = 2131298159;
        public static final int ll_poster_content = 2131298212;
        public static final int ll_poster_loading = 2131298213;
        public static final int ll_share_content = 2131298222;
        public static final int ll_share_error = 2131298223;
        public static final int ll_share_loading = 2131298224;
        public static final int ll_share_main = 2131298225;
        public static final int main_container = 2131298316;
        public static final int mask = 2131298327;
        public static final int negative_share = 2131298735;
        public static final int operate_img = 2131298869;
        public static final int other_fun = 2131298883;
        public static final int other_fun_hint_layout = 2131298884;
        public static final int other_fun_line_left = 2131298885;
        public static final int other_fun_line_right = 2131298886;
        public static final int pad_close_btn = 2131298913;
        public static final int paopao = 2131298954;
        public static final int paper = 2131298955;
        public static final int poster = 2131299458;
        public static final int poster_actor = 2131299459;
        public static final int poster_content = 2131299460;
        public static final int poster_describe = 2131299461;
        public static final int poster_qr = 2131299465;
        public static final int poster_rank = 2131299466;
        public static final int poster_rec = 2131299467;
        public static final int poster_root_view = 2131299468;
        public static final int poster_tag = 2131299469;
        public static final int poster_tips = 2131299470;
        public static final int poster_title = 2131299471;
        public static final int poster_user_icon = 2131299472;
        public static final int poster_user_vip_level = 2131299473;
        public static final int poster_username = 2131299474;
        public static final int preview = 2131299512;
        public static final int qiyi_logo = 2131299751;
        public static final int qq = 2131299757;
        public static final int qqzone = 2131299758;
        public static final int quote = 2131299771;
        public static final int rcv_platforms = 2131300140;
        public static final int recy = 2131300165;
        public static final int rl_content_bottom_text = 2131300262;
        public static final int rl_poster_content = 2131300285;
        public static final int rl_poster_text = 2131300286;
        public static final int rv_default_share = 2131300335;
        public static final int rv_share = 2131300350;
        public static final int select_dialog_close_iv = 2131300440;
        public static final int select_dialog_content_layout = 2131300441;
        public static final int select_dialog_trans_bg_layout = 2131300443;
        public static final int select_view = 2131300445;
        public static final int share = 2131300486;
        public static final int share_anonymous_switch = 2131300487;
        public static final int share_anonymous_switch_text = 2131300488;
        public static final int share_cancel_top_line = 2131300492;
        public static final int share_content_poster_img = 2131300495;
        public static final int share_debug_cancel = 2131300496;
        public static final int share_debug_confirm = 2131300497;
        public static final int share_debug_des = 2131300498;
        public static final int share_debug_img_url = 2131300499;
        public static final int share_debug_mini_app_normal = 2131300500;
        public static final int share_debug_mini_app_preview = 2131300501;
        public static final int share_debug_mini_app_test = 2131300502;
        public static final int share_debug_mini_app_type = 2131300503;
        public static final int share_debug_repeal = 2131300504;
        public static final int share_debug_share_type = 2131300505;
        public static final int share_debug_title = 2131300506;
        public static final int share_debug_url = 2131300507;
        public static final int share_extra_recycle = 2131300508;
        public static final int share_extra_split = 2131300509;
        public static final int share_gift_item_info_bottom = 2131300510;
        public static final int share_gift_item_layout = 2131300511;
        public static final int share_gift_item_vip_icon = 2131300512;
        public static final int share_high_energy_dialog_layout = 2131300513;
        public static final int share_high_energy_more_tv = 2131300514;
        public static final int share_horizontal_container = 2131300515;
        public static final int share_horizontal_recycle = 2131300516;
        public static final int share_item_chat = 2131300522;
        public static final int share_item_chat_add = 2131300523;
        public static final int share_item_chat_user = 2131300524;
        public static final int share_item_icon_new = 2131300525;
        public static final int share_item_img = 2131300526;
        public static final int share_item_img_layout = 2131300527;
        public static final int share_item_text = 2131300528;
        public static final int share_panel_high_energy_enter = 2131300534;
        public static final int share_panel_high_energy_gift_first = 2131300535;
        public static final int share_panel_high_energy_gift_last = 2131300536;
        public static final int share_panel_high_energy_layout = 2131300537;
        public static final int share_panel_high_energy_tv = 2131300538;
        public static final int share_panel_line_text_enter = 2131300539;
        public static final int share_panel_line_text_layout = 2131300540;
        public static final int share_panel_line_text_tv = 2131300541;
        public static final int share_panel_poster_enter = 2131300542;
        public static final int share_panel_poster_layout = 2131300543;
        public static final int share_panel_poster_tv = 2131300544;
        public static final int share_platforms_layout = 2131300546;
        public static final int share_poster_actor = 2131300552;
        public static final int share_poster_anonymous_switch = 2131300553;
        public static final int share_poster_anonymous_switch_text = 2131300554;
        public static final int share_poster_bottom_info_layout = 2131300555;
        public static final int share_poster_bottom_user_layout = 2131300556;
        public static final int share_poster_content = 2131300557;
        public static final int share_poster_describe = 2131300558;
        public static final int share_poster_high_energy_select_imageview = 2131300559;
        public static final int share_poster_high_energy_select_layout = 2131300560;
        public static final int share_poster_item_container = 2131300561;
        public static final int share_poster_layout = 2131300562;
        public static final int share_poster_new_status_bar = 2131300563;
        public static final int share_poster_qr = 2131300564;
        public static final int share_poster_qr_code_iv = 2131300565;
        public static final int share_poster_qr_layout = 2131300566;
        public static final int share_poster_rank = 2131300567;
        public static final int share_poster_real_blur_image = 2131300568;
        public static final int share_poster_real_bottom_info_layout = 2131300569;
        public static final int share_poster_real_bottom_user_layout = 2131300570;
        public static final int share_poster_real_imageView_h = 2131300571;
        public static final int share_poster_real_imageView_v = 2131300572;
        public static final int share_poster_real_image_layout = 2131300573;
        public static final int share_poster_real_layout = 2131300574;
        public static final int share_poster_real_qr_code_iv = 2131300575;
        public static final int share_poster_real_user_icon = 2131300576;
        public static final int share_poster_real_user_vip_level = 2131300577;
        public static final int share_poster_real_username = 2131300578;
        public static final int share_poster_real_video_name = 2131300579;
        public static final int share_poster_rv_title = 2131300580;
        public static final int share_poster_tag = 2131300581;
        public static final int share_poster_tips = 2131300582;
        public static final int share_poster_title = 2131300583;
        public static final int share_poster_user_icon = 2131300584;
        public static final int share_poster_user_vip_level = 2131300585;
        public static final int share_poster_username = 2131300586;
        public static final int share_poster_video_name = 2131300587;
        public static final int share_poster_view_page2 = 2131300588;
        public static final int share_poster_view_page2_index_tv = 2131300589;
        public static final int share_poster_viewpage_index_layout = 2131300590;
        public static final int share_real_top_bg_share = 2131300591;
        public static final int share_rl_content_bottom_text = 2131300592;
        public static final int share_rl_poster_content = 2131300593;
        public static final int share_rl_poster_text = 2131300594;
        public static final int share_type_gif = 2131300598;
        public static final int share_type_img = 2131300599;
        public static final int share_type_mini_app = 2131300600;
        public static final int share_type_text = 2131300601;
        public static final int share_type_video = 2131300602;
        public static final int share_type_webpage = 2131300603;
        public static final int showPaoPao = 2131300614;
        public static final int show_reward_btn = 2131300616;
        public static final int show_reward_layout = 2131300617;
        public static final int tex_left_title = 2131300950;
        public static final int text_layout = 2131300970;
        public static final int title = 2131301025;
        public static final int tone_mask = 2131301083;
        public static final int top = 2131301084;
        public static final int top_bg_share = 2131301093;
        public static final int top_mask = 2131301105;
        public static final int tv_cancel = 2131301182;
        public static final int tv_sub_title = 2131301350;
        public static final int wb = 2131301606;
        public static final int wx = 2131301643;
        public static final int wxpyq = 2131301644;

        private id() {
        }
    }

    public static final class layout {
        public static final int debug_for_all_share = 2131493006;
        public static final int debug_for_share_sdk = 2131493007;
        public static final int dialog_choose_line = 2131493028;
        public static final int high_energy_select_rv_item = 2131493080;
        public static final int item_choose_line = 2131493171;
        public static final int item_choose_poster = 2131493172;
        public static final int phone_chainanim_setting = 2131493437;
        public static final int poster_high_energy_select_dialog = 2131493566;
        public static final int scroll_poster_item_vertical = 2131493889;
        public static final int share_activity_poster = 2131493920;
        public static final int share_fragment_layout = 2131493921;
        public static final int share_gift_video_item_layout = 2131493922;
        public static final int share_horizontal_customized_item = 2131493923;
        public static final int share_horizontal_item = 2131493924;
        public static final int share_line_poster = 2131493925;
        public static final int share_main_entry_new = 2131493926;
        public static final int share_poster_line_activity = 2131493927;
        public static final int share_poster_more_image_activity = 2131493928;
        public static final int share_vip_fragment_layout = 2131493929;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886262;
        public static final int capture_image_default_tips = 2131886350;
        public static final int common_no_network = 2131886443;
        public static final int copy_failed = 2131886452;
        public static final int copy_success = 2131886453;
        public static final int share_anonymous_switch_text = 2131888963;
        public static final int share_authority = 2131888964;
        public static final int share_block_tips_default_msg = 2131888965;
        public static final int share_cancel = 2131888966;
        public static final int share_chat_room = 2131888967;
        public static final int share_click_retry = 2131888968;
        public static final int share_command_already_paste = 2131888969;
        public static final int share_creat_shortcut_success = 2131888970;
        public static final int share_default_des = 2131888971;
        public static final int share_extra_function = 2131888972;
        public static final int share_first_dialog_content = 2131888973;
        public static final int share_get_reward_h5_title = 2131888974;
        public static final int share_grant = 2131888975;
        public static final int share_handing_image = 2131888976;
        public static final int share_handle_img_and_waiting = 2131888977;
        public static final int share_loading_error = 2131888979;
        public static final int share_loading_plugin = 2131888980;
        public static final int share_msg_no_weixin_app = 2131888981;
        public static final int share_network_error_tips = 2131889000;
        public static final int share_offline = 2131889001;
        public static final int share_poster = 2131889002;
        public static final int share_poster_download_image = 2131889003;
        public static final int share_share_wx_thanks = 2131889007;
        public static final int share_shortcut_default_name = 2131889008;
        public static final int share_show_reward = 2131889009;
        public static final int share_sina_new_title = 2131889010;
        public static final int share_to_paste = 2131889011;
        public static final int share_wait = 2131889012;
        public static final int share_webpage_default_title = 2131889013;
        public static final int sns_cannot_share_to_weibo = 2131889023;
        public static final int sns_channel_wechat = 2131889024;
        public static final int sns_channel_weibo = 2131889025;
        public static final int sns_facebool_need_googleplay = 2131889026;
        public static final int sns_need_install_ap = 2131889027;
        public static final int sns_need_install_line = 2131889028;
        public static final int sns_need_install_qq = 2131889029;
        public static final int sns_need_install_weibo = 2131889030;
        public static final int sns_need_share_plugin = 2131889031;
        public static final int sns_net_gardanex = 2131889032;
        public static final int sns_play_share_entry_title = 2131889033;
        public static final int sns_share_cancel = 2131889034;
        public static final int sns_share_everyone_is_watching = 2131889035;
        public static final int sns_share_fail = 2131889036;
        public static final int sns_share_success = 2131889037;
        public static final int sns_title_collect = 2131889038;
        public static final int sns_title_collect_already = 2131889039;
        public static final int sns_title_link = 2131889040;
        public static final int sns_title_paopao = 2131889041;
        public static final int sns_title_qq = 2131889042;
        public static final int sns_title_qzone = 2131889043;
        public static final int sns_title_report = 2131889044;
        public static final int sns_title_shortcut = 2131889045;
        public static final int sns_title_weibo = 2131889046;
        public static final int sns_title_weixin_friends = 2131889047;
        public static final int sns_title_weixin_friendsquan = 2131889048;
        public static final int sns_title_zhifubao = 2131889049;
        public static final int weixin_dialog_msg_weixin_not_support = 2131889311;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131951639;
        public static final int AreaChooseDialog = 2131951642;
        public static final int Dialog = 2131951973;
        public static final int ShareActivity = 2131952211;
        public static final int ShareDebugDialogStyle = 2131952212;
        public static final int SharePopupDialog = 2131952215;
        public static final int Theme_dialog = 2131952613;
        public static final int bottom_popup_dialog = 2131953055;
        public static final int sharePosterActivityTheme = 2131953161;
        public static final int share_popup_dialog = 2131953162;

        private style() {
        }
    }

    public static final class styleable {
        public static final int LinePosterView_line_poster_type = 0;
        public static final int[] LinePosterView = {com.velreren.share.R.attr.line_poster_type};
        public static final int RoundedCornerImageView_radius_type = 0;
        public static final int RoundedCornerImageView_show_radius = 1;
        public static final int[] RoundedCornerImageView = {com.velreren.share.R.attr.radius_type, com.velreren.share.R.attr.show_radius};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int file_provider_paths = 2132148227;

        private xml() {
        }
    }

    public static final class IdRes2 {
        private IdRes2() {
        }

        public static final int cancel_line = 2131302538;

        public static final int dialog_cancel = 2131302539;

        public static final int img = 2131302540;

        public static final int ll_share_error = 2131302541;

        public static final int other_fun = 2131302542;

        public static final int other_fun_line_left = 2131302543;

        public static final int other_fun_line_right = 2131302544;

        public static final int pad_close_btn = 2131302545;

        public static final int share_high_energy_dialog_layout = 2131302546;

        public static final int share_panel_high_energy_enter = 2131302547;

        public static final int share_panel_high_energy_gift_first = 2131302548;

        public static final int share_panel_high_energy_gift_last = 2131302549;

        public static final int share_panel_high_energy_layout = 2131302550;

        public static final int share_panel_line_text_enter = 2131302551;

        public static final int share_panel_line_text_layout = 2131302552;

        public static final int share_panel_poster_enter = 2131302553;

        public static final int share_panel_poster_layout = 2131302554;

        public static final int show_reward_btn = 2131302555;

        public static final int show_reward_layout = 2131302556;
    }
}
