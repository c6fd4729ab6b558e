package com.iqiyi.evvolio.uilib;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int qylt_bottom_edge_bottom_to_top = 2130772129;
        public static final int qylt_bottom_edge_left_to_right = 2130772130;
        public static final int qylt_bottom_edge_right_to_left = 2130772131;
        public static final int qylt_bottom_edge_up_to_bottom = 2130772132;

        private anim() {
        }
    }

    public static final class color {
        public static final int qylt_000000 = 2131102205;
        public static final int qylt_4DF2F1F5 = 2131102206;
        public static final int qylt_50alpha_000000 = 2131102207;
        public static final int qylt_9AFFFFFF = 2131102208;
        public static final int qylt_B3F2F1F5 = 2131102209;
        public static final int qylt_B4000000 = 2131102210;
        public static final int qylt_benefit_bg1_CLR = 2131102211;
        public static final int qylt_benefit_bg2_CLR = 2131102212;
        public static final int qylt_benefit_bg3_CLR = 2131102213;
        public static final int qylt_benefit_bg4_CLR = 2131102214;
        public static final int qylt_benefit_deep_red_CLR = 2131102215;
        public static final int qylt_benefit_gold1_CLR = 2131102216;
        public static final int qylt_benefit_gold_CLR = 2131102217;
        public static final int qylt_benefit_origin1_CLR = 2131102218;
        public static final int qylt_benefit_pink1_CLR = 2131102219;
        public static final int qylt_benefit_red1_CLR = 2131102220;
        public static final int qylt_benefit_tab_text_CLR = 2131102221;
        public static final int qylt_benefit_tv1_CLR = 2131102222;
        public static final int qylt_benefit_tv2_CLR = 2131102223;
        public static final int qylt_bg1_1_CLR = 2131102224;
        public static final int qylt_bg1_2_CLR = 2131102225;
        public static final int qylt_bg1_CLR = 2131102226;
        public static final int qylt_bg22_CLR = 2131102227;
        public static final int qylt_bg2_1_CLR = 2131102228;
        public static final int qylt_bg2_CLR = 2131102229;
        public static final int qylt_bg_gray1_CLR = 2131102230;
        public static final int qylt_bg_gray2_CLR = 2131102231;
        public static final int qylt_bpa_393939_CLR = 2131102232;
        public static final int qylt_bpa_alpha_gradient_green1_center_CLR = 2131102233;
        public static final int qylt_bpa_alpha_gradient_green1_end_CLR = 2131102234;
        public static final int qylt_bpa_alpha_gradient_green1_start_CLR = 2131102235;
        public static final int qylt_bpa_alpha_gray2_CLR = 2131102236;
        public static final int qylt_bpa_alpha_gray3_CLR = 2131102237;
        public static final int qylt_bpa_alpha_gray4_CLR = 2131102238;
        public static final int qylt_bpa_gray1_CLR = 2131102239;
        public static final int qylt_bpa_gray3_CLR = 2131102240;
        public static final int qylt_gradient_green1_center_CLR = 2131102241;
        public static final int qylt_gradient_green1_end_CLR = 2131102242;
        public static final int qylt_gradient_green1_start_CLR = 2131102243;
        public static final int qylt_green1_CLR = 2131102244;
        public static final int qylt_green2_CLR = 2131102245;
        public static final int qylt_green3_CLR = 2131102246;
        public static final int qylt_green4_CLR = 2131102247;
        public static final int qylt_green5_CLR = 2131102248;
        public static final int qylt_image_info_color = 2131102249;
        public static final int qylt_level1_CLR = 2131102250;
        public static final int qylt_level2_CLR = 2131102251;
        public static final int qylt_level3_CLR = 2131102252;
        public static final int qylt_level4_CLR = 2131102253;
        public static final int qylt_level_white2_CLR = 2131102254;
        public static final int qylt_level_white_CLR = 2131102255;
        public static final int qylt_line_CLR = 2131102256;
        public static final int qylt_orange1_CLR = 2131102257;
        public static final int qylt_orange2_CLR = 2131102258;
        public static final int qylt_orange3_CLR = 2131102259;
        public static final int qylt_pink1_CLR = 2131102260;
        public static final int qylt_white1_CLR = 2131102265;
        public static final int qylt_white2_CLR = 2131102266;
        public static final int qylt_white6_CLR = 2131102267;
        public static final int vip_golden1_CLR = 2131102401;
        public static final int vip_golden2_CLR = 2131102402;
        public static final int vip_golden_bg1_end_CLR = 2131102403;
        public static final int vip_golden_bg1_start_CLR = 2131102404;
        public static final int vip_golden_bg2_CLR = 2131102405;
        public static final int vip_golden_text1_CLR = 2131102406;
        public static final int vip_golden_text2_CLR = 2131102407;
        public static final int vip_golden_text3_CLR = 2131102408;
        public static final int vip_golden_text4_CLR = 2131102409;
        public static final int vip_line1_CLR = 2131102412;
        public static final int vip_line2_CLR = 2131102413;
        public static final int vip_red1_CLR = 2131102416;
        public static final int vpa_gradient_golden1_end_CLR = 2131102444;
        public static final int vpa_gradient_golden1_start_CLR = 2131102445;

        private color() {
        }
    }

    public static final class drawable {
        public static final int blue_noise = 2131231093;
        public static final int qylt_benefit_btn_bg_gradient_green = 2131232990;
        public static final int qylt_check_btn_select = 2131232996;
        public static final int qylt_check_btn_unselect = 2131232997;
        public static final int qylt_close_img_black = 2131232998;
        public static final int qylt_common_checkbox = 2131232999;
        public static final int qylt_common_close = 2131233000;
        public static final int qylt_common_close_brown = 2131233001;
        public static final int qylt_common_close_brown2 = 2131233002;
        public static final int qylt_common_close_circle = 2131233003;
        public static final int qylt_common_close_gary = 2131233004;
        public static final int qylt_common_reddot_bg = 2131233005;
        public static final int qylt_common_right_arrow = 2131233006;
        public static final int qylt_common_right_arrow_brow = 2131233007;
        public static final int qylt_common_right_arrow_orange = 2131233008;
        public static final int qylt_common_right_arrow_white = 2131233009;
        public static final int qylt_common_send_bg = 2131233010;
        public static final int qylt_common_send_color = 2131233011;
        public static final int qylt_common_setting_right_arrow = 2131233012;
        public static final int qylt_common_title_back = 2131233013;
        public static final int qylt_common_title_back_white = 2131233014;
        public static final int qylt_common_top_right_close = 2131233015;
        public static final int qylt_comon_gold_right_arrow = 2131233016;
        public static final int qylt_content_arrow = 2131233017;
        public static final int qylt_delete_green_icon_in_button = 2131233021;
        public static final int qylt_delete_icon_in_button = 2131233022;
        public static final int qylt_delete_intent_ip_icon = 2131233023;
        public static final int qylt_dmk_voice_icon = 2131233024;
        public static final int qylt_download_icon_in_button = 2131233031;
        public static final int qylt_drak_placeholder = 2131233038;
        public static final int qylt_list_item_collect_icon = 2131233059;
        public static final int qylt_list_item_uncollect_icon = 2131233060;
        public static final int qylt_look_video_icon_white_icon = 2131233062;
        public static final int qylt_placeholder = 2131233069;
        public static final int qylt_play_icon_in_button = 2131233070;
        public static final int qylt_reward_video_entrance_icon = 2131233118;
        public static final int qylt_right_red_arrow = 2131233119;
        public static final int qylt_search_history_delete_icon = 2131233121;
        public static final int qylt_title_back_white = 2131233127;
        public static final int qylt_video_brief_bookshelf_icon = 2131233143;
        public static final int qylt_video_brief_follow_icon = 2131233144;
        public static final int qylt_video_panel_black_close = 2131233157;
        public static final int qylt_video_panel_white_close = 2131233158;
        public static final int qylt_video_play_dark_icon = 2131233159;
        public static final int qylt_video_reserve_dark_icon = 2131233166;
        public static final int qylt_video_reserve_green_icon = 2131233167;
        public static final int qylt_video_reserve_white_icon = 2131233168;

        private drawable() {
        }
    }

    public static final class style {
        public static final int No_Animation = 2131952050;
        public static final int QyltAppTheme = 2131952090;
        public static final int Qylt_Animation_Bottom_To_Top = 2131952091;
        public static final int Qylt_Animation_Right_To_Left = 2131952092;
        public static final int Qylt_No_Animation = 2131952093;
        public static final int Qylt_Transparent = 2131952094;
        public static final int Qylt_Transparent_No_Animation = 2131952095;

        private style() {
        }
    }

    public static final class string {
        public static final int qylt_net_gardanex = 2131888771;

        private string() {
        }
    }

}
