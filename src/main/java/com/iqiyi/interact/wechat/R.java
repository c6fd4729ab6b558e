package com.iqiyi.interact.wechat;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int we_chat_anim_in_from_bottom = 2130772168;
        public static final int we_chat_anim_out_fixed = 2130772169;
        public static final int we_chat_anim_out_to_bottom = 2130772170;
        public static final int we_chat_bottom_dialog_anim_in = 2130772171;
        public static final int we_chat_bottom_dialog_anim_out = 2130772172;

        private anim() {
        }
    }

    public static final class attr {
        public static final int enableNewLine = 2130969169;
        public static final int inputHeight = 2130969420;
        public static final int inputHint = 2130969421;
        public static final int isRequired = 2130969431;
        public static final int limitNumSameLine = 2130969580;
        public static final int maxTextLength = 2130969713;
        public static final int sizeStart = 2130970272;
        public static final int sizeStep = 2130970273;
        public static final int title = 2130970563;

        private attr() {
        }
    }

    public static final class color {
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

        private color() {
        }
    }

    public static final class dimen {
        public static final int we_chat_player_portrait_margin_horizontal = 2131167624;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int we_chat_group_share_line = 2131233825;
        public static final int we_chat_info_icon = 2131233826;
        public static final int we_chat_logo_bg = 2131233827;
        public static final int we_chat_player_seekbar_thumb = 2131233828;
        public static final int we_chat_qr_qiyi_logo = 2131233829;
        public static final int we_chat_related_search_bg = 2131233830;
        public static final int we_chat_retry_icon = 2131233831;
        public static final int we_chat_setting_switch_bg = 2131233832;
        public static final int we_chat_setting_switch_off = 2131233833;
        public static final int we_chat_setting_switch_on = 2131233834;
        public static final int we_chat_shape_edit_cursor = 2131233835;
        public static final int we_chat_task_share_title_line = 2131233836;

        private drawable() {
        }
    }

    public static final class id {
        public static final int WebViewContainer = 2131296276;
        public static final int actor_text = 2131296343;
        public static final int add = 2131296364;
        public static final int add_icon = 2131296365;
        public static final int add_text = 2131296370;
        public static final int agree_btn = 2131296377;
        public static final int announcement_arrow = 2131296427;
        public static final int announcement_end_space = 2131296428;
        public static final int announcement_layout = 2131296429;
        public static final int announcement_rv = 2131296430;
        public static final int announcement_status_label = 2131296431;
        public static final int announcement_text_unset = 2131296432;
        public static final int announcement_title = 2131296433;
        public static final int announcement_txt = 2131296434;
        public static final int approval_join = 2131296438;
        public static final int arrow = 2131296442;
        public static final int audit_status_text = 2131296469;
        public static final int avatar = 2131296500;
        public static final int back_icon = 2131296521;
        public static final int bg = 2131296557;
        public static final int blur_bg = 2131296628;
        public static final int bottom_content = 2131296651;
        public static final int bottom_input_layout = 2131296653;
        public static final int bottom_layout = 2131296654;
        public static final int bottom_line = 2131296655;
        public static final int bottom_share_layout = 2131296661;
        public static final int btn = 2131296692;
        public static final int btn_copy = 2131296705;
        public static final int btn_quote = 2131296727;
        public static final int btn_report = 2131296729;
        public static final int btn_save = 2131296733;
        public static final int btn_withdraw = 2131296740;
        public static final int bubble_bg = 2131296742;
        public static final int bubble_text = 2131296747;
        public static final int bubble_view = 2131296749;
        public static final int cancel_btn = 2131296840;
        public static final int card = 2131296846;
        public static final int card_bg = 2131296849;
        public static final int chat_icon = 2131296910;
        public static final int chat_member_count = 2131296912;
        public static final int chat_title = 2131296916;
        public static final int check_icon = 2131296919;
        public static final int close_btn = 2131296963;
        public static final int close_icon = 2131296966;
        public static final int confirm_btn = 2131297006;
        public static final int content = 2131297017;
        public static final int content_layout = 2131297021;
        public static final int copy_img = 2131297033;
        public static final int copy_txt = 2131297034;
        public static final int cover = 2131297046;
        public static final int create_btn = 2131297051;
        public static final int create_icon = 2131297052;
        public static final int create_txt = 2131297054;
        public static final int del = 2131297100;
        public static final int delete_group = 2131297108;
        public static final int desc = 2131297114;
        public static final int dismiss = 2131297169;
        public static final int dsp = 2131297234;
        public static final int dsp_arrow = 2131297235;
        public static final int dsp_layout = 2131297236;
        public static final int dsp_text = 2131297237;
        public static final int dsp_text_label = 2131297238;
        public static final int dsp_title = 2131297239;
        public static final int dsp_txt = 2131297240;
        public static final int edit_bg = 2131297259;
        public static final int edit_btn = 2131297260;
        public static final int edit_layout = 2131297265;
        public static final int edit_rv = 2131297267;
        public static final int edit_scroll_view = 2131297268;
        public static final int edit_text = 2131297276;
        public static final int edit_text_disable_mask = 2131297277;
        public static final int edit_text_num = 2131297280;
        public static final int emotion_btn = 2131297284;
        public static final int empty_view = 2131297293;
        public static final int fans_group_view = 2131297376;
        public static final int float_view_container = 2131297436;
        public static final int fragment_container = 2131297462;
        public static final int gender_icon = 2131297506;
        public static final int group_dsp_input = 2131297536;
        public static final int group_icon = 2131297540;
        public static final int group_name = 2131297541;
        public static final int group_name_dsp = 2131297542;
        public static final int group_name_input = 2131297543;
        public static final int group_rule_arrow = 2131297544;
        public static final int group_rule_layout = 2131297545;
        public static final int group_rule_title = 2131297546;
        public static final int group_task_arrow = 2131297547;
        public static final int group_task_layout = 2131297548;
        public static final int group_task_red_dot = 2131297549;
        public static final int group_task_title = 2131297550;
        public static final int hint = 2131297604;
        public static final int hot_icon = 2131297626;
        public static final int hot_layout = 2131297631;
        public static final int hot_text = 2131297634;
        public static final int icon = 2131297680;
        public static final int icon_border1 = 2131297682;
        public static final int icon_border2 = 2131297683;
        public static final int ignore_btn = 2131297720;
        public static final int illegal_word = 2131297721;
        public static final int img = 2131297827;
        public static final int img_border = 2131297831;
        public static final int img_content = 2131297835;
        public static final int img_rb_mark = 2131297846;
        public static final int img_status_layout = 2131297850;
        public static final int info_icon = 2131297865;
        public static final int info_layout = 2131297866;
        public static final int info_text = 2131297868;
        public static final int input_layout = 2131297874;
        public static final int input_view = 2131297876;
        public static final int ip_icon = 2131297884;
        public static final int ip_layout = 2131297885;
        public static final int ip_text = 2131297886;
        public static final int join_application_arrow = 2131297975;
        public static final int join_application_layout = 2131297976;
        public static final int join_application_title = 2131297977;
        public static final int join_application_unread_num = 2131297978;
        public static final int join_btn = 2131297979;
        public static final int join_btn_hint = 2131297980;
        public static final int join_btn_loading = 2131297981;
        public static final int join_type = 2131297982;
        public static final int join_type_apply_layout = 2131297983;
        public static final int join_type_arrow = 2131297984;
        public static final int join_type_dsp = 2131297985;
        public static final int join_type_icon = 2131297986;
        public static final int join_type_layout = 2131297987;
        public static final int join_type_title = 2131297988;
        public static final int join_type_txt = 2131297989;
        public static final int label = 2131298002;
        public static final int label_star = 2131298003;
        public static final int layout_keyboard_bottom = 2131298078;
        public static final int letters_view = 2131298122;
        public static final int line = 2131298137;
        public static final int line1 = 2131298138;
        public static final int line2 = 2131298139;
        public static final int line3 = 2131298143;
        public static final int line4 = 2131298144;
        public static final int line6 = 2131298145;
        public static final int line7 = 2131298146;
        public static final int line8 = 2131298147;
        public static final int loading_view = 2131298254;
        public static final int location_btn = 2131298260;
        public static final int location_btn_icon = 2131298261;
        public static final int location_btn_txt = 2131298262;
        public static final int logo_bg = 2131298285;
        public static final int logo_layout = 2131298286;
        public static final int member_arrow = 2131298385;
        public static final int member_avatar_rv = 2131298386;
        public static final int member_layout = 2131298388;
        public static final int member_select_rv = 2131298389;
        public static final int member_title = 2131298390;
        public static final int member_view_all = 2131298391;
        public static final int more_fun_btn = 2131298516;
        public static final int more_icon = 2131298517;
        public static final int msg_jump_bottom_btn = 2131298522;
        public static final int msg_jump_bottom_btn_icon = 2131298523;
        public static final int msg_jump_bottom_btn_text = 2131298524;
        public static final int msg_jump_up_btn = 2131298525;
        public static final int msg_jump_up_btn_icon = 2131298526;
        public static final int msg_jump_up_btn_text = 2131298527;
        public static final int msg_view_container = 2131298533;
        public static final int multi_select_btn = 2131298556;
        public static final int my_task_data_empty = 2131298566;
        public static final int my_task_data_layout = 2131298567;
        public static final int my_task_data_left_line = 2131298568;
        public static final int my_task_data_right_line = 2131298569;
        public static final int my_task_data_rv = 2131298570;
        public static final int my_task_data_title = 2131298571;
        public static final int name = 2131298572;
        public static final int name_arrow = 2131298574;
        public static final int name_dsp_layout = 2131298575;
        public static final int name_layout = 2131298577;
        public static final int name_text_label = 2131298578;
        public static final int name_title = 2131298580;
        public static final int name_txt = 2131298581;
        public static final int nick_name = 2131298777;
        public static final int nickname_arrow = 2131298778;
        public static final int nickname_layout = 2131298779;
        public static final int nickname_title = 2131298780;
        public static final int nickname_txt = 2131298781;
        public static final int not_disturb_switch = 2131298809;
        public static final int not_disturb_title = 2131298810;
        public static final int notify_layout = 2131298818;
        public static final int owner_icon = 2131298906;
        public static final int owner_label = 2131298907;
        public static final int owner_name = 2131298908;
        public static final int owner_name_create = 2131298909;
        public static final int poster = 2131299458;
        public static final int poster_gradient = 2131299462;
        public static final int private_switch = 2131299521;
        public static final int private_switch_dsp = 2131299522;
        public static final int qiyi_logo = 2131299751;
        public static final int qr_code = 2131299759;
        public static final int qr_dsp = 2131299761;
        public static final int qr_layout = 2131299762;
        public static final int qr_layout_bg = 2131299763;
        public static final int qr_logo = 2131299764;
        public static final int qr_logo_layout = 2131299765;
        public static final int quote_close = 2131299772;
        public static final int quote_img = 2131299773;
        public static final int quote_layout = 2131299774;
        public static final int quote_rv = 2131299776;
        public static final int quote_text = 2131299777;
        public static final int quote_txt = 2131299778;
        public static final int recycle_view = 2131300166;
        public static final int related_episode = 2131300180;
        public static final int related_split_line = 2131300181;
        public static final int related_star = 2131300182;
        public static final int related_star_arrow = 2131300183;
        public static final int related_star_layout = 2131300184;
        public static final int related_star_title = 2131300185;
        public static final int related_star_txt = 2131300186;
        public static final int related_task_layout = 2131300187;
        public static final int remove_member_confirm_btn = 2131300189;
        public static final int report_arrow = 2131300198;
        public static final int report_group_layout = 2131300202;
        public static final int report_img = 2131300203;
        public static final int report_rule_layout = 2131300205;
        public static final int report_title = 2131300206;
        public static final int report_txt = 2131300207;
        public static final int requirement_layout = 2131300211;
        public static final int requirement_left_line = 2131300212;
        public static final int requirement_right_line = 2131300213;
        public static final int requirement_rv = 2131300214;
        public static final int requirement_title = 2131300215;
        public static final int retry_btn = 2131300219;
        public static final int right_icon = 2131300241;
        public static final int root_view = 2131300311;
        public static final int rule_txt = 2131300328;
        public static final int rv = 2131300330;
        public static final int save_img = 2131300353;
        public static final int save_txt = 2131300357;
        public static final int scroll_child = 2131300379;
        public static final int scroll_view = 2131300383;
        public static final int search_box = 2131300389;
        public static final int search_btn = 2131300390;
        public static final int search_layout = 2131300396;
        public static final int search_result_title = 2131300400;
        public static final int send_btn_layout = 2131300459;
        public static final int send_msg_btn = 2131300460;
        public static final int share_arrow = 2131300489;
        public static final int share_btn = 2131300490;
        public static final int share_cancel = 2131300491;
        public static final int share_content = 2131300493;
        public static final int share_content1 = 2131300494;
        public static final int share_icon1 = 2131300517;
        public static final int share_icon2 = 2131300518;
        public static final int share_icon3 = 2131300519;
        public static final int share_layout = 2131300529;
        public static final int share_layout_cancel = 2131300530;
        public static final int share_layout_line = 2131300531;
        public static final int share_layout_title = 2131300532;
        public static final int share_line = 2131300533;
        public static final int share_platform_view = 2131300545;
        public static final int share_title = 2131300596;
        public static final int share_title_dsp = 2131300597;
        public static final int share_view = 2131300604;
        public static final int slide_bar = 2131300636;
        public static final int space = 2131300669;
        public static final int stamp = 2131300699;
        public static final int star_fan_bg_layout = 2131300702;
        public static final int star_fan_big_img = 2131300703;
        public static final int star_fan_big_img_blur_target = 2131300704;
        public static final int star_fan_card_arrow = 2131300705;
        public static final int star_fan_card_blur_view = 2131300706;
        public static final int star_fan_card_content_num = 2131300707;
        public static final int star_fan_card_data = 2131300708;
        public static final int star_fan_card_hot_score = 2131300709;
        public static final int star_fan_card_icon = 2131300710;
        public static final int star_fan_card_name = 2131300711;
        public static final int star_fan_img_cover = 2131300712;
        public static final int star_fan_layout = 2131300713;
        public static final int status_bar_mask = 2131300730;
        public static final int stick_chat_switch = 2131300733;
        public static final int stick_chat_title = 2131300734;
        public static final int sub_title = 2131300755;
        public static final int sub_title_layout = 2131300756;
        public static final int tag = 2131300799;
        public static final int tag_image_preview = 2131300821;
        public static final int tag_layout = 2131300844;
        public static final int task_btn = 2131300887;
        public static final int task_btn_icon = 2131300888;
        public static final int task_btn_layout = 2131300889;
        public static final int task_btn_text = 2131300890;
        public static final int template_dsp = 2131300943;
        public static final int template_layout = 2131300944;
        public static final int template_title = 2131300945;
        public static final int template_use_btn = 2131300946;
        public static final int text = 2131300951;
        public static final int text_limit = 2131300971;
        public static final int title = 2131301025;
        public static final int title_bar = 2131301028;
        public static final int title_bar_line = 2131301041;
        public static final int top_announcement_arrow = 2131301088;
        public static final int top_announcement_text = 2131301089;
        public static final int total_task_data_empty = 2131301136;
        public static final int total_task_data_layout = 2131301137;
        public static final int total_task_data_left_line = 2131301138;
        public static final int total_task_data_right_line = 2131301139;
        public static final int total_task_data_rv = 2131301140;
        public static final int total_task_data_title = 2131301141;
        public static final int txt = 2131301376;
        public static final int txt_content = 2131301377;
        public static final int type_text = 2131301388;
        public static final int unread_num = 2131301404;
        public static final int user_name = 2131301423;
        public static final int user_name_dsp = 2131301424;
        public static final int view_layout = 2131301537;
        public static final int view_rv = 2131301543;
        public static final int view_scroll_view = 2131301544;
        public static final int view_text = 2131301551;
        public static final int we_chat_id_base_height = 2131301607;
        public static final int we_chat_id_base_width = 2131301608;
        public static final int we_chat_main_title_bar = 2131301609;
        public static final int we_chat_main_title_bar_sub_title = 2131301610;
        public static final int we_chat_main_top_announcement = 2131301611;
        public static final int we_chat_msg_id = 2131301612;
        public static final int we_chat_view_announcement_img = 2131301613;
        public static final int webview_container = 2131301623;
        public static final int withdraw_all = 2131301630;
        public static final int withdraw_img = 2131301631;
        public static final int withdraw_single = 2131301632;
        public static final int withdraw_txt = 2131301633;

        private id() {
        }
    }

    public static final class layout {
        public static final int we_chat_activity_at_user = 2131493995;
        public static final int we_chat_activity_create_chat = 2131493996;
        public static final int we_chat_activity_fans_groups = 2131493997;
        public static final int we_chat_activity_group_member = 2131493998;
        public static final int we_chat_activity_join_application = 2131493999;
        public static final int we_chat_activity_join_chat = 2131494000;
        public static final int we_chat_activity_main = 2131494001;
        public static final int we_chat_activity_modify_group_info = 2131494002;
        public static final int we_chat_activity_quote_preview = 2131494003;
        public static final int we_chat_activity_related = 2131494004;
        public static final int we_chat_activity_setting = 2131494005;
        public static final int we_chat_activity_task = 2131494006;
        public static final int we_chat_activity_task_share = 2131494007;
        public static final int we_chat_custom_player_ui_portrait_bottom = 2131494008;
        public static final int we_chat_fragment_main = 2131494009;
        public static final int we_chat_fragment_modify_announcement = 2131494010;
        public static final int we_chat_fragment_modify_group_desc = 2131494011;
        public static final int we_chat_fragment_modify_name = 2131494012;
        public static final int we_chat_item_at_user_type_title = 2131494013;
        public static final int we_chat_item_choose_join_type = 2131494014;
        public static final int we_chat_item_edit_announcement_pic = 2131494015;
        public static final int we_chat_item_fans_group = 2131494016;
        public static final int we_chat_item_group_member_list = 2131494017;
        public static final int we_chat_item_join_application_list = 2131494018;
        public static final int we_chat_item_join_chat_condition = 2131494019;
        public static final int we_chat_item_more_fun = 2131494020;
        public static final int we_chat_item_msg_common = 2131494021;
        public static final int we_chat_item_msg_common_self = 2131494022;
        public static final int we_chat_item_msg_common_system = 2131494023;
        public static final int we_chat_item_msg_create_guide_card = 2131494024;
        public static final int we_chat_item_msg_create_guide_card_option_item = 2131494025;
        public static final int we_chat_item_msg_empty = 2131494026;
        public static final int we_chat_item_msg_group_announcement = 2131494027;
        public static final int we_chat_item_msg_group_announcement_self = 2131494028;
        public static final int we_chat_item_msg_task_create_or_change = 2131494029;
        public static final int we_chat_item_msg_task_create_or_change_self = 2131494030;
        public static final int we_chat_item_msg_time_stamp = 2131494031;
        public static final int we_chat_item_msg_unsupported = 2131494032;
        public static final int we_chat_item_related_episode = 2131494033;
        public static final int we_chat_item_related_star = 2131494034;
        public static final int we_chat_item_selected_member = 2131494035;
        public static final int we_chat_item_setting_member_avatar = 2131494036;
        public static final int we_chat_item_share_platform = 2131494037;
        public static final int we_chat_item_task_share = 2131494038;
        public static final int we_chat_layout_chat_guide_dialog = 2131494039;
        public static final int we_chat_layout_chat_more_fun_view = 2131494040;
        public static final int we_chat_layout_choose_join_type_dialog = 2131494041;
        public static final int we_chat_layout_custom_input_view = 2131494042;
        public static final int we_chat_layout_dialog_h5 = 2131494043;
        public static final int we_chat_layout_fans_group = 2131494044;
        public static final int we_chat_layout_float_view = 2131494045;
        public static final int we_chat_layout_group_setting_join_type = 2131494046;
        public static final int we_chat_layout_group_setting_member = 2131494047;
        public static final int we_chat_layout_group_setting_name_dsp = 2131494048;
        public static final int we_chat_layout_group_setting_nickname = 2131494049;
        public static final int we_chat_layout_group_setting_notify = 2131494050;
        public static final int we_chat_layout_group_setting_related_task = 2131494051;
        public static final int we_chat_layout_group_setting_report = 2131494052;
        public static final int we_chat_layout_group_setting_share = 2131494053;
        public static final int we_chat_layout_group_setting_star_fan = 2131494054;
        public static final int we_chat_layout_group_share_dialog = 2131494055;
        public static final int we_chat_layout_main_bottom = 2131494056;
        public static final int we_chat_layout_main_msg_jump_bottom_btn = 2131494057;
        public static final int we_chat_layout_main_msg_jump_up_btn = 2131494058;
        public static final int we_chat_layout_main_task = 2131494059;
        public static final int we_chat_layout_main_title_bar = 2131494060;
        public static final int we_chat_layout_main_title_bar_sub_title = 2131494061;
        public static final int we_chat_layout_main_top_announcement = 2131494062;
        public static final int we_chat_layout_msg_long_click_popop = 2131494063;
        public static final int we_chat_layout_msg_view = 2131494064;
        public static final int we_chat_layout_owner_withdraw_msg_dialog = 2131494065;
        public static final int we_chat_layout_search_box_view = 2131494066;
        public static final int we_chat_layout_share_platform = 2131494067;
        public static final int we_chat_layout_slider_bar = 2131494068;
        public static final int we_chat_msg_img_load_failed_long_width_layout = 2131494069;
        public static final int we_chat_msg_img_load_failed_normal_layout = 2131494070;

        private layout() {
        }
    }

    public static final class string {
        public static final int pulltorefresh_no_more_has_bottom_line = 2131888733;

        private string() {
        }
    }

    public static final class style {
        public static final int WeChatBottomDialog = 2131952629;
        public static final int WeChatBottomDialogAnim = 2131952630;
        public static final int WeChatTheme = 2131952631;
        public static final int WeChatTransparentTheme = 2131952632;
        public static final int fullScreeDialog = 2131953076;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ChatFontSizeEditText = new int[]{2130970272, 2130970273};
        public static final int ChatFontSizeEditText_sizeStart = 0;
        public static final int ChatFontSizeEditText_sizeStep = 1;
        public static final int[] ChatFontSizeTextView = new int[]{2130970272, 2130970273};
        public static final int ChatFontSizeTextView_sizeStart = 0;
        public static final int ChatFontSizeTextView_sizeStep = 1;
        public static final int[] CustomInputView = new int[]{2130969169, 2130969420, 2130969421, 2130969431, 2130969580, 2130969713, 2130970563};
        public static final int CustomInputView_enableNewLine = 0;
        public static final int CustomInputView_inputHeight = 1;
        public static final int CustomInputView_inputHint = 2;
        public static final int CustomInputView_isRequired = 3;
        public static final int CustomInputView_limitNumSameLine = 4;
        public static final int CustomInputView_maxTextLength = 5;
        public static final int CustomInputView_title = 6;

        private styleable() {
        }
    }
}
