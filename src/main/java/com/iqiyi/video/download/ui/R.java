package com.iqiyi.video.download.ui;

@SuppressWarnings({"CheckStyle", "AccessStaticViaInstance", "PostfixUnaryAssignment", "PrefixUnaryAssignment"})
public final class R {
    private R() {
    }

    public static final class anim {

        @SuppressWarnings("hiding")
        public static final int ad_slide_in_bottom = 2130771980;

        @SuppressWarnings("hiding")
        public static final int ad_slide_out_bottom = 2130771981;

        @SuppressWarnings("hiding")
        public static final int popup_fade_in_down = 2130772110;

        @SuppressWarnings("hiding")
        public static final int popup_fade_out = 2130772111;

        @SuppressWarnings("hiding")
        public static final int popup_fade_out_up = 2130772112;

        @SuppressWarnings("hiding")
        public static final int slide_in_bottom_150 = 2130772153;

        @SuppressWarnings("hiding")
        public static final int slide_in_bottom_350 = 2130772154;

        @SuppressWarnings("hiding")
        public static final int slide_out_bottom_150 = 2130772162;

        private anim() {
        }

    }

    public static final class attr {

        @SuppressWarnings("hiding")
        public static final int dbv_background_color = 2130969080;

        @SuppressWarnings("hiding")
        public static final int dbv_background_cover_color = 2130969081;

        @SuppressWarnings("hiding")
        public static final int dbv_border_width = 2130969082;

        @SuppressWarnings("hiding")
        public static final int dbv_radius = 2130969083;

        @SuppressWarnings("hiding")
        public static final int dbv_text_cover_color = 2130969084;

        private attr() {
        }

    }

    public static final class color {

        @SuppressWarnings("hiding")
        public static final int app_download_button_bg_color;

        @SuppressWarnings("hiding")
        public static final int bottom_tab_bg_color = 2131099851;

        @SuppressWarnings("hiding")
        public static final int bottom_tab_devider_color = 2131099852;

        @SuppressWarnings("hiding")
        public static final int color_00C465 = 2131099973;

        @SuppressWarnings("hiding")
        public static final int color_222222 = 2131099987;

        @SuppressWarnings("hiding")
        public static final int color_FFFFFF = 2131100029;

        @SuppressWarnings("hiding")
        public static final int color_brand_1;

        @SuppressWarnings("hiding")
        public static final int color_f5f5f5 = 2131100146;

        @SuppressWarnings("hiding")
        public static final int color_gray_7;

        @SuppressWarnings("hiding")
        public static final int download_item_select_normal_light = 2131100555;

        @SuppressWarnings("hiding")
        public static final int download_item_select_normal_night = 2131100556;

        @SuppressWarnings("hiding")
        public static final int download_item_select_press_light = 2131100557;

        @SuppressWarnings("hiding")
        public static final int download_item_select_press_night = 2131100558;

        @SuppressWarnings("hiding")
        public static final int phone_download_color_black = 2131101571;

        @SuppressWarnings("hiding")
        public static final int phone_download_color_button_grey = 2131101572;

        @SuppressWarnings("hiding")
        public static final int phone_download_color_disable_grey = 2131101573;

        @SuppressWarnings("hiding")
        public static final int phone_download_color_expired = 2131101575;

        @SuppressWarnings("hiding")
        public static final int phone_download_color_light_black = 2131101578;

        @SuppressWarnings("hiding")
        public static final int phone_download_color_light_white = 2131101579;

        @SuppressWarnings("hiding")
        public static final int phone_download_color_orange = 2131101581;

        @SuppressWarnings("hiding")
        public static final int phone_download_expire_btn = 2131101583;

        @SuppressWarnings("hiding")
        public static final int phone_download_expire_index = 2131101584;

        @SuppressWarnings("hiding")
        public static final int phone_download_operator_text = 2131101585;

        @SuppressWarnings("hiding")
        public static final int phone_download_popup_param_text = 2131101586;

        @SuppressWarnings("hiding")
        public static final int phone_download_qiyi_dark_grey = 2131101587;

        @SuppressWarnings("hiding")
        public static final int phone_download_vip_gold_color = 2131101588;

        @SuppressWarnings("hiding")
        public static final int phone_download_vip_text_selector = 2131101589;

        @SuppressWarnings("hiding")
        public static final int phone_download_vip_try_color = 2131101590;

        @SuppressWarnings("hiding")
        public static final int phone_download_vip_try_open_text = 2131101591;

        @SuppressWarnings("hiding")
        public static final int phone_download_vip_try_tips = 2131101592;

        @SuppressWarnings("hiding")
        public static final int phone_download_vip_try_use_text = 2131101593;

        @SuppressWarnings("hiding")
        public static final int player_download_base_green2_CLR_light = 2131101639;

        @SuppressWarnings("hiding")
        public static final int player_download_white_04 = 2131101641;

        @SuppressWarnings("hiding")
        public static final int player_download_white_12 = 2131101642;

        @SuppressWarnings("hiding")
        public static final int player_download_white_40 = 2131101643;

        @SuppressWarnings("hiding")
        public static final int player_download_white_50 = 2131101644;

        @SuppressWarnings("hiding")
        public static final int player_download_white_80 = 2131101645;

        @SuppressWarnings("hiding")
        public static final int player_download_white_90 = 2131101646;

        @SuppressWarnings("hiding")
        public static final int player_portrait_List_color = 2131101663;

        @SuppressWarnings("hiding")
        public static final int selected_tab_text_color_new = 2131102296;

        @SuppressWarnings("hiding")
        public static final int sliding_tab_text_color = 2131102317;

        @SuppressWarnings("hiding")
        public static final int sliding_tab_text_color_new = 2131102318;

        @SuppressWarnings("hiding")
        public static final int unselected_tab_text_color = 2131102384;

        @SuppressWarnings("hiding")
        public static final int unselected_tab_text_color_new = 2131102385;

        @SuppressWarnings("hiding")
        public static final int vip_pre_ad_tips_color = 2131102414;

        static {
            app_download_button_bg_color = 2131099684;
            color_brand_1 = 2131100047;
            color_gray_7 = 2131100258;
        }

        private color() {
        }

    }

    public static final class dimen {

        @SuppressWarnings("hiding")
        public static final int acount_info_marginLeft = 2131165265;

        @SuppressWarnings("hiding")
        public static final int activity_horizontal_margin = 2131165266;

        @SuppressWarnings("hiding")
        public static final int activity_vertical_margin = 2131165267;

        @SuppressWarnings("hiding")
        public static final int app_defaultsize_h = 2131165268;

        @SuppressWarnings("hiding")
        public static final int app_defaultsize_w = 2131165269;

        @SuppressWarnings("hiding")
        public static final int app_minimumsize_h = 2131165270;

        @SuppressWarnings("hiding")
        public static final int app_minimumsize_w = 2131165271;

        @SuppressWarnings("hiding")
        public static final int bind_info_LinerLayout_layout_height = 2131165283;

        @SuppressWarnings("hiding")
        public static final int bind_info_LinerLayout_layout_marginLeft = 2131165284;

        @SuppressWarnings("hiding")
        public static final int bind_info_LinerLayout_layout_marginRight = 2131165285;

        @SuppressWarnings("hiding")
        public static final int bind_info_LinerLayout_layout_marginTop = 2131165286;

        @SuppressWarnings("hiding")
        public static final int binding_info_all_marginLeft = 2131165287;

        @SuppressWarnings("hiding")
        public static final int binding_info_all_marginRight = 2131165288;

        @SuppressWarnings("hiding")
        public static final int bk_h = 2131165289;

        @SuppressWarnings("hiding")
        public static final int bk_t = 2131165290;

        @SuppressWarnings("hiding")
        public static final int bk_w = 2131165291;

        @SuppressWarnings("hiding")
        public static final int boot_dialog_content_fontsize = 2131165301;

        @SuppressWarnings("hiding")
        public static final int boot_dialog_content_padding = 2131165302;

        @SuppressWarnings("hiding")
        public static final int boot_dialog_error_img = 2131165303;

        @SuppressWarnings("hiding")
        public static final int boot_dialog_padding = 2131165304;

        @SuppressWarnings("hiding")
        public static final int bt_log_off_l_textSize = 2131165305;

        @SuppressWarnings("hiding")
        public static final int bt_register_open_vip_now_l_marginRight = 2131165306;

        @SuppressWarnings("hiding")
        public static final int bt_register_open_vip_now_l_marginTop = 2131165307;

        @SuppressWarnings("hiding")
        public static final int bt_register_open_vip_now_l_padding = 2131165308;

        @SuppressWarnings("hiding")
        public static final int bt_register_open_vip_now_l_textSize = 2131165309;

        @SuppressWarnings("hiding")
        public static final int btn_baidu_margin_left = 2131165310;

        @SuppressWarnings("hiding")
        public static final int btn_qq_margin_left = 2131165311;

        @SuppressWarnings("hiding")
        public static final int btn_renren_margin_left = 2131165312;

        @SuppressWarnings("hiding")
        public static final int button_h = 2131165313;

        @SuppressWarnings("hiding")
        public static final int button_t = 2131165314;

        @SuppressWarnings("hiding")
        public static final int button_w = 2131165315;

        @SuppressWarnings("hiding")
        public static final int categoryItem_margin = 2131165339;

        @SuppressWarnings("hiding")
        public static final int dialog_bottom_margin = 2131165406;

        @SuppressWarnings("hiding")
        public static final int dialog_btn_close_right_margin = 2131165407;

        @SuppressWarnings("hiding")
        public static final int dialog_btn_close_top_margin = 2131165408;

        @SuppressWarnings("hiding")
        public static final int dialog_left_margin = 2131165409;

        @SuppressWarnings("hiding")
        public static final int dialog_right_margin = 2131165410;

        @SuppressWarnings("hiding")
        public static final int dialog_title_height = 2131165411;

        @SuppressWarnings("hiding")
        public static final int dialog_title_logo_left_margin = 2131165412;

        @SuppressWarnings("hiding")
        public static final int dialog_top_margin = 2131165413;

        @SuppressWarnings("hiding")
        public static final int filmChannel_head_padding_top = 2131165421;

        @SuppressWarnings("hiding")
        public static final int fragment_plugin_button_uninstall_margin_right = 2131165423;

        @SuppressWarnings("hiding")
        public static final int fragment_plugin_button_uninstall_margin_top = 2131165424;

        @SuppressWarnings("hiding")
        public static final int fragment_plugin_detail_margin_top = 2131165425;

        @SuppressWarnings("hiding")
        public static final int fragment_plugin_detail_plugin_image_margin_top = 2131165426;

        @SuppressWarnings("hiding")
        public static final int fragment_plugin_detail_plugin_name_margin_top = 2131165427;

        @SuppressWarnings("hiding")
        public static final int fragment_plugin_detail_plugin_name_text_size = 2131165428;

        @SuppressWarnings("hiding")
        public static final int include2_margin_left = 2131165470;

        @SuppressWarnings("hiding")
        public static final int include2_margin_right = 2131165471;

        @SuppressWarnings("hiding")
        public static final int ishow_in_showimg_height = 2131165472;

        @SuppressWarnings("hiding")
        public static final int ishow_in_showimg_width = 2131165473;

        @SuppressWarnings("hiding")
        public static final int ishow_plugin_down_prompt_contue_height = 2131165474;

        @SuppressWarnings("hiding")
        public static final int ishow_plugin_down_prompt_contue_margin = 2131165475;

        @SuppressWarnings("hiding")
        public static final int ishow_plugin_down_prompt_contue_width = 2131165476;

        @SuppressWarnings("hiding")
        public static final int iv_draw_list_icon_l_marginRight = 2131165480;

        @SuppressWarnings("hiding")
        public static final int iv_draw_list_icon_l_marginTop = 2131165481;

        @SuppressWarnings("hiding")
        public static final int iv_head_Photo_l_paddingBottom = 2131165482;

        @SuppressWarnings("hiding")
        public static final int iv_head_Photo_l_paddingHorizon = 2131165483;

        @SuppressWarnings("hiding")
        public static final int iv_head_Photo_l_paddingTop = 2131165484;

        @SuppressWarnings("hiding")
        public static final int launch_progressbar_padding_bottom = 2131165485;

        @SuppressWarnings("hiding")
        public static final int list_button_h = 2131165486;

        @SuppressWarnings("hiding")
        public static final int list_button_w = 2131165487;

        @SuppressWarnings("hiding")
        public static final int list_item_height = 2131165488;

        @SuppressWarnings("hiding")
        public static final int logoff_LinerLayout_marginBottom = 2131165490;

        @SuppressWarnings("hiding")
        public static final int logoff_LinerLayout_marginLeft = 2131165491;

        @SuppressWarnings("hiding")
        public static final int logoff_LinerLayout_marginRight = 2131165492;

        @SuppressWarnings("hiding")
        public static final int logoff_LinerLayout_marginTop = 2131165493;

        @SuppressWarnings("hiding")
        public static final int main_layout_text_margin = 2131166108;

        @SuppressWarnings("hiding")
        public static final int main_layout_text_padding = 2131166109;

        @SuppressWarnings("hiding")
        public static final int main_phone_title_phoneSearchKeyword_width = 2131166132;

        @SuppressWarnings("hiding")
        public static final int main_player_share_height = 2131166133;

        @SuppressWarnings("hiding")
        public static final int main_player_share_width = 2131166134;

        @SuppressWarnings("hiding")
        public static final int meizu_point_margin_right = 2131166176;

        @SuppressWarnings("hiding")
        public static final int mode_layout_t = 2131166203;

        @SuppressWarnings("hiding")
        public static final int navi_text_size = 2131166404;

        @SuppressWarnings("hiding")
        public static final int noWonderfulRecommendedAlbumMarginLeft = 2131166409;

        @SuppressWarnings("hiding")
        public static final int noWonderfulRecommendedAlbumMarginRight = 2131166410;

        @SuppressWarnings("hiding")
        public static final int noWonderfulRecommendedAlbumMarginTop = 2131166411;

        @SuppressWarnings("hiding")
        public static final int notification_margin_10dp = 2131166419;

        @SuppressWarnings("hiding")
        public static final int notification_margin_15dp = 2131166420;

        @SuppressWarnings("hiding")
        public static final int notification_margin_30dp = 2131166421;

        @SuppressWarnings("hiding")
        public static final int notification_margin_44dp = 2131166422;

        @SuppressWarnings("hiding")
        public static final int notification_margin_5dp = 2131166423;

        @SuppressWarnings("hiding")
        public static final int notification_margin_6dp = 2131166424;

        @SuppressWarnings("hiding")
        public static final int notification_text_size_13dp = 2131166431;

        @SuppressWarnings("hiding")
        public static final int padAccountHintTextSize = 2131166434;

        @SuppressWarnings("hiding")
        public static final int padAlbumCategory_text_size = 2131166435;

        @SuppressWarnings("hiding")
        public static final int padAlbumTitle_text_size = 2131166436;

        @SuppressWarnings("hiding")
        public static final int padAlubmBgHight = 2131166437;

        @SuppressWarnings("hiding")
        public static final int padAlubmBgHight_s = 2131166438;

        @SuppressWarnings("hiding")
        public static final int padAlubmBgWidth = 2131166439;

        @SuppressWarnings("hiding")
        public static final int padAlubmBgWidth_s = 2131166440;

        @SuppressWarnings("hiding")
        public static final int padChannelBarHight = 2131166441;

        @SuppressWarnings("hiding")
        public static final int padChannelBarHight_s = 2131166442;

        @SuppressWarnings("hiding")
        public static final int padChannelBarLineToBottom = 2131166443;

        @SuppressWarnings("hiding")
        public static final int padChannelBarLineToBottom_s = 2131166444;

        @SuppressWarnings("hiding")
        public static final int padChannelBarLineToRight = 2131166445;

        @SuppressWarnings("hiding")
        public static final int padChannelBarLineToRight_s = 2131166446;

        @SuppressWarnings("hiding")
        public static final int padChannelBarLineToTop = 2131166447;

        @SuppressWarnings("hiding")
        public static final int padChannelBarLineToTop_s = 2131166448;

        @SuppressWarnings("hiding")
        public static final int padChannelBarPalyChannelToLeft = 2131166449;

        @SuppressWarnings("hiding")
        public static final int padChannelBarPalyChannelToLeft_s = 2131166450;

        @SuppressWarnings("hiding")
        public static final int padChannelBarPalyChannelToRight = 2131166451;

        @SuppressWarnings("hiding")
        public static final int padChannelBarPalyChannelToRight_s = 2131166452;

        @SuppressWarnings("hiding")
        public static final int padChannelBarSelectedLineToTop = 2131166453;

        @SuppressWarnings("hiding")
        public static final int padChannelBarSelectedLineToTop_s = 2131166454;

        @SuppressWarnings("hiding")
        public static final int padChannelGridViewHorizontalSpacing = 2131166455;

        @SuppressWarnings("hiding")
        public static final int padChannelGridViewHorizontalSpacing_s = 2131166456;

        @SuppressWarnings("hiding")
        public static final int padChannelGridViewToBottom = 2131166457;

        @SuppressWarnings("hiding")
        public static final int padChannelGridViewToBottom_s = 2131166458;

        @SuppressWarnings("hiding")
        public static final int padChannelGridViewToLeft = 2131166459;

        @SuppressWarnings("hiding")
        public static final int padChannelGridViewToLeft_s = 2131166460;

        @SuppressWarnings("hiding")
        public static final int padChannelGridViewToRight = 2131166461;

        @SuppressWarnings("hiding")
        public static final int padChannelGridViewToRight_s = 2131166462;

        @SuppressWarnings("hiding")
        public static final int padChannelGridViewToTop = 2131166463;

        @SuppressWarnings("hiding")
        public static final int padChannelGridViewToTop_s = 2131166464;

        @SuppressWarnings("hiding")
        public static final int padChannelGridViewVerticalSpacing = 2131166465;

        @SuppressWarnings("hiding")
        public static final int padChannelGridViewVerticalSpacing_s = 2131166466;

        @SuppressWarnings("hiding")
        public static final int padChannelleftBarToLeft = 2131166467;

        @SuppressWarnings("hiding")
        public static final int padChannelleftBarToLeft_s = 2131166468;

        @SuppressWarnings("hiding")
        public static final int padChannelleftBaritemToLeft = 2131166469;

        @SuppressWarnings("hiding")
        public static final int padChannelleftBaritemToLeft_s = 2131166470;

        @SuppressWarnings("hiding")
        public static final int padFavorEditorButtonTextSize = 2131166471;

        @SuppressWarnings("hiding")
        public static final int padFavorGridView_horizontalSpacing = 2131166472;

        @SuppressWarnings("hiding")
        public static final int padFavorGridView_paddingLeft = 2131166473;

        @SuppressWarnings("hiding")
        public static final int padFavorGridView_paddingRight = 2131166474;

        @SuppressWarnings("hiding")
        public static final int padFavorGridView_verticalSpacing = 2131166475;

        @SuppressWarnings("hiding")
        public static final int padFavorTopLayout_paddingLeft = 2131166476;

        @SuppressWarnings("hiding")
        public static final int padFavorTopLayout_paddingRight = 2131166477;

        @SuppressWarnings("hiding")
        public static final int padLoginLayout_margin_top = 2131166478;

        @SuppressWarnings("hiding")
        public static final int padMyAccountEmailLayout_margin_top = 2131166479;

        @SuppressWarnings("hiding")
        public static final int padMyAccountForpwd_text_size = 2131166480;

        @SuppressWarnings("hiding")
        public static final int padMyAccountLoginLayout_margin = 2131166481;

        @SuppressWarnings("hiding")
        public static final int padMyAccountLoginLayout_margin_left = 2131166482;

        @SuppressWarnings("hiding")
        public static final int padMyAccountLoginLayout_margin_right = 2131166483;

        @SuppressWarnings("hiding")
        public static final int padMyAccountLoginLayout_margin_s = 2131166484;

        @SuppressWarnings("hiding")
        public static final int padMyAccountLoginLayout_margin_top = 2131166485;

        @SuppressWarnings("hiding")
        public static final int padMyAccountLogin_margin_bottom = 2131166486;

        @SuppressWarnings("hiding")
        public static final int padMyAccountLogin_margin_left = 2131166487;

        @SuppressWarnings("hiding")
        public static final int padMyAccountLogin_margin_right = 2131166488;

        @SuppressWarnings("hiding")
        public static final int padMyAccountLogin_margin_top = 2131166489;

        @SuppressWarnings("hiding")
        public static final int padMyAccountLogin_text_size = 2131166490;

        @SuppressWarnings("hiding")
        public static final int padMyAccountQRegisterFromSms_margin_left = 2131166491;

        @SuppressWarnings("hiding")
        public static final int padMyAccountQRegister_margin_left = 2131166492;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterBySmsHintLayout_margin_bottom = 2131166493;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterBySmsHintResend_text_size = 2131166494;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterBySmsHint_margin_bottom = 2131166495;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterBySmsHint_text_size = 2131166496;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterBySmsLayout_padding_left = 2131166497;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterBySmsLayout_padding_right = 2131166498;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterBySmsLayout_padding_top = 2131166499;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterBySms_margin_top = 2131166500;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterBySms_padding_bottom = 2131166501;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterBySms_padding_left = 2131166502;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterBySms_padding_right = 2131166503;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterBySms_padding_top = 2131166504;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterBySms_text_size = 2131166505;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterEditorHintTextSize = 2131166506;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterEmailLayout_margin_bottom = 2131166507;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterLayout_padding_left = 2131166508;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterLayout_padding_right = 2131166509;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterLayout_padding_top = 2131166510;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterStatuslayout_margin_bottom = 2131166511;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegisterTypeLayout_margin_top = 2131166512;

        @SuppressWarnings("hiding")
        public static final int padMyAccountRegister_margin_top = 2131166513;

        @SuppressWarnings("hiding")
        public static final int padMyAccountSmsRegisterTopBarLayout_margin_left = 2131166514;

        @SuppressWarnings("hiding")
        public static final int padMyAccountSmsRegisterTopBarLayout_margin_right = 2131166515;

        @SuppressWarnings("hiding")
        public static final int padMyAccountSmsRegisterTopBarLayout_margin_top = 2131166516;

        @SuppressWarnings("hiding")
        public static final int padMyAccountToRegisterByEmail_margin_top = 2131166517;

        @SuppressWarnings("hiding")
        public static final int padMyAccountToRegisterByEmail_padding_bottom = 2131166518;

        @SuppressWarnings("hiding")
        public static final int padMyAccountToRegisterByEmail_padding_left = 2131166519;

        @SuppressWarnings("hiding")
        public static final int padMyAccountToRegisterByEmail_padding_right = 2131166520;

        @SuppressWarnings("hiding")
        public static final int padMyAccountToRegisterByEmail_padding_top = 2131166521;

        @SuppressWarnings("hiding")
        public static final int padMyAccountToRegisterByEmail_text_size = 2131166522;

        @SuppressWarnings("hiding")
        public static final int padMyAccountToRegisterBySms_margin_left = 2131166523;

        @SuppressWarnings(
                "hiding")
        public static final int padMyAccountToRegisterBySms_padding_bottom = 2131166524;

        @SuppressWarnings("hiding")
        public static final int padMyAccountToRegisterBySms_padding_left = 2131166525;

        @SuppressWarnings("hiding")
        public static final int padMyAccountToRegisterBySms_padding_right = 2131166526;

        @SuppressWarnings("hiding")
        public static final int padMyAccountToRegisterBySms_padding_top = 2131166527;

        @SuppressWarnings("hiding")
        public static final int padMyAccountToRegisterBySms_text_size = 2131166528;

        @SuppressWarnings("hiding")
        public static final int padMyEmailRegisterTopBarText_text_size = 2131166529;

        @SuppressWarnings("hiding")
        public static final int padMyFavorCancelMenu_margin_bottom = 2131166530;

        @SuppressWarnings("hiding")
        public static final int padMyFavorCancelMenu_margin_right = 2131166531;

        @SuppressWarnings("hiding")
        public static final int padMyFavorCancelMenu_margin_top = 2131166532;

        @SuppressWarnings("hiding")
        public static final int padMyFavorCancelMenu_width = 2131166533;

        @SuppressWarnings("hiding")
        public static final int padMyFavorCount_margin_left = 2131166534;

        @SuppressWarnings("hiding")
        public static final int padMyFavorCount_text_size = 2131166535;

        @SuppressWarnings("hiding")
        public static final int padMyFavorRemoveMenu_margin_bottom = 2131166536;

        @SuppressWarnings("hiding")
        public static final int padMyFavorRemoveMenu_margin_left = 2131166537;

        @SuppressWarnings("hiding")
        public static final int padMyFavorRemoveMenu_margin_right = 2131166538;

        @SuppressWarnings("hiding")
        public static final int padMyFavorRemoveMenu_margin_top = 2131166539;

        @SuppressWarnings("hiding")
        public static final int padMyFavorRemoveMenu_width = 2131166540;

        @SuppressWarnings("hiding")
        public static final int padMyFavorRemove_margin_right = 2131166541;

        @SuppressWarnings("hiding")
        public static final int padMyFavorRemove_padding = 2131166542;

        @SuppressWarnings("hiding")
        public static final int padMyFeedbackContent_paddingLeft = 2131166543;

        @SuppressWarnings("hiding")
        public static final int padMyFeedbackContent_paddingTop = 2131166544;

        @SuppressWarnings("hiding")
        public static final int padMyFeedbackEmail_paddingLeft = 2131166545;

        @SuppressWarnings("hiding")
        public static final int padMyFeedbackEmail_paddingTop = 2131166546;

        @SuppressWarnings("hiding")
        public static final int padMyFeedbackHelp_paddingLeft = 2131166547;

        @SuppressWarnings("hiding")
        public static final int padMyFeedbackHelp_paddingTop = 2131166548;

        @SuppressWarnings("hiding")
        public static final int padMyFeedbackLayout_paddingLeft = 2131166549;

        @SuppressWarnings("hiding")
        public static final int padMyFeedbackLayout_paddingRight = 2131166550;

        @SuppressWarnings("hiding")
        public static final int padMyFeedbackLayout_paddingTop = 2131166551;

        @SuppressWarnings("hiding")
        public static final int padMyFeedbackSubmit_marginTop = 2131166552;

        @SuppressWarnings("hiding")
        public static final int padMyMainImageView_padding_left = 2131166553;

        @SuppressWarnings("hiding")
        public static final int padMyMainImageView_padding_right = 2131166554;

        @SuppressWarnings("hiding")
        public static final int padMyMainImageView_size = 2131166555;

        @SuppressWarnings("hiding")
        public static final int padMyMainLeftBarWidth = 2131166556;

        @SuppressWarnings("hiding")
        public static final int padMyMainListView_item_margin_left = 2131166557;

        @SuppressWarnings("hiding")
        public static final int padMyMainSetting_Margin = 2131166558;

        @SuppressWarnings("hiding")
        public static final int padMyMainSetting_Margin_s = 2131166559;

        @SuppressWarnings("hiding")
        public static final int padMyMainSetting_margin_parent_left = 2131166560;

        @SuppressWarnings("hiding")
        public static final int padMyMainSetting_margin_parent_right = 2131166561;

        @SuppressWarnings("hiding")
        public static final int padMyMainTextSize = 2131166562;

        @SuppressWarnings("hiding")
        public static final int padMyMainText_margin_right = 2131166563;

        @SuppressWarnings("hiding")
        public static final int padMyMainTopBarHeight = 2131166564;

        @SuppressWarnings("hiding")
        public static final int padMyMainVersionTextMarginLeft = 2131166565;

        @SuppressWarnings("hiding")
        public static final int padMyMainVersionTextSize = 2131166566;

        @SuppressWarnings("hiding")
        public static final int padMyMainVersion_padding_left = 2131166567;

        @SuppressWarnings("hiding")
        public static final int padMyMainVersion_padding_right = 2131166568;

        @SuppressWarnings("hiding")
        public static final int padMyRecordCancelMenu_margin_bottom = 2131166569;

        @SuppressWarnings("hiding")
        public static final int padMyRecordCancelMenu_margin_right = 2131166570;

        @SuppressWarnings("hiding")
        public static final int padMyRecordCancelMenu_margin_top = 2131166571;

        @SuppressWarnings("hiding")
        public static final int padMyRecordCancelMenu_width = 2131166572;

        @SuppressWarnings("hiding")
        public static final int padMyRecordCount_margin_left = 2131166573;

        @SuppressWarnings("hiding")
        public static final int padMyRecordRemoveMenu_margin_bottom = 2131166574;

        @SuppressWarnings(
                "hiding")
        public static final int padMyRecordRemoveMenu_margin_left = 2131166575;

        @SuppressWarnings("hiding")
        public static final int padMyRecordRemoveMenu_margin_right = 2131166576;

        @SuppressWarnings("hiding")
        public static final int padMyRecordRemoveMenu_margin_top = 2131166577;

        @SuppressWarnings("hiding")
        public static final int padMyRecordRemoveMenu_width = 2131166578;

        @SuppressWarnings("hiding")
        public static final int padMySettingFloatingShow_margin_top = 2131166579;

        @SuppressWarnings("hiding")
        public static final int padMySettingFloatingShow_text_size = 2131166580;

        @SuppressWarnings("hiding")
        public static final int padMySettingFloatingText_margin_top = 2131166581;

        @SuppressWarnings("hiding")
        public static final int padMySettingFloatingText_text_size = 2131166582;

        @SuppressWarnings("hiding")
        public static final int padMySettingNetworkEach_margin_top = 2131166583;

        @SuppressWarnings("hiding")
        public static final int padMySettingNetworkEach_text_size = 2131166584;

        @SuppressWarnings("hiding")
        public static final int padMySettingNetworkNever_margin_top = 2131166585;

        @SuppressWarnings("hiding")
        public static final int padMySettingNetworkNever_text_size = 2131166586;

        @SuppressWarnings("hiding")
        public static final int padMySettingNetworkOnce_margin_top = 2131166587;

        @SuppressWarnings("hiding")
        public static final int padMySettingNetworkOnce_text_size = 2131166588;

        @SuppressWarnings("hiding")
        public static final int padMySettingNetworkText_margin_top = 2131166589;

        @SuppressWarnings("hiding")
        public static final int padMySettingNetworkText_text_size = 2131166590;

        @SuppressWarnings("hiding")
        public static final int padMySettingOffAllow_margin_top = 2131166591;

        @SuppressWarnings("hiding")
        public static final int padMySettingOffAllow_text_size = 2131166592;

        @SuppressWarnings("hiding")
        public static final int padMySettingOffText_margin_top = 2131166593;

        @SuppressWarnings("hiding")
        public static final int padMySettingOffText_text_size = 2131166594;

        @SuppressWarnings("hiding")
        public static final int padMySettingPlaySkip_margin_top = 2131166595;

        @SuppressWarnings("hiding")
        public static final int padMySettingPlaySkip_text_size = 2131166596;

        @SuppressWarnings("hiding")
        public static final int padMySettingPlayText_margin_top = 2131166597;

        @SuppressWarnings("hiding")
        public static final int padMySettingPlayText_text_size = 2131166598;

        @SuppressWarnings("hiding")
        public static final int padMySettingPushMsgOff_margin_top = 2131166599;

        @SuppressWarnings("hiding")
        public static final int padMySettingPushMsgOff_text_size = 2131166600;

        @SuppressWarnings("hiding")
        public static final int padMySettingPushMsgText_margin_top = 2131166601;

        @SuppressWarnings("hiding")
        public static final int padMySettingPushMsgText_text_size = 2131166602;

        @SuppressWarnings("hiding")
        public static final int padQiyiButtonTextSize = 2131166603;

        @SuppressWarnings("hiding")
        public static final int padQiyiListItem_Height = 2131166604;

        @SuppressWarnings("hiding")
        public static final int padRecordAdapterLayout_padding = 2131166605;

        @SuppressWarnings("hiding")
        public static final int padRecordPlayPosition_text_size = 2131166606;

        @SuppressWarnings("hiding")
        public static final int padRecordTitle_text_size = 2131166607;

        @SuppressWarnings("hiding")
        public static final int padRecordTopBarHeight = 2131166608;

        @SuppressWarnings("hiding")
        public static final int padRecordTopLayout_paddingLeft = 2131166609;

        @SuppressWarnings("hiding")
        public static final int padRecordTopLayout_paddingRight = 2131166610;

        @SuppressWarnings("hiding")
        public static final int padSnsLayoutMarginTop = 2131166611;

        @SuppressWarnings("hiding")
        public static final int padSnsPadLoginHintTextView = 2131166612;

        @SuppressWarnings("hiding")
        public static final int padTopAlubmBgHight = 2131166613;

        @SuppressWarnings("hiding")
        public static final int padTopAlubmBgHight_s = 2131166614;

        @SuppressWarnings("hiding")
        public static final int padTopAlubmBgToLeft = 2131166615;

        @SuppressWarnings("hiding")
        public static final int padTopAlubmBgToLeft_s = 2131166616;

        @SuppressWarnings("hiding")
        public static final int padTopAlubmBgToTop = 2131166617;

        @SuppressWarnings("hiding")
        public static final int padTopAlubmBgToTop_s = 2131166618;

        @SuppressWarnings("hiding")
        public static final int padTopAlubmBgWidth = 2131166619;

        @SuppressWarnings("hiding")
        public static final int padTopAlubmBgWidth_s = 2131166620;

        @SuppressWarnings("hiding")
        public static final int padTopAlubmPsToTop1 = 2131166621;

        @SuppressWarnings("hiding")
        public static final int padTopAlubmPsToTop1_s = 2131166622;

        @SuppressWarnings("hiding")
        public static final int padTopAlubmPsToTop2 = 2131166623;

        @SuppressWarnings("hiding")
        public static final int padTopAlubmPsToTop2_s = 2131166624;

        @SuppressWarnings("hiding")
        public static final int padTopBarChannelToLeft = 2131166625;

        @SuppressWarnings("hiding")
        public static final int padTopBarChannelToLeft_s = 2131166626;

        @SuppressWarnings("hiding")
        public static final int padTopBarChannelitemToLeft = 2131166627;

        @SuppressWarnings("hiding")
        public static final int padTopBarChannelitemToLeft_s = 2131166628;

        @SuppressWarnings("hiding")
        public static final int padTopBarHight = 2131166629;

        @SuppressWarnings("hiding")
        public static final int padTopBarHight_s = 2131166630;

        @SuppressWarnings("hiding")
        public static final int padTopBarLineToBottom = 2131166631;

        @SuppressWarnings("hiding")
        public static final int padTopBarLineToBottom_s = 2131166632;

        @SuppressWarnings("hiding")
        public static final int padTopBarLineToRight = 2131166633;

        @SuppressWarnings("hiding")
        public static final int padTopBarLineToRight_s = 2131166634;

        @SuppressWarnings("hiding")
        public static final int padTopBarLineToTop = 2131166635;

        @SuppressWarnings("hiding")
        public static final int padTopBarLineToTop_s = 2131166636;

        @SuppressWarnings("hiding")
        public static final int padTopBarPalyChannelToLeft = 2131166637;

        @SuppressWarnings("hiding")
        public static final int padTopBarPalyChannelToLeft_s = 2131166638;

        @SuppressWarnings("hiding")
        public static final int padTopBarPalyChannelToRight = 2131166639;

        @SuppressWarnings("hiding")
        public static final int padTopBarPalyChannelToRight_s = 2131166640;

        @SuppressWarnings("hiding")
        public static final int padTopBarSelectedLineToTop = 2131166641;

        @SuppressWarnings("hiding")
        public static final int padTopBarSelectedLineToTop_s = 2131166642;

        @SuppressWarnings("hiding")
        public static final int padTopGridViewHorizontalSpacing = 2131166643;

        @SuppressWarnings("hiding")
        public static final int padTopGridViewHorizontalSpacing_s = 2131166644;

        @SuppressWarnings("hiding")
        public static final int padTopGridViewToLeft = 2131166645;

        @SuppressWarnings("hiding")
        public static final int padTopGridViewToLeft_s = 2131166646;

        @SuppressWarnings("hiding")
        public static final int padTopGridViewToRight = 2131166647;

        @SuppressWarnings("hiding")
        public static final int padTopGridViewToRight_s = 2131166648;

        @SuppressWarnings("hiding")
        public static final int padTopTitleToLeft = 2131166649;

        @SuppressWarnings("hiding")
        public static final int padTopTitleToLeft_s = 2131166650;

        @SuppressWarnings("hiding")
        public static final int padTopTitleToTop = 2131166651;

        @SuppressWarnings("hiding")
        public static final int padTopTitleToTop_s = 2131166652;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubm1BgHight = 2131166653;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubm1BgHight_s = 2131166654;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubm1BgWidth = 2131166655;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubm1BgWidth_s = 2131166656;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubm2BgHight = 2131166657;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubm2BgHight_s = 2131166658;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubm2BgWidth = 2131166659;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubm2BgWidth_s = 2131166660;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubmTitleSmall2ToLeft = 2131166661;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubmTitleSmall2ToLeft_s = 2131166662;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubmTitleSmallToBottom = 2131166663;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubmTitleSmallToBottom_s = 2131166664;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubmTitleSmallToLeft = 2131166665;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubmTitleSmallToLeft_s = 2131166666;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubmTitleSmallToRight = 2131166667;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubmTitleSmallToRight_s = 2131166668;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubmTitleSmallToTop = 2131166669;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubmTitleSmallToTop_s = 2131166670;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubmTitleToLeft = 2131166671;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubmTitleToLeft_s = 2131166672;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubmTitleToTop = 2131166673;

        @SuppressWarnings("hiding")
        public static final int padVarietyAlubmTitleToTop_s = 2131166674;

        @SuppressWarnings("hiding")
        public static final int pad_download_item_layout_frame_padding = 2131166675;

        @SuppressWarnings("hiding")
        public static final int pad_download_item_layout_padding = 2131166676;

        @SuppressWarnings("hiding")
        public static final int pad_download_item_pause_or_start_padding = 2131166677;

        @SuppressWarnings("hiding")
        public static final int pad_download_sd_layout_pading = 2131166678;

        @SuppressWarnings("hiding")
        public static final int pad_download_text_size_25 = 2131166679;

        @SuppressWarnings("hiding")
        public static final int pad_mainPhone_searchViewWidth = 2131166680;

        @SuppressWarnings("hiding")
        public static final int pad_main_phone_title_phoneSearchKeyword_height = 2131166681;

        @SuppressWarnings("hiding")
        public static final int pad_main_phone_title_phoneSearchKeyword_width = 2131166682;

        @SuppressWarnings("hiding")
        public static final int pad_my_main_list_img_padding_bottom = 2131166683;

        @SuppressWarnings("hiding")
        public static final int pad_my_main_list_img_padding_left = 2131166684;

        @SuppressWarnings("hiding")
        public static final int pad_my_main_list_img_padding_right = 2131166685;

        @SuppressWarnings("hiding")
        public static final int pad_my_main_list_img_padding_top = 2131166686;

        @SuppressWarnings("hiding")
        public static final int pad_my_main_new_padd_left = 2131166687;

        @SuppressWarnings("hiding")
        public static final int pad_my_main_new_padd_top = 2131166688;

        @SuppressWarnings("hiding")
        public static final int pad_naviUi_hight = 2131166689;

        @SuppressWarnings("hiding")
        public static final int pad_naviUi_width = 2131166690;

        @SuppressWarnings("hiding")
        public static final int pad_phoneAccountHintTextSize = 2131166691;

        @SuppressWarnings("hiding")
        public static final int pad_phoneAdapterListedLayout_padingleft = 2131166692;

        @SuppressWarnings("hiding")
        public static final int pad_phoneAdapterListedLayout_padingright = 2131166693;

        @SuppressWarnings("hiding")
        public static final int pad_phoneAdapterListedLayout_padingtop = 2131166694;

        @SuppressWarnings("hiding")
        public static final int pad_phoneMyAccountQRegisterFromSms_margin_left = 2131166695;

        @SuppressWarnings("hiding")
        public static final int pad_phoneMyAccountRegisterBySmsHintLayout_margin_bottom = 2131166696;

        @SuppressWarnings("hiding")
        public static final int pad_phoneMyAccountRegisterBySmsHint_margin_bottom = 2131166697;

        @SuppressWarnings("hiding")
        public static final int pad_phoneMyAccountRegisterBySmsLayout_padding_left = 2131166698;

        @SuppressWarnings("hiding")
        public static final int pad_phoneMyAccountRegisterBySmsLayout_padding_right = 2131166699;

        @SuppressWarnings("hiding")
        public static final int pad_phoneMyAccountRegisterBySmsLayout_padding_top = 2131166700;

        @SuppressWarnings("hiding")
        public static final int pad_phoneSearchFlush_padding_right = 2131166701;

        @SuppressWarnings("hiding")
        public static final int pad_phoneSearchKeyword_margin = 2131166702;

        @SuppressWarnings("hiding")
        public static final int pad_phoneSearchKeyword_padding_left = 2131166703;

        @SuppressWarnings("hiding")
        public static final int pad_phoneSearchKeyword_padding_right = 2131166704;

        @SuppressWarnings("hiding")
        public static final int pad_phoneSearchNoResult_padding = 2131166705;

        @SuppressWarnings("hiding")
        public static final int pad_phoneSearchSubmit_padding_right = 2131166706;

        @SuppressWarnings("hiding")
        public static final int pad_phoneSearch_popsearchtype_height = 2131166707;

        @SuppressWarnings("hiding")
        public static final int pad_phoneSearch_popsearchtype_icon_height = 2131166708;

        @SuppressWarnings("hiding")
        public static final int pad_phoneSearch_popsearchtype_icon_width = 2131166709;

        @SuppressWarnings("hiding")
        public static final int pad_phoneSearch_popsearchtype_width = 2131166710;

        @SuppressWarnings("hiding")
        public static final int pad_phoneSearch_searchedittext_textsize = 2131166711;

        @SuppressWarnings("hiding")
        public static final int pad_phoneTitle_size = 2131166712;

        @SuppressWarnings("hiding")
        public static final int pad_phoneTopUIFilterImg = 2131166713;

        @SuppressWarnings("hiding")
        public static final int pad_phoneincsearch_searchBarHeight = 2131166714;

        @SuppressWarnings("hiding")
        public static final int pad_phoneincsearch_searchBar_margintop = 2131166715;

        @SuppressWarnings("hiding")
        public static final int pad_play_divider_layoutHeight = 2131166716;

        @SuppressWarnings("hiding")
        public static final int pad_play_divider_layoutWidth = 2131166717;

        @SuppressWarnings("hiding")
        public static final int pad_play_divider_marginLeft = 2131166718;

        @SuppressWarnings("hiding")
        public static final int pad_play_divider_marginLeft2 = 2131166719;

        @SuppressWarnings("hiding")
        public static final int pad_play_divider_marginTop = 2131166720;

        @SuppressWarnings("hiding")
        public static final int pad_play_logo_layoutHeight = 2131166721;

        @SuppressWarnings("hiding")
        public static final int pad_play_logo_layoutWidth = 2131166722;

        @SuppressWarnings("hiding")
        public static final int pad_play_logo_marginLeft = 2131166723;

        @SuppressWarnings("hiding")
        public static final int pad_play_logo_marginRight = 2131166724;

        @SuppressWarnings("hiding")
        public static final int pad_play_logo_marginTop = 2131166725;

        @SuppressWarnings("hiding")
        public static final int pad_play_preFrongImg_layout_height = 2131166726;

        @SuppressWarnings("hiding")
        public static final int pad_play_preFrontImg_layout_width = 2131166727;

        @SuppressWarnings("hiding")
        public static final int pad_play_preImg_marginLeft = 2131166728;

        @SuppressWarnings("hiding")
        public static final int pad_play_preImg_marginTop = 2131166729;

        @SuppressWarnings("hiding")
        public static final int pad_play_progress_layout_height = 2131166730;

        @SuppressWarnings("hiding")
        public static final int pad_play_progress_layout_width = 2131166731;

        @SuppressWarnings("hiding")
        public static final int pad_play_progress_marginLeft = 2131166732;

        @SuppressWarnings("hiding")
        public static final int pad_play_progress_marginTop = 2131166733;

        @SuppressWarnings("hiding")
        public static final int pad_play_rating_marginLeft = 2131166734;

        @SuppressWarnings("hiding")
        public static final int pad_play_rating_marginTop = 2131166735;

        @SuppressWarnings("hiding")
        public static final int pad_play_ratingtext_marginLeft = 2131166736;

        @SuppressWarnings("hiding")
        public static final int pad_play_ratingtext_textsize = 2131166737;

        @SuppressWarnings("hiding")
        public static final int pad_play_text_ready_marginLeft = 2131166738;

        @SuppressWarnings("hiding")
        public static final int pad_play_text_ready_marginTop = 2131166739;

        @SuppressWarnings("hiding")
        public static final int pad_play_text_ready_size = 2131166740;

        @SuppressWarnings("hiding")
        public static final int pad_play_textbottom_marginBottom = 2131166741;

        @SuppressWarnings("hiding")
        public static final int pad_play_textbottom_marginLeft = 2131166742;

        @SuppressWarnings("hiding")
        public static final int pad_play_textbottom_marginRight = 2131166743;

        @SuppressWarnings("hiding")
        public static final int pad_play_textbottom_marginTop = 2131166744;

        @SuppressWarnings("hiding")
        public static final int pad_play_textbottom_textSize = 2131166745;

        @SuppressWarnings("hiding")
        public static final int pad_play_textcommon_marginLeft = 2131166746;

        @SuppressWarnings("hiding")
        public static final int pad_play_textcommon_marginRight = 2131166747;

        @SuppressWarnings("hiding")
        public static final int pad_play_textcommon_textSize = 2131166748;

        @SuppressWarnings("hiding")
        public static final int pad_play_title_marginLeft = 2131166749;

        @SuppressWarnings("hiding")
        public static final int pad_play_title_marginTop = 2131166750;

        @SuppressWarnings("hiding")
        public static final int pad_play_title_textsize = 2131166751;

        @SuppressWarnings("hiding")
        public static final int pad_searchView_marginLeft = 2131166752;

        @SuppressWarnings("hiding")
        public static final int pad_search_imageAnimationForSearch_marginleft = 2131166753;

        @SuppressWarnings("hiding")
        public static final int pad_search_imageAnimationForSearch_marginright = 2131166754;

        @SuppressWarnings("hiding")
        public static final int pad_search_listview_margintop = 2131166755;

        @SuppressWarnings("hiding")
        public static final int pad_searchresult_filter_textsize = 2131166756;

        @SuppressWarnings("hiding")
        public static final int phoneAccountHintTextSize = 2131166757;

        @SuppressWarnings("hiding")
        public static final int phoneAdapterListedInfoLayout_padingleft = 2131166758;

        @SuppressWarnings("hiding")
        public static final int phoneAdapterListedLayout_padingbottom = 2131166759;

        @SuppressWarnings("hiding")
        public static final int phoneAdapterListedLayout_padingleft = 2131166760;

        @SuppressWarnings("hiding")
        public static final int phoneAdapterListedLayout_padingright = 2131166761;

        @SuppressWarnings("hiding")
        public static final int phoneAdapterListedLayout_padingtop = 2131166762;

        @SuppressWarnings("hiding")
        public static final int phoneAdapterListedTitle = 2131166763;

        @SuppressWarnings("hiding")
        public static final int phoneCategoryGridView_horizontalSpacing = 2131166764;

        @SuppressWarnings("hiding")
        public static final int phoneCategoryGridView_padding = 2131166765;

        @SuppressWarnings("hiding")
        public static final int phoneCategoryGridView_padding_top = 2131166766;

        @SuppressWarnings("hiding")
        public static final int phoneCategoryGridView_verticalSpacing = 2131166767;

        @SuppressWarnings("hiding")
        public static final int phoneCategoryImageDefaultSize = 2131166768;

        @SuppressWarnings("hiding")
        public static final int phoneCategoryImageZoomSize = 2131166769;

        @SuppressWarnings("hiding")
        public static final int phoneCategoryItemMargin = 2131166770;

        @SuppressWarnings("hiding")
        public static final int phoneCategoryItemTextMarginTop = 2131166771;

        @SuppressWarnings("hiding")
        public static final int phoneCategoryItemTextSize = 2131166772;

        @SuppressWarnings("hiding")
        public static final int phoneCategoryListTopLayout_padding = 2131166773;

        @SuppressWarnings("hiding")
        public static final int phoneCategoryListTopLayout_padding_left = 2131166774;

        @SuppressWarnings("hiding")
        public static final int phoneCategoryListTopLayout_padding_right = 2131166775;

        @SuppressWarnings("hiding")
        public static final int phoneChaseGridView_horizontalSpacing = 2131166776;

        @SuppressWarnings("hiding")
        public static final int phoneChaseGridView_padding_left = 2131166777;

        @SuppressWarnings("hiding")
        public static final int phoneChaseGridView_padding_right = 2131166778;

        @SuppressWarnings("hiding")
        public static final int phoneChaseGridView_padding_top = 2131166779;

        @SuppressWarnings("hiding")
        public static final int phoneChaseGridView_verticalSpacing = 2131166780;

        @SuppressWarnings("hiding")
        public static final int phoneDownloadAdapterLayout_pading = 2131166781;

        @SuppressWarnings("hiding")
        public static final int phoneDownloadGroupLayout_padding = 2131166782;

        @SuppressWarnings("hiding")
        public static final int phoneFavorGridView_horizontalSpacing = 2131166783;

        @SuppressWarnings("hiding")
        public static final int phoneFavorGridView_paddingLeft = 2131166784;

        @SuppressWarnings("hiding")
        public static final int phoneFavorGridView_paddingRight = 2131166785;

        @SuppressWarnings("hiding")
        public static final int phoneFavorGridView_padding_left = 2131166786;

        @SuppressWarnings("hiding")
        public static final int phoneFavorGridView_padding_right = 2131166787;

        @SuppressWarnings("hiding")
        public static final int phoneFavorGridView_padding_top = 2131166788;

        @SuppressWarnings("hiding")
        public static final int phoneFavorGridView_verticalSpacing = 2131166789;

        @SuppressWarnings("hiding")
        public static final int phoneFavorTopLayout_paddingLeft = 2131166790;

        @SuppressWarnings("hiding")
        public static final int phoneFavorTopLayout_paddingRight = 2131166791;

        @SuppressWarnings("hiding")
        public static final int phoneFavorTopLayout_padding_left = 2131166792;

        @SuppressWarnings("hiding")
        public static final int phoneFavorTopLayout_padding_right = 2131166793;

        @SuppressWarnings("hiding")
        public static final int phoneIndexPrefName_pading_left = 2131166794;

        @SuppressWarnings("hiding")
        public static final int phoneIndexPrefName_size = 2131166795;

        @SuppressWarnings("hiding")
        public static final int phoneLoginLayout_marginBottom = 2131166796;

        @SuppressWarnings("hiding")
        public static final int phoneLoginLayout_margin_bottom = 2131166797;

        @SuppressWarnings("hiding")
        public static final int phoneMiniAdapterListedInfoLayout_padingleft = 2131166798;

        @SuppressWarnings("hiding")
        public static final int phoneMiniAdapterListedLayout_padingbottom = 2131166799;

        @SuppressWarnings("hiding")
        public static final int phoneMiniAdapterListedLayout_padingleft = 2131166800;

        @SuppressWarnings("hiding")
        public static final int phoneMiniAdapterListedLayout_padingright = 2131166801;

        @SuppressWarnings("hiding")
        public static final int phoneMiniAdapterListedLayout_padingtop = 2131166802;

        @SuppressWarnings(
                "hiding")
        public static final int phoneMyAccountActive_margin_left = 2131166803;

        @SuppressWarnings("hiding")
        public static final int phoneMyAccountActive_margin_top = 2131166804;

        @SuppressWarnings("hiding")
        public static final int phoneMyAccountEmailLayout_marginBottom = 2131166805;

        @SuppressWarnings("hiding")
        public static final int phoneMyAccountEmailLayout_margin_bottom = 2131166806;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountEmailText_padding = 2131166807;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountEmailText_textSize = 2131166808;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountForpwd_marginLeft = 2131166809;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountForpwd_margin_left = 2131166810;
        @SuppressWarnings(
                "hiding")
        public static final int phoneMyAccountLoginHintLayout_marginBottom = 2131166811;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountLoginHintLayout_textSize = 2131166812;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountLoginLayout_paddingLeft = 2131166813;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountLoginLayout_paddingRight = 2131166814;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountLoginLayout_paddingTop = 2131166815;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountLoginLayout_padding_left = 2131166816;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountLoginLayout_padding_right = 2131166817;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountLoginLayout_padding_top = 2131166818;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountLoginLimit_margin_right = 2131166819;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountLoginLimit_padding_left = 2131166820;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountLoginName_padding_left = 2131166821;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountLoginName_padding_right = 2131166822;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountLoginText_textSize = 2131166823;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountLogout_margin_bottom = 2131166824;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountLogout_margin_left = 2131166825;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountLogout_margin_top = 2131166826;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountNumberInputLayout_marginBottom = 2131166827;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountNumberInputLayout_margin_bottom = 2131166828;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountPhoneVipMsg_marginLeft = 2131166829;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountPhoneVipMsg_marginRight = 2131166830;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountPhoneVipMsg_textSize = 2131166831;
        @SuppressWarnings("hiding")
        public static final int
                phoneMyAccountPhoneVipPaypal_marginBottom = 2131166832;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountPhoneVipPaypal_marginTop = 2131166833;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountPhoneVipPaypal_paddingBottom = 2131166834;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountPhoneVipPaypal_paddingTop = 2131166835;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountPhoneVipPre_marginBottom = 2131166836;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountPhoneVipPre_marginTop = 2131166837;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountPhoneVipPre_paddingBottom = 2131166838;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountPhoneVipPre_paddingTop = 2131166839;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountPhoneVipPrivilegeLayoutBottom_marginBottom = 2131166840;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountPhoneVipPrivilegeLayoutTop_marginBottom = 2131166841;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountPhoneVipPrivilegeLayout_marginBottom = 2131166842;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountPhoneVipPrivilegeLayout_marginTop = 2131166843;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountPhoneVipPrivilegeLayout_paddingBottom = 2131166844;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountPhoneVipPrivilegeLayout_paddingLeft = 2131166845;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountPhoneVipPrivilegeLayout_paddingTop = 2131166846;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountPwdLayout_marginBottom = 2131166847;
        @SuppressWarnings(
                "hiding")
        public static final int phoneMyAccountPwdLayout_margin_bottom = 2131166848;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountQRegisterFromSms_margin_left = 2131166849;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountQRegister_marginLeft = 2131166850;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountQRegister_margin_left = 2131166851;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountQRegister_textSize = 2131166852;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegistSubmitBtn_marginBottom = 2131166853;
        @SuppressWarnings(
                "hiding")
        public static final int phoneMyAccountRegisterBySmsHintLayout_margin_bottom = 2131166854;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterBySmsHintResend_marginBottom = 2131166855;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterBySmsHintResend_textSize = 2131166856;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterBySmsHint_lineSpacingExtra = 2131166857;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterBySmsHint_marginBottom = 2131166858;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterBySmsHint_margin_bottom = 2131166859;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterBySmsHint_textSize = 2131166860;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterBySmsLayout_padding_left = 2131166861;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterBySmsLayout_padding_right = 2131166862;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterBySmsLayout_padding_top = 2131166863;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterBySms_height = 2131166864;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterBySms_textSize = 2131166865;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterBySms_width = 2131166866;
        @SuppressWarnings(
                "hiding")
        public static final int phoneMyAccountRegisterEmailLayout_margin_bottom = 2131166867;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterHintLayout_marginBottom = 2131166868;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterHintLayout_margin_bottom = 2131166869;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterLayout_marginLeft = 2131166870;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterLayout_marginRight = 2131166871;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterLayout_marginTop = 2131166872;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterLayout_padding_left = 2131166873;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterLayout_padding_right = 2131166874;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterLayout_padding_top = 2131166875;
        @SuppressWarnings(
                "hiding")
        public static final int phoneMyAccountRegisterLineLeftHalf1_marginBottom = 2131166876;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterLineLeftHalf_height = 2131166877;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterLineLeftHalf_marginBottom = 2131166878;
        @SuppressWarnings(
                "hiding")
        public static final int phoneMyAccountRegisterMailStyleImage_marginRight = 2131166879;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterMailStyleText_textSize = 2131166880;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterMailStyle_marginBottom = 2131166881;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterPwdLayout_marginBottom = 2131166882;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterSMSStyleImage_marginRight = 2131166883;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterSMSStyleText_textSize = 2131166884;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterSMSStyle_marginBottom = 2131166885;
        @SuppressWarnings(
                "hiding")
        public static final int phoneMyAccountRegisterStatuslayout_margin_bottom = 2131166886;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterTypeLayout_marginBottom = 2131166887;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegisterTypeLayout_margin_bottom = 2131166888;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegister_height = 2131166889;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegister_margin_top = 2131166890;
        @SuppressWarnings(
                "hiding")
        public static final int phoneMyAccountRegister_textSize = 2131166891;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountRegister_width = 2131166892;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSendMessageHint_margin_bottom = 2131166893;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSendMessageHint_margin_top = 2131166894;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSendMessageLayout_marginLeft = 2131166895;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSendMessageLayout_marginRight = 2131166896;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSendMessageLayout_marginTop = 2131166897;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSendMessageLayout_padding = 2131166898;
        @SuppressWarnings(
                "hiding")
        public static final int phoneMyAccountSendedMessageSmsApp_margin_bottom = 2131166899;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSendedMessageStep1_marginBottom = 2131166900;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSendedMessageStep1_marginTop = 2131166901;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSendedMessageStep1_margin_top = 2131166902;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSendedMessageStep1_textSize = 2131166903;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSendedMessageStep3_margin_bottom = 2131166904;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSendedMessage_margin_bottom = 2131166905;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSendedMessage_margin_right = 2131166906;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountStatusLayout_marginBottom = 2131166907;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSubmitNumberLayout_padding_bottom = 2131166908;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSubmitNumberLayout_padding_left = 2131166909;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSubmitNumberLayout_padding_right = 2131166910;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSubmitNumberLayout_padding_top = 2131166911;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSubmitNumberStatuslayout_margin_bottom = 2131166912;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSubmitNumber_padding_bottom = 2131166913;
        @SuppressWarnings(
                "hiding")
        public static final int phoneMyAccountSubmitNumber_padding_left = 2131166914;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSubmitNumber_padding_right = 2131166915;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountSubmitNumber_padding_top = 2131166916;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountToLogin_textSize = 2131166917;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountToRegisterBySms_margin_left = 2131166918;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountUnderRegisterText_padding_left = 2131166919;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountUnregisteredTextLayout_marginBottom = 2131166920;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountVIPCrownImage1_marginRight = 2131166921;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountVIPPackagesText_textSize = 2131166922;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountVIPPrivilegeText3_marginLeft = 2131166923;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountVipAllure_detail_textSize = 2131166924;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountVipPaypalText_marginLeft = 2131166925;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccountVipPaypalText_textSize = 2131166926;
        @SuppressWarnings("hiding")
        public static final int phoneMyAccount_marginLeft = 2131166927;
        @SuppressWarnings("hiding")
        public static final int phoneMyFeedbackContent_paddingLeft = 2131166928;
        @SuppressWarnings("hiding")
        public static final int phoneMyFeedbackContent_paddingTop = 2131166929;
        @SuppressWarnings("hiding")
        public static final int phoneMyFeedbackEmail_paddingLeft = 2131166930;
        @SuppressWarnings("hiding")
        public static final int phoneMyFeedbackEmail_paddingTop = 2131166931;
        @SuppressWarnings("hiding")
        public static final int phoneMyFeedbackHelp_paddingLeft = 2131166932;
        @SuppressWarnings("hiding")
        public static final int phoneMyFeedbackHelp_paddingTop = 2131166933;
        @SuppressWarnings("hiding")
        public static final int phoneMyFeedbackLayout_paddingLeft = 2131166934;
        @SuppressWarnings("hiding")
        public static final int phoneMyFeedbackLayout_paddingRight = 2131166935;
        @SuppressWarnings("hiding")
        public static final int phoneMyFeedbackLayout_paddingTop = 2131166936;
        @SuppressWarnings("hiding")
        public static final int phoneMyFeedbackSubmit_marginTop = 2131166937;
        @SuppressWarnings("hiding")
        public static final int phoneMyMainImage_margin_left = 2131166938;
        @SuppressWarnings("hiding")
        public static final int phoneMyMainText_margin_left = 2131166939;
        @SuppressWarnings("hiding")
        public static final int phoneMyMainText_padding_left = 2131166940;
        @SuppressWarnings("hiding")
        public static final int phoneMySettingFloatingShowAlwaysLayout_margin_left = 2131166941;
        @SuppressWarnings("hiding")
        public static final int phoneMySettingFloatingShowLayout_margin_left = 2131166942;
        @SuppressWarnings("hiding")
        public static final int phoneMySettingFloatingText_margin_left = 2131166943;
        @SuppressWarnings(
                "hiding")
        public static final int phoneMySettingNetworkChoiceLayout_margin_left = 2131166944;
        @SuppressWarnings("hiding")
        public static final int phoneMySettingNetworkText_margin_left = 2131166945;
        @SuppressWarnings(
                "hiding")
        public static final int phoneMySettingOffAllowLayout_margin_left = 2131166946;
        @SuppressWarnings("hiding")
        public static final int phoneMySettingOffText_margin_left = 2131166947;
        @SuppressWarnings("hiding")
        public static final int phoneMySettingPlaySkipLayout_margin_left = 2131166948;
        @SuppressWarnings("hiding")
        public static final int phoneMySettingPlayText_margin_left = 2131166949;
        @SuppressWarnings(
                "hiding")
        public static final int phoneMySettingPushMsgOffLayout_margin_left = 2131166950;
        @SuppressWarnings("hiding")
        public static final int phoneMySettingPushMsgText_margin_left = 2131166951;
        @SuppressWarnings("hiding")
        public static final int phoneMySettingPwdTextSize = 2131166952;
        @SuppressWarnings("hiding")
        public static final int phoneRecordAdapterLayout_padding = 2131166953;
        @SuppressWarnings("hiding")
        public static final int phoneRecordTopLayout_paddingLeft = 2131166954;
        @SuppressWarnings("hiding")
        public static final int phoneRecordTopLayout_paddingRight = 2131166955;
        @SuppressWarnings("hiding")
        public static final int phoneRegisterBySmsHintLayout_margin_bottom = 2131166956;
        @SuppressWarnings("hiding")
        public static final int phoneRegisterBySmsHint_margin_bottom = 2131166957;
        @SuppressWarnings(
                "hiding")
        public static final int phoneRegisterBySmsLayout_padding_left = 2131166958;
        @SuppressWarnings("hiding")
        public static final int phoneRegisterBySmsLayout_padding_right = 2131166959;
        @SuppressWarnings("hiding")
        public static final int phoneRegisterBySmsLayout_padding_top = 2131166960;
        @SuppressWarnings("hiding")
        public static final int phoneRegisterFromSms_margin_left = 2131166961;
        @SuppressWarnings("hiding")
        public static final int phoneSearchEpisodes_gridItem_padding = 2131166962;
        @SuppressWarnings("hiding")
        public static final int phoneSearchEpisodes_verticalSpacing_tv = 2131166963;
        @SuppressWarnings("hiding")
        public static final int phoneSearchEpisodes_verticalSpacing_variety = 2131166964;
        @SuppressWarnings("hiding")
        public static final int phoneSearchFlush_padding_right = 2131166965;
        @SuppressWarnings("hiding")
        public static final int phoneSearchHotWord_CatogeryImage_paddingRight = 2131166966;
        @SuppressWarnings("hiding")
        public static final int phoneSearchHotWord_marginLeft = 2131166967;
        @SuppressWarnings("hiding")
        public static final int phoneSearchKeyword_margin = 2131166968;
        @SuppressWarnings("hiding")
        public static final int phoneSearchKeyword_padding_left = 2131166969;
        @SuppressWarnings("hiding")
        public static final int phoneSearchKeyword_padding_right = 2131166970;
        @SuppressWarnings("hiding")
        public static final int phoneSearchNoResult_padding = 2131166971;
        @SuppressWarnings("hiding")
        public static final int phoneSearchSubmit_padding_right = 2131166972;
        @SuppressWarnings("hiding")
        public static final int phoneTitle_size = 2131166973;
        @SuppressWarnings("hiding")
        public static final int phoneTopUIFilterImg = 2131166974;
        @SuppressWarnings("hiding")
        public static final int phoneTopUIFilterItemMargin = 2131166975;
        @SuppressWarnings("hiding")
        public static final int phoneTopUIFilterTextViewSize = 2131166976;
        @SuppressWarnings("hiding")
        public static final int phone_ad_download_notification_marginleft = 2131166977;
        @SuppressWarnings("hiding")
        public static final int phone_ad_download_notification_marginright = 2131166978;
        @SuppressWarnings("hiding")
        public static final int phone_ad_download_notification_margintop = 2131166979;
        @SuppressWarnings("hiding")
        public static final int phone_adapter_ad_download_paddingleft_and_rihgt = 2131166980;
        @SuppressWarnings("hiding")
        public static final int phone_adapter_ad_listInfo_marginright = 2131166981;
        @SuppressWarnings("hiding")
        public static final int phone_adapter_ad_listedSize = 2131166982;
        @SuppressWarnings("hiding")
        public static final int phone_adapter_ad_listed_descinfo_textSize = 2131166983;
        @SuppressWarnings("hiding")
        public static final int phone_card_margin_horizontal_new = 2131166984;
        @SuppressWarnings("hiding")
        public static final int phone_card_margin_horizontal_new_s = 2131166985;
        @SuppressWarnings("hiding")
        public static final int phone_category__Focus_To_Film_Fcs_pading = 2131166986;
        @SuppressWarnings("hiding")
        public static final int phone_category__Focus_To_Film_null_txt_hight = 2131166987;
        @SuppressWarnings("hiding")
        public static final int phone_category__popWindows_hight = 2131166988;
        @SuppressWarnings("hiding")
        public static final int phone_category__popWindows_txt_width = 2131166989;
        @SuppressWarnings("hiding")
        public static final int phone_category__popWindows_width = 2131166990;
        @SuppressWarnings("hiding")
        public static final int phone_category_pad_hotword_line_magin_top = 2131166991;
        @SuppressWarnings("hiding")
        public static final int phone_category_pad_hotword_text_pading = 2131166992;
        @SuppressWarnings("hiding")
        public static final int phone_category_pad_hotword_text_size = 2131166993;
        @SuppressWarnings("hiding")
        public static final int phone_category_tv_and_move_padding = 2131166994;
        @SuppressWarnings("hiding")
        public static final int phone_category_vip_margin = 2131166995;
        @SuppressWarnings("hiding")
        public static final int phone_download_divider_line_size = 2131166996;
        @SuppressWarnings("hiding")
        public static final int phone_download_text_big_size = 2131166997;
        @SuppressWarnings("hiding")
        public static final int phone_download_text_normal_size = 2131166998;
        @SuppressWarnings("hiding")
        public static final int phone_download_text_small_size = 2131166999;
        @SuppressWarnings("hiding")
        public static final int phone_feedback_head_qyspinner_width = 2131167000;
        @SuppressWarnings("hiding")
        public static final int phone_inc_download_sdcardsize = 2131167001;
        @SuppressWarnings("hiding")
        public static final int phone_inc_download_sdsize = 2131167002;
        @SuppressWarnings("hiding")
        public static final int phone_inc_my_account_phone_vip_attention_margin = 2131167003;
        @SuppressWarnings("hiding")
        public static final int phone_inc_my_account_phone_vip_protocol_margin = 2131167004;
        @SuppressWarnings("hiding")
        public static final int phone_inc_my_account_vip_fontsize_16 = 2131167005;
        @SuppressWarnings("hiding")
        public static final int phone_inc_my_account_vip_fontsize_20 = 2131167006;
        @SuppressWarnings("hiding")
        public static final int phone_inc_my_account_vip_logo_margin = 2131167007;
        @SuppressWarnings("hiding")
        public static final int phone_inc_my_account_vip_margin = 2131167008;
        @SuppressWarnings("hiding")
        public static final int phone_index_ad_img_hight = 2131167009;
        @SuppressWarnings("hiding")
        public static final int phone_index_new_image_padding = 2131167010;
        @SuppressWarnings("hiding")
        public static final int phone_index_vip_padd_right = 2131167011;
        @SuppressWarnings("hiding")
        public static final int phone_main_phone_title_phoneSearchKeyword_height = 2131167012;
        @SuppressWarnings("hiding")
        public static final int phone_my_account_card_height_new = 2131167013;
        @SuppressWarnings("hiding")
        public static final int phone_my_feedback_head_expandablelist_child_size = 2131167014;
        @SuppressWarnings("hiding")
        public static final int phone_my_feedback_head_expandablelist_group_height = 2131167015;
        @SuppressWarnings("hiding")
        public static final int phone_my_feedback_head_expandablelist_group_size = 2131167016;
        @SuppressWarnings("hiding")
        public static final int phone_my_feedback_head_expandablelist_group_top = 2131167017;
        @SuppressWarnings("hiding")
        public static final int phone_my_feedback_head_expandablelist_group_view_height = 2131167018;
        @SuppressWarnings("hiding")
        public static final int phone_my_feedback_head_layout_marginLeft = 2131167019;
        @SuppressWarnings("hiding")
        public static final int phone_my_feedback_head_layout_marginRight = 2131167020;
        @SuppressWarnings("hiding")
        public static final int phone_my_feedback_head_textview_android_drawablePadding = 2131167021;
        @SuppressWarnings("hiding")
        public static final int phone_my_feedback_head_textview_layout_marginBottom = 2131167022;
        @SuppressWarnings("hiding")
        public static final int phone_my_feedback_head_textview_layout_marginLeft = 2131167023;
        @SuppressWarnings("hiding")
        public static final int phone_my_feedback_head_textview_marginnleft_big = 2131167024;
        @SuppressWarnings("hiding")
        public static final int phone_my_feedback_head_textview_margintop_big = 2131167025;
        @SuppressWarnings("hiding")
        public static final int phone_my_feedback_head_textview_padding_marginLeft = 2131167026;
        @SuppressWarnings("hiding")
        public static final int phone_my_feedback_head_textview_padding_marginright = 2131167027;
        @SuppressWarnings("hiding")
        public static final int phone_my_feedback_head_textview_size = 2131167028;
        @SuppressWarnings("hiding")
        public static final int phone_my_feedback_head_textview_size_big = 2131167029;
        @SuppressWarnings("hiding")
        public static final int phone_my_gps_item_padd_bottom = 2131167030;
        @SuppressWarnings("hiding")
        public static final int phone_my_gps_item_text_margin = 2131167031;
        @SuppressWarnings("hiding")
        public static final int phone_my_gps_item_text_padd = 2131167032;
        @SuppressWarnings("hiding")
        public static final int phone_my_gps_item_text_size12 = 2131167033;
        @SuppressWarnings("hiding")
        public static final int phone_my_gps_item_text_size16 = 2131167034;
        @SuppressWarnings("hiding")
        public static final int phone_my_main_new_padd_left = 2131167035;
        @SuppressWarnings("hiding")
        public static final int phone_my_main_new_padd_top = 2131167036;
        @SuppressWarnings("hiding")
        public static final int phone_new_card_margin_vertical = 2131167037;
        @SuppressWarnings("hiding")
        public static final int phone_normal_card_height_new = 2131167038;
        @SuppressWarnings("hiding")
        public static final int phone_normal_card_title_height_new = 2131167039;
        @SuppressWarnings("hiding")
        public static final int phone_off_download_GroupLayout_padding = 2131167040;
        @SuppressWarnings("hiding")
        public static final int phone_off_download_Group_button_textsize = 2131167041;
        @SuppressWarnings("hiding")
        public static final int phone_off_download_adapter_all_height = 2131167042;
        @SuppressWarnings("hiding")
        public static final int phone_off_download_adapter_marginright_and_left = 2131167043;
        @SuppressWarnings("hiding")
        public static final int phone_off_download_adapter_padding = 2131167044;
        @SuppressWarnings("hiding")
        public static final int phone_off_download_adapter_sourceText_paddingLeft = 2131167045;
        @SuppressWarnings("hiding")
        public static final int phone_off_download_adapter_sourceText_textSize = 2131167046;
        @SuppressWarnings("hiding")
        public static final int phone_off_download_adapter_splitview_marginright = 2131167047;
        @SuppressWarnings("hiding")
        public static final int phone_off_download_divide_height = 2131167048;
        @SuppressWarnings("hiding")
        public static final int phone_off_download_image_line_height = 2131167049;
        @SuppressWarnings("hiding")
        public static final int phone_off_download_image_noitem_paddingtop = 2131167050;
        @SuppressWarnings("hiding")
        public static final int phone_off_download_progressbar_height = 2131167051;
        @SuppressWarnings("hiding")
        public static final int phone_off_download_progressbar_margintop_and_botton = 2131167052;
        @SuppressWarnings("hiding")
        public static final int phone_off_download_progressbar_paddingleft_and_right = 2131167053;
        @SuppressWarnings("hiding")
        public static final int phone_phoneSearchFlush_padding_right = 2131167054;
        @SuppressWarnings("hiding")
        public static final int phone_phoneSearchKeyword_margin = 2131167055;
        @SuppressWarnings("hiding")
        public static final int phone_phoneSearchKeyword_padding_left = 2131167056;
        @SuppressWarnings("hiding")
        public static final int phone_phoneSearchKeyword_padding_right = 2131167057;
        @SuppressWarnings("hiding")
        public static final int phone_phoneSearchNoResult_padding = 2131167058;
        @SuppressWarnings("hiding")
        public static final int phone_phoneSearchSubmit_padding_right = 2131167059;
        @SuppressWarnings("hiding")
        public static final int phone_phoneSearch_searchedittext_textsize = 2131167060;
        @SuppressWarnings("hiding")
        public static final int phone_phoneTitle_size = 2131167061;
        @SuppressWarnings("hiding")
        public static final int phone_phoneTopUIFilterImg = 2131167062;
        @SuppressWarnings("hiding")
        public static final int phone_phoneincsearch_searchBarHeight = 2131167063;
        @SuppressWarnings("hiding")
        public static final int phone_phoneincsearch_searchBar_margintop = 2131167064;
        @SuppressWarnings("hiding")
        public static final int phone_searchView_marginLeft = 2131167065;
        @SuppressWarnings("hiding")
        public static final int phone_search_episodes_grid_text_size = 2131167066;
        @SuppressWarnings("hiding")
        public static final int phone_search_imageAnimationForSearch_marginleft = 2131167067;
        @SuppressWarnings("hiding")
        public static final int phone_search_imageAnimationForSearch_marginright = 2131167068;
        @SuppressWarnings("hiding")
        public static final int phone_search_listview_margintop = 2131167069;
        @SuppressWarnings("hiding")
        public static final int phone_searchresult_filter_textsize = 2131167070;
        @SuppressWarnings("hiding")
        public static final int phone_setting_text_size_hint = 2131167071;
        @SuppressWarnings("hiding")
        public static final int phone_setting_text_size_lee1 = 2131167072;
        @SuppressWarnings("hiding")
        public static final int phone_setting_text_size_lee1_layout = 2131167073;
        @SuppressWarnings("hiding")
        public static final int phone_setting_text_size_title = 2131167074;
        @SuppressWarnings("hiding")
        public static final int phone_setting_textview_margin_bottom_lee1 = 2131167075;
        @SuppressWarnings("hiding")
        public static final int phone_setting_textview_margin_top_lee1 = 2131167076;
        @SuppressWarnings("hiding")
        public static final int phone_setting_textview_marginleft_lee1 = 2131167077;
        @SuppressWarnings("hiding")
        public static final int phone_setting_view_layout_height_lee1 = 2131167078;
        @SuppressWarnings("hiding")
        public static final int phone_top_ui_list_divider_height = 2131167079;
        @SuppressWarnings("hiding")
        public static final int phone_top_ui_list_item_title_size = 2131167080;
        @SuppressWarnings("hiding")
        public static final int phone_top_ui_sort_filter_line_width = 2131167081;
        @SuppressWarnings("hiding")
        public static final int phone_top_ui_sort_layout_size = 2131167082;
        @SuppressWarnings("hiding")
        public static final int phone_top_ui_sort_txt_size = 2131167083;
        @SuppressWarnings("hiding")
        public static final int phone_top_ui_sort_txt_size_new = 2131167084;
        @SuppressWarnings("hiding")
        public static final int phone_tv_focus_image_padd = 2131167085;
        @SuppressWarnings("hiding")
        public static final int phone_tv_header_text_size = 2131167086;
        @SuppressWarnings("hiding")
        public static final int phone_ugc_video_layout_height = 2131167087;
        @SuppressWarnings("hiding")
        public static final int phone_ugc_video_layout_width = 2131167088;
        @SuppressWarnings("hiding")
        public static final int phone_variety_focus_image_padd = 2131167089;
        @SuppressWarnings("hiding")
        public static final int phone_variety_focus_title_padd = 2131167090;
        @SuppressWarnings("hiding")
        public static final int phone_variety_font_size_15 = 2131167091;
        @SuppressWarnings("hiding")
        public static final int phone_variety_font_size_24 = 2131167092;
        @SuppressWarnings("hiding")
        public static final int phone_variety_font_size_38 = 2131167093;
        @SuppressWarnings("hiding")
        public static final int phone_vip_tab_title_size = 2131167094;
        @SuppressWarnings("hiding")
        public static final int play_ads_margin = 2131167095;
        @SuppressWarnings("hiding")
        public static final int play_divider_layoutHeight = 2131167096;
        @SuppressWarnings("hiding")
        public static final int play_divider_layoutWidth = 2131167097;
        @SuppressWarnings("hiding")
        public static final int play_divider_marginLeft = 2131167098;
        @SuppressWarnings("hiding")
        public static final int play_divider_marginLeft2 = 2131167099;
        @SuppressWarnings("hiding")
        public static final int play_divider_marginTop = 2131167100;
        @SuppressWarnings("hiding")
        public static final int play_logo_layoutHeight = 2131167101;
        @SuppressWarnings("hiding")
        public static final int play_logo_layoutWidth = 2131167102;
        @SuppressWarnings("hiding")
        public static final int play_logo_marginLeft = 2131167103;
        @SuppressWarnings("hiding")
        public static final int play_logo_marginRight = 2131167104;
        @SuppressWarnings("hiding")
        public static final int play_logo_marginTop = 2131167105;
        @SuppressWarnings("hiding")
        public static final int play_preFrongImg_layout_height = 2131167106;
        @SuppressWarnings("hiding")
        public static final int play_preFrontImg_layout_width = 2131167107;
        @SuppressWarnings("hiding")
        public static final int play_preImg_marginLeft = 2131167108;
        @SuppressWarnings("hiding")
        public static final int play_preImg_marginTop = 2131167109;
        @SuppressWarnings("hiding")
        public static final int play_progress_layout_height = 2131167110;
        @SuppressWarnings("hiding")
        public static final int play_progress_layout_width = 2131167111;
        @SuppressWarnings("hiding")
        public static final int play_progress_marginLeft = 2131167112;
        @SuppressWarnings("hiding")
        public static final int play_progress_marginTop = 2131167113;
        @SuppressWarnings("hiding")
        public static final int play_rating_marginLeft = 2131167114;
        @SuppressWarnings("hiding")
        public static final int play_rating_marginTop = 2131167115;
        @SuppressWarnings("hiding")
        public static final int play_ratingtext_marginLeft = 2131167116;
        @SuppressWarnings("hiding")
        public static final int play_ratingtext_textsize = 2131167117;
        @SuppressWarnings("hiding")
        public static final int play_text_ready_marginLeft = 2131167118;
        @SuppressWarnings("hiding")
        public static final int play_text_ready_marginTop = 2131167119;
        @SuppressWarnings("hiding")
        public static final int play_text_ready_size = 2131167120;
        @SuppressWarnings("hiding")
        public static final int play_textbottom_marginBottom = 2131167121;
        @SuppressWarnings("hiding")
        public static final int play_textbottom_marginLeft = 2131167122;
        @SuppressWarnings("hiding")
        public static final int play_textbottom_marginRight = 2131167123;
        @SuppressWarnings("hiding")
        public static final int play_textbottom_marginTop = 2131167124;
        @SuppressWarnings("hiding")
        public static final int play_textbottom_textSize = 2131167125;
        @SuppressWarnings("hiding")
        public static final int play_textcommon_marginLeft = 2131167126;
        @SuppressWarnings("hiding")
        public static final int play_textcommon_marginRight = 2131167127;
        @SuppressWarnings("hiding")
        public static final int play_textcommon_textSize = 2131167128;
        @SuppressWarnings("hiding")
        public static final int play_title_marginLeft = 2131167129;
        @SuppressWarnings("hiding")
        public static final int play_title_marginTop = 2131167130;
        @SuppressWarnings("hiding")
        public static final int play_title_textsize = 2131167131;
        @SuppressWarnings("hiding")
        public static final int plugin_detail_height_action_button = 2131167305;
        @SuppressWarnings("hiding")
        public static final int plugin_detail_height_download_container_button = 2131167306;
        @SuppressWarnings("hiding")
        public static final int plugin_detail_margin_left_action_button = 2131167307;
        @SuppressWarnings("hiding")
        public static final int plugin_detail_margin_right_action_button = 2131167308;
        @SuppressWarnings("hiding")
        public static final int plugin_detail_margin_top_action_button = 2131167309;
        @SuppressWarnings("hiding")
        public static final int plugin_detail_mergin_top_downloading_container = 2131167310;
        @SuppressWarnings("hiding")
        public static final int plugin_detail_padding_bottom_downloading_container = 2131167311;
        @SuppressWarnings("hiding")
        public static final int plugin_detail_padding_left_downloading_container = 2131167312;
        @SuppressWarnings("hiding")
        public static final int plugin_detail_padding_right_downloading_container = 2131167313;
        @SuppressWarnings("hiding")
        public static final int plugin_detail_padding_top_downloading_container = 2131167314;
        @SuppressWarnings("hiding")
        public static final int plugin_detail_progressbar_text_size_downloading_notice = 2131167315;
        @SuppressWarnings("hiding")
        public static final int plugin_detail_progressbar_text_size_plugin_download_percent = 2131167316;
        @SuppressWarnings("hiding")
        public static final int plugin_detail_progressbar_text_size_plugin_downloaded_size_text_view = 2131167317;
        @SuppressWarnings("hiding")
        public static final int plugin_detail_text_size_action_button = 2131167318;
        @SuppressWarnings("hiding")
        public static final int plugin_detail_text_size_downloading_cancel_button = 2131167319;
        @SuppressWarnings("hiding")
        public static final int plugin_detail_text_size_downloading_pause_button = 2131167320;
        @SuppressWarnings("hiding")
        public static final int plugin_detail_width_download_container_button = 2131167321;
        @SuppressWarnings("hiding")
        public static final int plugin_down_prompt_control_text_size = 2131167322;
        @SuppressWarnings("hiding")
        public static final int plugin_downloading_action = 2131167323;
        @SuppressWarnings("hiding")
        public static final int plugin_popwindow_height = 2131167324;
        @SuppressWarnings("hiding")
        public static final int plugin_size = 2131167325;
        @SuppressWarnings("hiding")
        public static final int pop_google_evaluation_btn_text_size = 2131167326;
        @SuppressWarnings("hiding")
        public static final int pop_google_evaluation_desc_text_size = 2131167327;
        @SuppressWarnings("hiding")
        public static final int pop_google_evaluation_image_bg_height = 2131167328;
        @SuppressWarnings("hiding")
        public static final int pop_google_evaluation_image_bg_padding_bottom = 2131167329;
        @SuppressWarnings("hiding")
        public static final int pop_google_evaluation_image_bg_padding_top = 2131167330;
        @SuppressWarnings("hiding")
        public static final int pop_google_evaluation_image_height = 2131167331;
        @SuppressWarnings("hiding")
        public static final int pop_google_evaluation_image_margin_left = 2131167332;
        @SuppressWarnings("hiding")
        public static final int pop_google_evaluation_image_width = 2131167333;
        @SuppressWarnings("hiding")
        public static final int pop_google_evaluation_layout_height = 2131167334;
        @SuppressWarnings("hiding")
        public static final int pop_google_evaluation_layout_width = 2131167335;
        @SuppressWarnings("hiding")
        public static final int poster_button_h = 2131167336;
        @SuppressWarnings("hiding")
        public static final int poster_button_w = 2131167337;
        @SuppressWarnings("hiding")
        public static final int pps_empty_text = 2131167349;
        @SuppressWarnings("hiding")
        public static final int pull_to_refresh_width = 2131167362;
        @SuppressWarnings("hiding")
        public static final int qqzone_icon_button_marginRight = 2131167368;
        @SuppressWarnings("hiding")
        public static final int qqzone_icon_button_width = 2131167369;
        @SuppressWarnings("hiding")
        public static final int qqzone_icon_paddingBottom = 2131167370;
        @SuppressWarnings("hiding")
        public static final int qqzone_icon_paddingLeft = 2131167371;
        @SuppressWarnings("hiding")
        public static final int qqzone_icon_paddingTop = 2131167372;
        @SuppressWarnings("hiding")
        public static final int qqzone_icon_text_marginLeft = 2131167373;
        @SuppressWarnings("hiding")
        public static final int qqzone_icon_text_textSize = 2131167374;
        @SuppressWarnings("hiding")
        public static final int register_cancel_button_length = 2131167441;
        @SuppressWarnings("hiding")
        public static final int search_filter_content_size = 2131167443;
        @SuppressWarnings("hiding")
        public static final int search_filter_title_size = 2131167444;
        @SuppressWarnings("hiding")
        public static final int sliding_h = 2131167452;
        @SuppressWarnings("hiding")
        public static final int sliding_t = 2131167453;
        @SuppressWarnings("hiding")
        public static final int sliding_w = 2131167454;
        @SuppressWarnings("hiding")
        public static final int slidingdot_h = 2131167455;
        @SuppressWarnings("hiding")
        public static final int slidingdot_w = 2131167456;
        @SuppressWarnings("hiding")
        public static final int snsBtnLinearLayout_margin_top = 2131167457;
        @SuppressWarnings("hiding")
        public static final int sns_bind_listLayout_margin_left = 2131167458;
        @SuppressWarnings("hiding")
        public static final int sns_bind_listLayout_margin_right = 2131167459;
        @SuppressWarnings("hiding")
        public static final int spitslot_color_block_width = 2131167460;
        @SuppressWarnings("hiding")
        public static final int spitslot_drawable_padding = 2131167461;
        @SuppressWarnings("hiding")
        public static final int spitslot_font_big = 2131167462;
        @SuppressWarnings("hiding")
        public static final int spitslot_font_small = 2131167463;
        @SuppressWarnings("hiding")
        public static final int spitslot_padding_big = 2131167464;
        @SuppressWarnings("hiding")
        public static final int spitslot_padding_small = 2131167465;
        @SuppressWarnings("hiding")
        public static final int star_career_birth_margin_top_bottom = 2131167466;
        @SuppressWarnings("hiding")
        public static final int star_circle_img_margin_top = 2131167467;
        @SuppressWarnings("hiding")
        public static final int star_circle_size = 2131167468;
        @SuppressWarnings("hiding")
        public static final int star_height_local_margin_top = 2131167469;
        @SuppressWarnings("hiding")
        public static final int star_info_margin_left = 2131167470;
        @SuppressWarnings("hiding")
        public static final int text_h = 2131167481;
        @SuppressWarnings("hiding")
        public static final int text_t = 2131167482;
        @SuppressWarnings("hiding")
        public static final int text_w = 2131167483;
        @SuppressWarnings("hiding")
        public static final int toast_y_offset = 2131167487;
        @SuppressWarnings("hiding")
        public static final int top_info_LinearLayout_marginLeft = 2131167496;
        @SuppressWarnings("hiding")
        public static final int top_info_LinearLayout_marginRight = 2131167497;
        @SuppressWarnings("hiding")
        public static final int top_info_LinearLayout_marginTop = 2131167498;
        @SuppressWarnings("hiding")
        public static final int tv_account_tag_l_marginTop = 2131167499;
        @SuppressWarnings("hiding")
        public static final int tv_account_tag_l_textSize = 2131167500;
        @SuppressWarnings("hiding")
        public static final int tv_bind_share_platform_l_marginBottom = 2131167501;
        @SuppressWarnings("hiding")
        public static final int tv_bind_share_platform_l_marginLeft = 2131167502;
        @SuppressWarnings("hiding")
        public static final int tv_bind_share_platform_l_marginRight = 2131167503;
        @SuppressWarnings("hiding")
        public static final int tv_bind_share_platform_l_marginTop = 2131167504;
        @SuppressWarnings("hiding")
        public static final int tv_bind_share_platform_l_textSize = 2131167505;
        @SuppressWarnings("hiding")
        public static final int tv_openning_vip_login_state_l_marginTop = 2131167506;
        @SuppressWarnings("hiding")
        public static final int tv_openning_vip_login_state_l_textSize = 2131167507;
        @SuppressWarnings("hiding")
        public static final int type_msg2_marginLeft = 2131167508;
        @SuppressWarnings("hiding")
        public static final int type_msg2_marginRight = 2131167509;
        @SuppressWarnings("hiding")
        public static final int type_msg2_marginTop = 2131167510;
        @SuppressWarnings("hiding")
        public static final int type_msg2_textSize = 2131167511;
        @SuppressWarnings("hiding")
        public static final int type_msg3_height = 2131167512;
        @SuppressWarnings("hiding")
        public static final int type_msg3_marginBottom = 2131167513;
        @SuppressWarnings("hiding")
        public static final int type_msg3_marginRight = 2131167514;
        @SuppressWarnings("hiding")
        public static final int type_msg3_marginTop = 2131167515;
        @SuppressWarnings("hiding")
        public static final int type_msg3_textSize = 2131167516;
        @SuppressWarnings("hiding")
        public static final int type_msg3_width = 2131167517;
        @SuppressWarnings("hiding")
        public static final int type_msg_layout_paddingBottom = 2131167518;
        @SuppressWarnings("hiding")
        public static final int type_msg_layout_paddingLeft = 2131167519;
        @SuppressWarnings("hiding")
        public static final int type_msg_layout_paddingTop = 2131167520;
        @SuppressWarnings("hiding")
        public static final int type_msg_textSize = 2131167521;
        @SuppressWarnings("hiding")
        public static final int v1_boo_h = 2131167522;
        @SuppressWarnings("hiding")
        public static final int v1_boo_t = 2131167523;
        @SuppressWarnings("hiding")
        public static final int v1_boo_w = 2131167524;
        @SuppressWarnings("hiding")
        public static final int v1_cloud1_h = 2131167525;
        @SuppressWarnings("hiding")
        public static final int v1_cloud1_t = 2131167526;
        @SuppressWarnings("hiding")
        public static final int v1_cloud1_w = 2131167527;
        @SuppressWarnings("hiding")
        public static final int v1_cloud2_h = 2131167528;
        @SuppressWarnings("hiding")
        public static final int v1_cloud2_t = 2131167529;
        @SuppressWarnings("hiding")
        public static final int v1_cloud2_w = 2131167530;
        @SuppressWarnings("hiding")
        public static final int v1_earth_h = 2131167531;
        @SuppressWarnings("hiding")
        public static final int v1_earth_t = 2131167532;
        @SuppressWarnings("hiding")
        public static final int v1_earth_w = 2131167533;
        @SuppressWarnings("hiding")
        public static final int v1_line_h = 2131167534;
        @SuppressWarnings("hiding")
        public static final int v1_line_t = 2131167535;
        @SuppressWarnings("hiding")
        public static final int v1_line_w = 2131167536;
        @SuppressWarnings("hiding")
        public static final int v1_plane_h = 2131167540;
        @SuppressWarnings("hiding")
        public static final int v1_plane_t = 2131167541;
        @SuppressWarnings("hiding")
        public static final int v1_plane_w = 2131167542;
        @SuppressWarnings("hiding")
        public static final int v1_text1_h = 2131167543;
        @SuppressWarnings("hiding")
        public static final int v1_text1_t = 2131167544;
        @SuppressWarnings("hiding")
        public static final int v1_text1_w = 2131167545;
        @SuppressWarnings("hiding")
        public static final int v1_text2_h = 2131167546;
        @SuppressWarnings("hiding")
        public static final int v1_text2_t = 2131167547;
        @SuppressWarnings("hiding")
        public static final int v1_text2_w = 2131167548;
        @SuppressWarnings("hiding")
        public static final int v2_cloud_h = 2131167549;
        @SuppressWarnings("hiding")
        public static final int v2_cloud_t = 2131167550;
        @SuppressWarnings("hiding")
        public static final int v2_cloud_w = 2131167551;
        @SuppressWarnings("hiding")
        public static final int v2_glass_h = 2131167552;
        @SuppressWarnings("hiding")
        public static final int v2_glass_t = 2131167553;
        @SuppressWarnings("hiding")
        public static final int v2_glass_w = 2131167554;
        @SuppressWarnings("hiding")
        public static final int v2_rotate_h = 2131167555;
        @SuppressWarnings("hiding")
        public static final int v2_rotate_t = 2131167556;
        @SuppressWarnings("hiding")
        public static final int v2_rotate_w = 2131167557;
        @SuppressWarnings("hiding")
        public static final int v2_star_h = 2131167558;
        @SuppressWarnings("hiding")
        public static final int v2_star_t = 2131167559;
        @SuppressWarnings("hiding")
        public static final int v2_star_w = 2131167560;
        @SuppressWarnings("hiding")
        public static final int v2_text1_h = 2131167561;
        @SuppressWarnings("hiding")
        public static final int v2_text1_t = 2131167562;
        @SuppressWarnings("hiding")
        public static final int v2_text1_w = 2131167563;
        @SuppressWarnings("hiding")
        public static final int v2_text2_h = 2131167564;
        @SuppressWarnings("hiding")
        public static final int v2_text2_t = 2131167565;
        @SuppressWarnings("hiding")
        public static final int v2_text2_w = 2131167566;
        @SuppressWarnings("hiding")
        public static final int v3_bk_h = 2131167567;
        @SuppressWarnings("hiding")
        public static final int v3_bk_t = 2131167568;
        @SuppressWarnings("hiding")
        public static final int v3_bk_w = 2131167569;
        @SuppressWarnings("hiding")
        public static final int v3_button_h = 2131167570;
        @SuppressWarnings("hiding")
        public static final int v3_button_light_h = 2131167571;
        @SuppressWarnings("hiding")
        public static final int v3_button_light_t = 2131167572;
        @SuppressWarnings("hiding")
        public static final int v3_button_light_w = 2131167573;
        @SuppressWarnings("hiding")
        public static final int v3_button_t = 2131167574;
        @SuppressWarnings("hiding")
        public static final int v3_button_w = 2131167575;
        @SuppressWarnings("hiding")
        public static final int v3_cloud1_h = 2131167576;
        @SuppressWarnings("hiding")
        public static final int v3_cloud1_t = 2131167577;
        @SuppressWarnings("hiding")
        public static final int v3_cloud1_w = 2131167578;
        @SuppressWarnings("hiding")
        public static final int v3_cloud2_h = 2131167579;
        @SuppressWarnings("hiding")
        public static final int v3_cloud2_t = 2131167580;
        @SuppressWarnings("hiding")
        public static final int v3_cloud2_w = 2131167581;
        @SuppressWarnings("hiding")
        public static final int v3_lamp_h = 2131167582;
        @SuppressWarnings("hiding")
        public static final int v3_lamp_t = 2131167583;
        @SuppressWarnings("hiding")
        public static final int v3_lamp_w = 2131167584;
        @SuppressWarnings("hiding")
        public static final int v3_light_h = 2131167585;
        @SuppressWarnings("hiding")
        public static final int v3_light_t = 2131167586;
        @SuppressWarnings("hiding")
        public static final int v3_light_w = 2131167587;
        @SuppressWarnings("hiding")
        public static final int v3_list_button_h = 2131167588;
        @SuppressWarnings("hiding")
        public static final int v3_list_button_w = 2131167589;
        @SuppressWarnings("hiding")
        public static final int v3_mode_layout_t = 2131167590;
        @SuppressWarnings("hiding")
        public static final int v3_moon_h = 2131167591;
        @SuppressWarnings("hiding")
        public static final int v3_moon_t = 2131167592;
        @SuppressWarnings("hiding")
        public static final int v3_moon_w = 2131167593;
        @SuppressWarnings("hiding")
        public static final int v3_poster_button_h = 2131167594;
        @SuppressWarnings("hiding")
        public static final int v3_poster_button_w = 2131167595;
        @SuppressWarnings("hiding")
        public static final int v3_text1_h = 2131167596;
        @SuppressWarnings("hiding")
        public static final int v3_text1_t = 2131167597;
        @SuppressWarnings("hiding")
        public static final int v3_text1_w = 2131167598;
        @SuppressWarnings("hiding")
        public static final int v3_text2_h = 2131167599;
        @SuppressWarnings("hiding")
        public static final int v3_text2_t = 2131167600;
        @SuppressWarnings("hiding")
        public static final int v3_text2_w = 2131167601;
        @SuppressWarnings("hiding")
        public static final int valueble_vip_relativeLayout_marginLeft = 2131167602;
        @SuppressWarnings("hiding")
        public static final int valueble_vip_relativeLayout_marginRight = 2131167603;
        @SuppressWarnings("hiding")
        public static final int valueble_vip_relativeLayout_marginTop = 2131167604;
        @SuppressWarnings("hiding")
        public static final int vip_loading_progress_bar_size = 2131167608;
        @SuppressWarnings("hiding")
        public static final int viplayout_marginLeft = 2131167609;
        @SuppressWarnings("hiding")
        public static final int viplayout_marginRight = 2131167610;
        @SuppressWarnings("hiding")
        public static final int viplayout_marginTop = 2131167611;
        @SuppressWarnings("hiding")
        public static final int wonderfulRecommendedPlayImageMarginRight = 2131167625;
        @SuppressWarnings("hiding")
        public static final int wonderfulRecommendedPlayImageSize = 2131167626;
        @SuppressWarnings("hiding")
        public static final int wonderfulRecommendedPopLeft = 2131167627;
        @SuppressWarnings("hiding")
        public static final int wonderfulRecommendedPopTop = 2131167628;
        @SuppressWarnings("hiding")
        public static final int wonderfulRecommendedPopWidth = 2131167629;
        @SuppressWarnings("hiding")
        public static final int wonderfulRecommendedTextMarginBottom = 2131167630;
        @SuppressWarnings("hiding")
        public static final int wonderfulRecommendedTextMarginTop = 2131167631;
        @SuppressWarnings("hiding")
        public static final int wonderfulRecommendedTextSize = 2131167632;
        @SuppressWarnings("hiding")
        public static final int wonderfulRecommendedTitleLeft = 2131167633;
        @SuppressWarnings("hiding")
        public static final int wonderfulRecommendedTitleMarginTop = 2131167634;
        @SuppressWarnings("hiding")
        public static final int wonderfulRecommendedTitleSize = 2131167635;
        @SuppressWarnings("hiding")
        public static final int wonderfulRecommendedTitleWidth = 2131167636;

        private dimen() {
        }

    }

    public static final class drawable {

        @SuppressWarnings("hiding")
        public static final int add_download_arrow_normal_down2020 = 2131230850;

        @SuppressWarnings("hiding")
        public static final int add_download_arrow_normal_up2020 = 2131230851;

        @SuppressWarnings("hiding")
        public static final int add_download_arrow_vip_down2020 = 2131230852;

        @SuppressWarnings("hiding")
        public static final int add_download_arrow_vip_up2020 = 2131230853;

        @SuppressWarnings("hiding")
        public static final int add_download_bg = 2131230854;

        @SuppressWarnings("hiding")
        public static final int add_download_count_reddot = 2131230855;

        @SuppressWarnings("hiding")
        public static final int add_download_downloading_mask = 2131230856;

        @SuppressWarnings("hiding")
        public static final int add_download_img_bg = 2131230857;

        @SuppressWarnings("hiding")
        public static final int add_download_item_playing_bg = 2131230858;

        @SuppressWarnings("hiding")
        public static final int add_download_land_bg = 2131230859;

        @SuppressWarnings("hiding")
        public static final int add_download_land_unplaying_bg = 2131230860;

        @SuppressWarnings("hiding")
        public static final int add_download_progressbar_bg_novip = 2131230861;

        @SuppressWarnings("hiding")
        public static final int add_download_progressbar_bg_vip = 2131230862;

        @SuppressWarnings("hiding")
        public static final int checkbox_selector = 2131231181;

        @SuppressWarnings("hiding")
        public static final int dlv_paralle_icon;

        @SuppressWarnings("hiding")
        public static final int dlv_reserve_go = 2131231331;

        @SuppressWarnings("hiding")
        public static final int dlv_reserve_icon;

        @SuppressWarnings("hiding")
        public static final int download_app_img_bg = 2131231337;

        @SuppressWarnings("hiding")
        public static final int download_app_item_img_default = 2131231338;

        @SuppressWarnings("hiding")
        public static final int download_back_icon2020 = 2131231339;

        @SuppressWarnings("hiding")
        public static final int download_icon_close_dark = 2131231340;

        @SuppressWarnings("hiding")
        public static final int download_img_bg = 2131231341;

        @SuppressWarnings("hiding")
        public static final int download_item_bg = 2131231342;

        @SuppressWarnings("hiding")
        public static final int download_rec_btn_bg = 2131231343;

        @SuppressWarnings("hiding")
        public static final int download_right_arrow_grey2020 = 2131231344;

        @SuppressWarnings("hiding")
        public static final int download_seek_bar_null_thumb2020 = 2131231345;

        @SuppressWarnings("hiding")
        public static final int download_vip_accelerate_do2020 = 2131231346;

        @SuppressWarnings("hiding")
        public static final int download_vip_accelerate_do_back = 2131231347;

        @SuppressWarnings("hiding")
        public static final int download_vip_accelerate_do_back_grey = 2131231348;

        @SuppressWarnings("hiding")
        public static final int download_vip_accelerate_do_back_press = 2131231349;

        @SuppressWarnings("hiding")
        public static final int download_vip_accelerate_tips = 2131231350;

        @SuppressWarnings("hiding")
        public static final int download_vip_accelerate_try2020 = 2131231351;

        @SuppressWarnings("hiding")
        public static final int download_vip_accelerate_try_back = 2131231352;

        @SuppressWarnings("hiding")
        public static final int download_vip_accelerate_try_back_grey = 2131231353;

        @SuppressWarnings("hiding")
        public static final int download_vip_accelerate_try_back_press = 2131231354;

        @SuppressWarnings("hiding")
        public static final int download_vip_icon26 = 2131231355;

        @SuppressWarnings("hiding")
        public static final int downloading_top_bg = 2131231356;

        @SuppressWarnings("hiding")
        public static final int expire_clear = 2131231385;

        @SuppressWarnings("hiding")
        public static final int expire_clear_disable = 2131231386;

        @SuppressWarnings("hiding")
        public static final int expire_redownload_disable = 2131231387;

        @SuppressWarnings("hiding")
        public static final int expire_redownload_enable = 2131231388;

        @SuppressWarnings("hiding")
        public static final int ic_size_goto_vip = 2131231539;

        @SuppressWarnings("hiding")
        public static final int phone_download_adapp_default = 2131232105;

        @SuppressWarnings("hiding")
        public static final int phone_download_add_more2020 = 2131232106;

        @SuppressWarnings("hiding")
        public static final int phone_download_can_play2020 = 2131232107;

        @SuppressWarnings("hiding")
        public static final int phone_download_center_avator_dust_layout_bg2020 = 2131232108;

        @SuppressWarnings("hiding")
        public static final int phone_download_checkbox_normal = 2131232109;

        @SuppressWarnings("hiding")
        public static final int phone_download_checkbox_selected = 2131232110;

        @SuppressWarnings("hiding")
        public static final int phone_download_clean_ui_delete_button_selector = 2131232111;

        @SuppressWarnings("hiding")
        public static final int phone_download_common_h_default = 2131232112;

        @SuppressWarnings("hiding")
        public static final int phone_download_common_v_default = 2131232113;

        @SuppressWarnings("hiding")
        public static final int phone_download_default2020 = 2131232114;

        @SuppressWarnings("hiding")
        public static final int phone_download_downloading2020 = 2131232115;

        @SuppressWarnings("hiding")
        public static final int phone_download_episode_listview_header_bg2020 = 2131232116;

        @SuppressWarnings("hiding")
        public static final int phone_download_expire_button = 2131232117;

        @SuppressWarnings("hiding")
        public static final int phone_download_expired_clear = 2131232118;

        @SuppressWarnings("hiding")
        public static final int phone_download_expired_redownload = 2131232119;

        @SuppressWarnings("hiding")
        public static final int phone_download_failed2020 = 2131232120;

        @SuppressWarnings("hiding")
        public static final int phone_download_localvideo_scan_bg = 2131232121;

        @SuppressWarnings("hiding")
        public static final int phone_download_new2020 = 2131232122;

        @SuppressWarnings("hiding")
        public static final int phone_download_operator_bg = 2131232125;

        @SuppressWarnings("hiding")
        public static final int phone_download_operator_bg2020 = 2131232126;

        @SuppressWarnings("hiding")
        public static final int phone_download_operator_bg_press = 2131232127;

        @SuppressWarnings("hiding")
        public static final int phone_download_operator_start_all2020 = 2131232128;

        @SuppressWarnings("hiding")
        public static final int phone_download_operator_stop_all2020 = 2131232129;

        @SuppressWarnings("hiding")
        public static final int phone_download_pause2020 = 2131232130;

        @SuppressWarnings("hiding")
        public static final int phone_download_progress = 2131232131;

        @SuppressWarnings("hiding")
        public static final int phone_download_progress_bg_gold2020 = 2131232132;

        @SuppressWarnings("hiding")
        public static final int phone_download_progress_bg_green2020 = 2131232134;

        @SuppressWarnings("hiding")
        public static final int phone_download_progress_bg_grey2020 = 2131232135;

        @SuppressWarnings("hiding")
        public static final int phone_download_vip_accelerate_tips_delete = 2131232136;

        @SuppressWarnings("hiding")
        public static final int phone_download_vip_accelerate_tips_icon = 2131232137;

        @SuppressWarnings("hiding")
        public static final int phone_download_vip_accelerate_tips_icon2020 = 2131232138;

        @SuppressWarnings("hiding")
        public static final int phone_search_scanning_n = 2131232147;

        @SuppressWarnings("hiding")
        public static final int phone_search_scanning_p = 2131232148;

        @SuppressWarnings("hiding")
        public static final int player_download_flag_grid_error_light = 2131232252;

        @SuppressWarnings("hiding")
        public static final int player_download_flag_grid_finished = 2131232253;

        @SuppressWarnings("hiding")
        public static final int player_download_flag_grid_finished_light = 2131232254;

        @SuppressWarnings("hiding")
        public static final int player_download_flag_grid_ing = 2131232255;

        @SuppressWarnings("hiding")
        public static final int player_download_flag_grid_ing_light = 2131232256;

        @SuppressWarnings("hiding")
        public static final int player_download_flag_grid_reserved_light = 2131232257;

        @SuppressWarnings("hiding")
        public static final int player_download_flag_grid_unable_land = 2131232258;

        @SuppressWarnings("hiding")
        public static final int player_download_flag_grid_unable_light = 2131232259;

        @SuppressWarnings("hiding")
        public static final int player_download_flag_list_error = 2131232260;

        @SuppressWarnings("hiding")
        public static final int player_download_flag_list_finished = 2131232261;

        @SuppressWarnings("hiding")
        public static final int player_download_flag_list_ing = 2131232262;

        @SuppressWarnings("hiding")
        public static final int player_download_flag_list_reserved = 2131232263;

        @SuppressWarnings("hiding")
        public static final int player_download_flag_list_unable = 2131232264;

        @SuppressWarnings("hiding")
        public static final int player_download_flag_list_unable_land = 2131232265;

        @SuppressWarnings("hiding")
        public static final int player_landscape_download_item_playing_ripple_bg = 2131232331;

        @SuppressWarnings("hiding")
        public static final int player_landscape_download_item_ripple_bg = 2131232332;

        @SuppressWarnings("hiding")
        public static final int player_portrait_common_album_download_halfbg_new = 2131232427;

        @SuppressWarnings("hiding")
        public static final int player_portrait_download_item_ripple_bg = 2131232429;

        @SuppressWarnings("hiding")
        public static final int player_top_right_corner_trailer = 2131232483;

        @SuppressWarnings("hiding")
        public static final int qiyi_vip_pre_ad_time_tips_crown_player = 2131232878;

        @SuppressWarnings("hiding")
        public static final int qiyi_vip_pre_ad_tips_shape = 2131232879;

        @SuppressWarnings("hiding")
        public static final int qiyi_vip_pre_ad_tips_shape_play = 2131232880;

        @SuppressWarnings("hiding")
        public static final int qylt_add_download_arrow_normal = 2131232976;

        @SuppressWarnings("hiding")
        public static final int qylt_add_download_arrow_normal_down = 2131232977;

        @SuppressWarnings("hiding")
        public static final int qylt_add_download_arrow_normal_up = 2131232978;

        @SuppressWarnings("hiding")
        public static final int qylt_add_download_arrow_vip = 2131232979;

        @SuppressWarnings("hiding")
        public static final int qylt_add_download_arrow_vip_down = 2131232980;

        @SuppressWarnings("hiding")
        public static final int qylt_add_download_arrow_vip_up = 2131232981;

        @SuppressWarnings("hiding")
        public static final int qylt_add_download_count_reddot = 2131232982;

        @SuppressWarnings("hiding")
        public static final int qylt_add_download_vip_markview_background = 2131232983;

        @SuppressWarnings("hiding")
        public static final int qylt_download_bg = 2131233025;

        @SuppressWarnings("hiding")
        public static final int qylt_download_bg_circle = 2131233026;

        @SuppressWarnings("hiding")
        public static final int qylt_download_bg_circle_gray = 2131233027;

        @SuppressWarnings("hiding")
        public static final int qylt_download_block_dialog_link_icon = 2131233028;

        @SuppressWarnings("hiding")
        public static final int qylt_download_common_pause = 2131233029;

        @SuppressWarnings("hiding")
        public static final int qylt_download_icon_close_light = 2131233030;

        @SuppressWarnings("hiding")
        public static final int qylt_download_vip_close = 2131233032;

        @SuppressWarnings("hiding")
        public static final int qylt_download_vip_pause = 2131233033;

        @SuppressWarnings("hiding")
        public static final int qylt_download_vip_speed_bg = 2131233034;

        @SuppressWarnings("hiding")
        public static final int qylt_download_wait = 2131233035;

        @SuppressWarnings("hiding")
        public static final int qylt_downloading_complete = 2131233036;

        @SuppressWarnings("hiding")
        public static final int qylt_drag_selected_icon = 2131233037;

        @SuppressWarnings("hiding")
        public static final int qylt_ic_size_goto_vip = 2131233045;

        @SuppressWarnings("hiding")
        public static final int qylt_land_downloading_bg = 2131233047;

        @SuppressWarnings("hiding")
        public static final int qylt_my_history_login_btn_bg = 2131233068;

        @SuppressWarnings("hiding")
        public static final int qylt_sport_vip_dl_tag = 2131233126;

        @SuppressWarnings("hiding")
        public static final int qylt_waiting_download_bg = 2131233183;

        @SuppressWarnings("hiding")
        public static final int qylt_waiting_download_icon = 2131233184;

        @SuppressWarnings("hiding")
        public static final int text_dust_bg2020 = 2131233486;

        static {
            dlv_paralle_icon = 2131231330;
            dlv_reserve_icon = 2131231332;
        }

        private drawable() {
        }

    }

    public static final class id {

        @SuppressWarnings("hiding")
        public static final int add_more_and_wifi_auto_layout = 2131296366;

        @SuppressWarnings("hiding")
        public static final int album_img = 2131296395;

        @SuppressWarnings("hiding")
        public static final int album_img_view = 2131296396;

        @SuppressWarnings("hiding")
        public static final int album_meta0 = 2131296397;

        @SuppressWarnings("hiding")
        public static final int album_model = 2131296398;

        @SuppressWarnings("hiding")
        public static final int blockLayout = 2131296611;

        @SuppressWarnings("hiding")
        public static final int bottom_placeholder = 2131296659;

        @SuppressWarnings("hiding")
        public static final int check_download_list_tv = 2131296917;

        @SuppressWarnings("hiding")
        public static final int clean_ui_bottom_layout = 2131296938;

        @SuppressWarnings("hiding")
        public static final int clean_ui_bttom_layout = 2131296939;

        @SuppressWarnings("hiding")
        public static final int clean_ui_checkbox = 2131296940;

        @SuppressWarnings("hiding")
        public static final int clean_ui_listview = 2131296941;

        @SuppressWarnings("hiding")
        public static final int clean_ui_top_layout = 2131296942;

        @SuppressWarnings("hiding")
        public static final int clean_ui_top_line = 2131296943;

        @SuppressWarnings("hiding")
        public static final int clean_ui_tv_checkbox_title = 2131296944;

        @SuppressWarnings("hiding")
        public static final int clean_ui_tv_clean_size = 2131296945;

        @SuppressWarnings("hiding")
        public static final int clean_ui_tv_clean_tips = 2131296946;

        @SuppressWarnings("hiding")
        public static final int clean_ui_tv_close = 2131296947;

        @SuppressWarnings("hiding")
        public static final int clean_ui_tv_delete = 2131296948;

        @SuppressWarnings("hiding")
        public static final int clean_ui_tv_title = 2131296949;

        @SuppressWarnings("hiding")
        public static final int content;

        @SuppressWarnings("hiding")
        public static final int deleteMenuLayout = 2131297104;

        @SuppressWarnings("hiding")
        public static final int div3 = 2131297171;

        @SuppressWarnings("hiding")
        public static final int div_rl = 2131297172;

        @SuppressWarnings("hiding")
        public static final int downloadButtonView = 2131297201;

        @SuppressWarnings("hiding")
        public static final int download_all = 2131297202;

        @SuppressWarnings("hiding")
        public static final int download_flag = 2131297204;

        @SuppressWarnings("hiding")
        public static final int download_flag_bg = 2131297205;

        @SuppressWarnings("hiding")
        public static final int download_flag_layout = 2131297206;

        @SuppressWarnings("hiding")
        public static final int download_item_layout = 2131297208;

        @SuppressWarnings("hiding")
        public static final int download_size_vip_tip = 2131297209;

        @SuppressWarnings("hiding")
        public static final int download_size_vip_tip2 = 2131297210;

        @SuppressWarnings("hiding")
        public static final int download_status_iv = 2131297211;

        @SuppressWarnings("hiding")
        public static final int download_status_layout = 2131297212;

        @SuppressWarnings("hiding")
        public static final int download_status_mask = 2131297213;

        @SuppressWarnings("hiding")
        public static final int download_status_progress = 2131297214;

        @SuppressWarnings("hiding")
        public static final int download_status_tv = 2131297215;

        @SuppressWarnings("hiding")
        public static final int downloadcount = 2131297216;

        @SuppressWarnings("hiding")
        public static final int downloading = 2131297217;

        @SuppressWarnings("hiding")
        public static final int downloading_flag = 2131297218;

        @SuppressWarnings("hiding")
        public static final int drag_selected_icon = 2131297229;

        @SuppressWarnings("hiding")
        public static final int frameLayout = 2131297465;

        @SuppressWarnings("hiding")
        public static final int header_layout = 2131297590;

        @SuppressWarnings("hiding")
        public static final int iv_adapp_icon = 2131297901;

        @SuppressWarnings("hiding")
        public static final int iv_icon;

        @SuppressWarnings("hiding")
        public static final int iv_operate = 2131297945;

        @SuppressWarnings("hiding")
        public static final int iv_up_arrow = 2131297970;

        @SuppressWarnings("hiding")
        public static final int layout_download_footer_normal = 2131298060;

        @SuppressWarnings("hiding")
        public static final int line = 2131298137;

        @SuppressWarnings("hiding")
        public static final int line_one = 2131298156;

        @SuppressWarnings("hiding")
        public static final int ll_content;

        @SuppressWarnings("hiding")
        public static final int ll_section_index = 2131298219;

        @SuppressWarnings("hiding")
        public static final int ll_size_vip_tip = 2131298226;

        @SuppressWarnings("hiding")
        public static final int loading_view;

        @SuppressWarnings("hiding")
        public static final int menu_item_delete_video = 2131298397;

        @SuppressWarnings("hiding")
        public static final int menu_item_select_all = 2131298399;

        @SuppressWarnings("hiding")
        public static final int message = 2131298405;

        @SuppressWarnings("hiding")
        public static final int offline_clean_item_checkbox = 2131298827;

        @SuppressWarnings("hiding")
        public static final int offline_clean_item_checkbox_title = 2131298828;

        @SuppressWarnings("hiding")
        public static final int offline_clean_item_vertical_line = 2131298829;

        @SuppressWarnings("hiding")
        public static final int offline_clean_item_video_size = 2131298830;

        @SuppressWarnings("hiding")
        public static final int offline_clean_item_video_status = 2131298831;

        @SuppressWarnings("hiding")
        public static final int offline_item_layout = 2131298832;

        @SuppressWarnings("hiding")
        public static final int operate_task_layout = 2131298870;

        @SuppressWarnings("hiding")
        public static final int operate_task_layout_wrapper = 2131298871;

        @SuppressWarnings("hiding")
        public static final int operate_view = 2131298872;

        @SuppressWarnings("hiding")
        public static final int paralle_layout = 2131298958;

        @SuppressWarnings("hiding")
        public static final int phoneDownloadProgressBarNew = 2131298973;

        @SuppressWarnings("hiding")
        public static final int phoneDownloadSdcard = 2131298974;

        @SuppressWarnings("hiding")
        public static final int phoneDownloadSdcardLayout = 2131298975;

        @SuppressWarnings("hiding")
        public static final int phone_background_img = 2131298987;

        @SuppressWarnings("hiding")
        public static final int phone_download_action_edit = 2131298991;

        @SuppressWarnings("hiding")
        public static final int phone_download_add_more_layout = 2131298992;

        @SuppressWarnings("hiding")
        public static final int phone_download_delete_checkbox = 2131298993;

        @SuppressWarnings("hiding")
        public static final int phone_download_iv_my_adapp = 2131298994;

        @SuppressWarnings("hiding")
        public static final int phone_download_local_video_arrow = 2131298995;

        @SuppressWarnings("hiding")
        public static final int phone_download_local_video_rl_layout = 2131298996;

        @SuppressWarnings("hiding")
        public static final int phone_download_myapp_gridview_item = 2131298997;

        @SuppressWarnings("hiding")
        public static final int phone_download_no_item = 2131298998;

        @SuppressWarnings("hiding")
        public static final int phone_download_other_entrance = 2131298999;

        @SuppressWarnings("hiding")
        public static final int phone_download_rl_my_adapp = 2131299000;

        @SuppressWarnings("hiding")
        public static final int phone_download_router_arrow = 2131299001;

        @SuppressWarnings("hiding")
        public static final int phone_download_router_rl_layout = 2131299002;

        @SuppressWarnings("hiding")
        public static final int phone_download_title_bar = 2131299003;

        @SuppressWarnings("hiding")
        public static final int phone_tv_app = 2131299034;

        @SuppressWarnings("hiding")
        public static final int phone_tv_local_video = 2131299035;

        @SuppressWarnings("hiding")
        public static final int playControlEpisodeAdapterImg = 2131299089;

        @SuppressWarnings("hiding")
        public static final int playControlEpisodeAdapterImgBg = 2131299090;

        @SuppressWarnings("hiding")
        public static final int playControlEpisodeAdapterImgTrailer = 2131299091;

        @SuppressWarnings("hiding")
        public static final int playControlEpisodeAdapterTxt = 2131299092;

        @SuppressWarnings("hiding")
        public static final int playing = 2131299431;

        @SuppressWarnings("hiding")
        public static final int playing_layout = 2131299432;

        @SuppressWarnings("hiding")
        public static final int progress;

        @SuppressWarnings("hiding")
        public static final int qylt_download_data = 2131299994;

        @SuppressWarnings("hiding")
        public static final int qylt_download_speed = 2131299995;

        @SuppressWarnings("hiding")
        public static final int qylt_download_warn_sub_title = 2131299996;

        @SuppressWarnings("hiding")
        public static final int qylt_download_warn_title = 2131299997;

        @SuppressWarnings("hiding")
        public static final int qylt_episode_download_flag_layout = 2131299998;

        @SuppressWarnings("hiding")
        public static final int qylt_play_mask = 2131300020;

        @SuppressWarnings("hiding")
        public static final int qylt_select_download_video_container = 2131300042;

        @SuppressWarnings("hiding")
        public static final int qylt_variety_date = 2131300048;

        @SuppressWarnings("hiding")
        public static final int rl_myappui = 2131300280;

        @SuppressWarnings("hiding")
        public static final int rv_myappui = 2131300345;

        @SuppressWarnings("hiding")
        public static final int start_or_stop_layout = 2131300719;

        @SuppressWarnings("hiding")
        public static final int sub_parent = 2131300754;

        @SuppressWarnings("hiding")
        public static final int task_base_app_init_cache;

        @SuppressWarnings("hiding")
        public static final int task_download_cache_preload_from_db;

        @SuppressWarnings("hiding")
        public static final int tips;

        @SuppressWarnings("hiding")
        public static final int tips_image;

        @SuppressWarnings("hiding")
        public static final int todownload_layout = 2131301080;

        @SuppressWarnings("hiding")
        public static final int todownload_layout_viewstub = 2131301081;

        @SuppressWarnings("hiding")
        public static final int tv_adapp_name = 2131301160;

        @SuppressWarnings("hiding")
        public static final int tv_adapp_size = 2131301161;

        @SuppressWarnings("hiding")
        public static final int tv_adapp_state = 2131301162;

        @SuppressWarnings("hiding")
        public static final int tv_dl_left;

        @SuppressWarnings("hiding")
        public static final int tv_dl_right;

        @SuppressWarnings("hiding")
        public static final int tv_dl_title;

        @SuppressWarnings("hiding")
        public static final int tv_expire_clear = 2131301215;

        @SuppressWarnings("hiding")
        public static final int tv_expire_count = 2131301216;

        @SuppressWarnings("hiding")
        public static final int tv_expire_n = 2131301217;

        @SuppressWarnings("hiding")
        public static final int tv_expire_reall = 2131301218;

        @SuppressWarnings("hiding")
        public static final int tv_expire_y = 2131301219;

        @SuppressWarnings("hiding")
        public static final int tv_paralle_num = 2131301287;

        @SuppressWarnings("hiding")
        public static final int tv_paralle_num_intro = 2131301288;

        @SuppressWarnings("hiding")
        public static final int tv_toast;

        @SuppressWarnings("hiding")
        public static final int tv_transfer_title = 2131301364;

        static {
            content = 2131297017;
            iv_icon = 2131297927;
            ll_content = 2131298186;
            loading_view = 2131298254;
            progress = 2131299523;
            task_base_app_init_cache = 2131300879;
            task_download_cache_preload_from_db = 2131300896;
            tips = 2131301013;
            tips_image = 2131301020;
            tv_dl_left = 2131301203;
            tv_dl_right = 2131301204;
            tv_dl_title = 2131301205;
            tv_toast = 2131301361;
        }

        private id() {
        }

    }

    public static final class layout {

        @SuppressWarnings("hiding")
        public static final int dlv_vexp_task_tips;

        @SuppressWarnings("hiding")
        public static final int download_more_activity = 2131493050;

        @SuppressWarnings("hiding")
        public static final int layout_progress = 2131493262;

        @SuppressWarnings("hiding")
        public static final int phone_download_common_loadingview = 2131493441;

        @SuppressWarnings("hiding")
        public static final int phone_download_episode_listview_header = 2131493442;

        @SuppressWarnings("hiding")
        public static final int phone_download_episode_listview_header2020 = 2131493443;

        @SuppressWarnings("hiding")
        public static final int phone_download_expire_section = 2131493444;

        @SuppressWarnings("hiding")
        public static final int phone_download_myappui_item = 2131493445;

        @SuppressWarnings("hiding")
        public static final int phone_download_offline_clean_listview_item = 2131493446;

        @SuppressWarnings("hiding")
        public static final int phone_download_offline_clean_ui = 2131493447;

        @SuppressWarnings("hiding")
        public static final int phone_download_paralle_vip_toast = 2131493448;

        @SuppressWarnings("hiding")
        public static final int phone_download_priority_dialog;

        @SuppressWarnings("hiding")
        public static final int phone_download_section_index = 2131493450;

        @SuppressWarnings("hiding")
        public static final int phone_download_storage2020 = 2131493451;

        @SuppressWarnings("hiding")
        public static final int phone_download_view_panel;

        @SuppressWarnings("hiding")
        public static final int player_download_multi_episode2_bottom_layout = 2131493467;

        @SuppressWarnings("hiding")
        public static final int player_download_multi_episode_todownload_layout = 2131493468;

        @SuppressWarnings("hiding")
        public static final int qylt_add_download_vip_mark_view = 2131493809;

        @SuppressWarnings("hiding")
        public static final int qylt_download_watch_ad = 2131493811;

        @SuppressWarnings("hiding")
        public static final int qylt_phone_download_myapp_ui = 2131493816;

        @SuppressWarnings("hiding")
        public static final int qylt_player_portrait_common_album_model_download = 2131493835;

        @SuppressWarnings("hiding")
        public static final int qylt_select_download_video_main = 2131493842;

        @SuppressWarnings("hiding")
        public static final int qylt_video_episode_download_griditem = 2131493843;

        static {
            dlv_vexp_task_tips = 2131493049;
            phone_download_priority_dialog = 2131493449;
            phone_download_view_panel = 2131493452;
        }

        private layout() {
        }

    }

    public static final class menu {

        @SuppressWarnings("hiding")
        public static final int phone_download_title_menu = 2131623938;

        private menu() {
        }

    }

    public static final class string {

        @SuppressWarnings("hiding")
        public static final int account_forbidden_serious_and_contact_us = 2131886109;

        @SuppressWarnings("hiding")
        public static final int add_download_1080_P_60 = 2131886123;

        @SuppressWarnings("hiding")
        public static final int add_download_done = 2131886124;

        @SuppressWarnings("hiding")
        public static final int add_download_error = 2131886125;

        @SuppressWarnings("hiding")
        public static final int add_download_limit = 2131886126;

        @SuppressWarnings("hiding")
        public static final int add_download_queued = 2131886127;

        @SuppressWarnings("hiding")
        public static final int add_download_reserved = 2131886128;

        @SuppressWarnings("hiding")
        public static final int buy_vip_to_watch = 2131886295;

        @SuppressWarnings("hiding")
        public static final int dlv_can_play_tips = 2131886791;

        @SuppressWarnings("hiding")
        public static final int dlv_can_play_tips_vip = 2131886792;

        @SuppressWarnings("hiding")
        public static final int dlv_download = 2131886793;

        @SuppressWarnings("hiding")
        public static final int dlv_paralle_tips = 2131886796;

        @SuppressWarnings("hiding")
        public static final int dlv_paralle_v0_tips = 2131886797;

        @SuppressWarnings("hiding")
        public static final int dlv_paralle_v1_tips = 2131886798;

        @SuppressWarnings("hiding")
        public static final int dlv_paralle_v5 = 2131886799;

        @SuppressWarnings("hiding")
        public static final int dlv_paralle_v5_dialog_right = 2131886800;

        @SuppressWarnings("hiding")
        public static final int dlv_paralle_v5_dialog_text = 2131886801;

        @SuppressWarnings("hiding")
        public static final int dlv_paralle_v5_dialog_title = 2131886802;

        @SuppressWarnings("hiding")
        public static final int dlv_paralle_v5_tips = 2131886803;

        @SuppressWarnings("hiding")
        public static final int dlv_vexp_task_paralle;

        @SuppressWarnings("hiding")
        public static final int dlv_vexp_task_reserve;

        @SuppressWarnings("hiding")
        public static final int dlv_video = 2131886806;

        @SuppressWarnings("hiding")
        public static final int downloadAppFailureTitle = 2131886808;

        @SuppressWarnings("hiding")
        public static final int download_failed = 2131886809;

        @SuppressWarnings("hiding")
        public static final int download_failed_and_retry = 2131886810;

        @SuppressWarnings("hiding")
        public static final int download_get_vip = 2131886811;

        @SuppressWarnings("hiding")
        public static final int download_more = 2131886812;

        @SuppressWarnings("hiding")
        public static final int download_pause;

        @SuppressWarnings("hiding")
        public static final int download_recommend = 2131886820;

        @SuppressWarnings("hiding")
        public static final int download_recommend_btn = 2131886821;

        @SuppressWarnings("hiding")
        public static final int download_video_clean_tips = 2131886822;

        @SuppressWarnings("hiding")
        public static final int download_video_clean_tips_clean = 2131886823;

        @SuppressWarnings("hiding")
        public static final int download_video_clean_tips_set = 2131886824;

        @SuppressWarnings("hiding")
        public static final int download_video_empty_tips = 2131886825;

        @SuppressWarnings("hiding")
        public static final int download_video_empty_tips_rec = 2131886826;

        @SuppressWarnings("hiding")
        public static final int download_vip_accelerate_begin = 2131886827;

        @SuppressWarnings("hiding")
        public static final int download_vip_accelerate_over = 2131886828;

        @SuppressWarnings("hiding")
        public static final int download_vip_accelerate_start = 2131886829;

        @SuppressWarnings("hiding")
        public static final int download_vip_accelerate_try = 2131886830;

        @SuppressWarnings("hiding")
        public static final int empty_data;

        @SuppressWarnings("hiding")
        public static final int error_info_download_suspend_forever = 2131886861;

        @SuppressWarnings("hiding")
        public static final int error_info_download_suspend_temporary = 2131886862;

        @SuppressWarnings("hiding")
        public static final int immediate_clean;

        @SuppressWarnings("hiding")
        public static final int loading_data;

        @SuppressWarnings("hiding")
        public static final int menu_phone_download_remove = 2131887241;

        @SuppressWarnings("hiding")
        public static final int my_adapp = 2131887334;

        @SuppressWarnings("hiding")
        public static final int my_adapp_download = 2131887335;

        @SuppressWarnings("hiding")
        public static final int my_adapp_go_install = 2131887336;

        @SuppressWarnings("hiding")
        public static final int net_busy;

        @SuppressWarnings("hiding")
        public static final int open_switch = 2131887381;

        @SuppressWarnings("hiding")
        public static final int permission_not_grannted_storage = 2131887414;

        @SuppressWarnings("hiding")
        public static final int phone_ad_apk_install;

        @SuppressWarnings("hiding")
        public static final int phone_ad_apk_open;

        @SuppressWarnings("hiding")
        public static final int phone_ad_download_continue;

        @SuppressWarnings("hiding")
        public static final int phone_ad_download_restart;

        @SuppressWarnings("hiding")
        public static final int phone_ad_download_start;

        @SuppressWarnings("hiding")
        public static final int phone_ad_download_wait;

        @SuppressWarnings("hiding")
        public static final int phone_bottom_delete_text_no_num = 2131887423;

        @SuppressWarnings("hiding")
        public static final int phone_bottom_select_all_text = 2131887426;

        @SuppressWarnings("hiding")
        public static final int phone_bottom_unselect_all_text = 2131887427;

        @SuppressWarnings("hiding")
        public static final int phone_detail_order = 2131887432;

        @SuppressWarnings("hiding")
        public static final int phone_download_Insufficient_storage_space = 2131887433;

        @SuppressWarnings("hiding")
        public static final int phone_download_Insufficient_storage_space_old = 2131887434;

        @SuppressWarnings("hiding")
        public static final int phone_download_adappui_empty = 2131887435;

        @SuppressWarnings("hiding")
        public static final int phone_download_add_success;

        @SuppressWarnings("hiding")
        public static final int phone_download_add_success_do_not_download_tips;

        @SuppressWarnings("hiding")
        public static final int phone_download_add_success_in_mobile;

        @SuppressWarnings("hiding")
        public static final int phone_download_add_task_success;

        @SuppressWarnings("hiding")
        public static final int phone_download_already_pause_in_mobile = 2131887441;

        @SuppressWarnings("hiding")
        public static final int phone_download_auth_nofree_title = 2131887442;

        @SuppressWarnings("hiding")
        public static final int phone_download_auth_nologin_content = 2131887443;

        @SuppressWarnings("hiding")
        public static final int phone_download_auth_novip_content = 2131887444;

        @SuppressWarnings("hiding")
        public static final int phone_download_auth_novip_title = 2131887445;

        @SuppressWarnings("hiding")
        public static final int phone_download_auth_offnet_content = 2131887446;

        @SuppressWarnings("hiding")
        public static final int phone_download_auto_know = 2131887447;

        @SuppressWarnings("hiding")
        public static final int phone_download_auto_no_tip = 2131887448;

        @SuppressWarnings("hiding")
        public static final int phone_download_auto_success = 2131887449;

        @SuppressWarnings("hiding")
        public static final int phone_download_cache_video_numble = 2131887450;

        @SuppressWarnings("hiding")
        public static final int phone_download_can_play = 2131887451;

        @SuppressWarnings("hiding")
        public static final int phone_download_cancel = 2131887452;

        @SuppressWarnings("hiding")
        public static final int phone_download_card_downloading_title_suffix = 2131887453;

        @SuppressWarnings("hiding")
        public static final int phone_download_card_video_complete_num_tips = 2131887454;

        @SuppressWarnings("hiding")
        public static final int phone_download_card_video_num_tips = 2131887455;

        @SuppressWarnings("hiding")
        public static final int phone_download_check_qsv_tips = 2131887456;

        @SuppressWarnings("hiding")
        public static final int phone_download_clear = 2131887457;

        @SuppressWarnings("hiding")
        public static final int phone_download_clearapp_confirm = 2131887458;

        @SuppressWarnings("hiding")
        public static final int phone_download_common_cancel;

        @SuppressWarnings("hiding")
        public static final int phone_download_common_close = 2131887460;

        @SuppressWarnings("hiding")
        public static final int phone_download_common_edit = 2131887461;

        @SuppressWarnings("hiding")
        public static final int phone_download_common_ok = 2131887462;

        @SuppressWarnings("hiding")
        public static final int phone_download_common_open = 2131887463;

        @SuppressWarnings("hiding")
        public static final int phone_download_common_select_all = 2131887464;

        @SuppressWarnings("hiding")
        public static final int phone_download_confirm_clear_video = 2131887465;

        @SuppressWarnings("hiding")
        public static final int phone_download_confirm_delete_video = 2131887466;

        @SuppressWarnings("hiding")
        public static final int phone_download_continue_cancel_tips = 2131887467;

        @SuppressWarnings("hiding")
        public static final int phone_download_continue_download = 2131887468;

        @SuppressWarnings("hiding")
        public static final int phone_download_continue_download1;

        @SuppressWarnings("hiding")
        public static final int phone_download_delete_all = 2131887470;

        @SuppressWarnings("hiding")
        public static final int phone_download_delete_failed_normal_tips = 2131887471;

        @SuppressWarnings("hiding")
        public static final int phone_download_delete_failed_retry_tips = 2131887472;

        @SuppressWarnings("hiding")
        public static final int phone_download_delete_failed_sdcard_tips = 2131887473;

        @SuppressWarnings("hiding")
        public static final int phone_download_delete_success = 2131887474;

        @SuppressWarnings("hiding")
        public static final int phone_download_deleting = 2131887475;

        @SuppressWarnings("hiding")
        public static final int phone_download_downloading = 2131887476;

        @SuppressWarnings("hiding")
        public static final int phone_download_downloading_in_5G;

        @SuppressWarnings("hiding")
        public static final int phone_download_downloading_in_mobile;

        @SuppressWarnings("hiding")
        public static final int phone_download_error_dash_buy = 2131887479;

        @SuppressWarnings("hiding")
        public static final int phone_download_error_dash_fail = 2131887480;

        @SuppressWarnings("hiding")
        public static final int phone_download_error_dash_rights = 2131887481;

        @SuppressWarnings("hiding")
        public static final int phone_download_error_fobidden = 2131887482;

        @SuppressWarnings("hiding")
        public static final int phone_download_error_insufficient_storage = 2131887483;

        @SuppressWarnings("hiding")
        public static final int phone_download_error_multi_device_usage = 2131887484;

        @SuppressWarnings("hiding")
        public static final int phone_download_error_multi_device_usage_m = 2131887485;

        @SuppressWarnings("hiding")
        public static final int phone_download_error_network;

        @SuppressWarnings("hiding")
        public static final int phone_download_error_no_cube = 2131887487;

        @SuppressWarnings("hiding")
        public static final int phone_download_error_vip = 2131887488;

        @SuppressWarnings("hiding")
        public static final int phone_download_error_vip_account = 2131887489;

        @SuppressWarnings("hiding")
        public static final int phone_download_expire_clear = 2131887490;

        @SuppressWarnings("hiding")
        public static final int phone_download_expire_count = 2131887491;

        @SuppressWarnings("hiding")
        public static final int phone_download_expire_dialog_clearall = 2131887492;

        @SuppressWarnings("hiding")
        public static final int phone_download_expire_dialog_redownload = 2131887493;

        @SuppressWarnings("hiding")
        public static final int phone_download_expire_dialog_redownloadall = 2131887494;

        @SuppressWarnings("hiding")
        public static final int phone_download_expire_dialog_redownloadall_y = 2131887495;

        @SuppressWarnings("hiding")
        public static final int phone_download_expire_expired = 2131887496;

        @SuppressWarnings("hiding")
        public static final int phone_download_expire_n = 2131887497;

        @SuppressWarnings("hiding")
        public static final int phone_download_expire_online = 2131887498;

        @SuppressWarnings("hiding")
        public static final int phone_download_expire_play_online = 2131887499;

        @SuppressWarnings("hiding")
        public static final int phone_download_expire_redownload = 2131887500;

        @SuppressWarnings("hiding")
        public static final int phone_download_expire_redownload_all = 2131887501;

        @SuppressWarnings("hiding")
        public static final int phone_download_expire_tips = 2131887502;

        @SuppressWarnings("hiding")
        public static final int phone_download_expire_y = 2131887503;

        @SuppressWarnings("hiding")
        public static final int phone_download_finish_play_error = 2131887504;

        @SuppressWarnings("hiding")
        public static final int phone_download_free_flow_play_video = 2131887505;

        @SuppressWarnings("hiding")
        public static final int phone_download_free_flow_play_video_content = 2131887506;

        @SuppressWarnings("hiding")
        public static final int phone_download_i_know;

        @SuppressWarnings("hiding")
        public static final int phone_download_later;

        @SuppressWarnings("hiding")
        public static final int phone_download_local_video = 2131887510;

        @SuppressWarnings("hiding")
        public static final int phone_download_local_videos_text = 2131887511;

        @SuppressWarnings("hiding")
        public static final int phone_download_login_please = 2131887512;

        @SuppressWarnings("hiding")
        public static final int phone_download_me_know = 2131887513;

        @SuppressWarnings("hiding")
        public static final int phone_download_month_traffic = 2131887514;

        @SuppressWarnings("hiding")
        public static final int phone_download_more = 2131887515;

        @SuppressWarnings("hiding")
        public static final int phone_download_no_delete_items = 2131887517;

        @SuppressWarnings("hiding")
        public static final int phone_download_no_network = 2131887518;

        @SuppressWarnings("hiding")
        public static final int phone_download_no_right_to_download = 2131887519;

        @SuppressWarnings("hiding")
        public static final int phone_download_no_traffic_auto_download_content = 2131887520;

        @SuppressWarnings("hiding")
        public static final int phone_download_no_traffic_auto_download_content_n = 2131887521;

        @SuppressWarnings("hiding")
        public static final int phone_download_no_traffic_download_content = 2131887522;

        @SuppressWarnings("hiding")
        public static final int phone_download_nonet_and_retry = 2131887523;

        @SuppressWarnings("hiding")
        public static final int phone_download_not_wifi_download_tips;

        @SuppressWarnings("hiding")
        public static final int phone_download_not_wifi_download_tips_add_success = 2131887525;

        @SuppressWarnings("hiding")
        public static final int phone_download_only_wifi_download = 2131887533;

        @SuppressWarnings("hiding")
        public static final int phone_download_only_wifi_download_tips = 2131887534;

        @SuppressWarnings("hiding")
        public static final int phone_download_operator_pause_tips = 2131887535;

        @SuppressWarnings("hiding")
        public static final int phone_download_order_now = 2131887536;

        @SuppressWarnings("hiding")
        public static final int phone_download_paralle_not_vip = 2131887537;

        @SuppressWarnings("hiding")
        public static final int phone_download_paralle_not_vip_over = 2131887538;

        @SuppressWarnings("hiding")
        public static final int phone_download_pause_download_and_continue_in_wifi;

        @SuppressWarnings("hiding")
        public static final int phone_download_pause_download_for_no_traffic = 2131887540;

        @SuppressWarnings("hiding")
        public static final int phone_download_pause_in_mobile = 2131887541;

        @SuppressWarnings("hiding")
        public static final int phone_download_pause_on_mobile = 2131887542;

        @SuppressWarnings("hiding")
        public static final int phone_download_remove_text = 2131887545;

        @SuppressWarnings("hiding")
        public static final int phone_download_router_file = 2131887546;

        @SuppressWarnings("hiding")
        public static final int phone_download_scard_not_available_toast = 2131887548;

        @SuppressWarnings("hiding")
        public static final int phone_download_sdcard_error = 2131887549;

        @SuppressWarnings("hiding")
        public static final int phone_download_sdcard_permission_denied = 2131887550;

        @SuppressWarnings("hiding")
        public static final int phone_download_search_cfg_file = 2131887551;

        @SuppressWarnings("hiding")
        public static final int phone_download_start_all = 2131887552;

        @SuppressWarnings("hiding")
        public static final int phone_download_start_download = 2131887553;

        @SuppressWarnings("hiding")
        public static final int phone_download_status_default = 2131887554;

        @SuppressWarnings("hiding")
        public static final int phone_download_status_downloading = 2131887555;

        @SuppressWarnings("hiding")
        public static final int phone_download_status_failed = 2131887556;

        @SuppressWarnings("hiding")
        public static final int phone_download_status_finished = 2131887557;

        @SuppressWarnings("hiding")
        public static final int phone_download_status_paused = 2131887558;

        @SuppressWarnings("hiding")
        public static final int phone_download_status_starting = 2131887559;

        @SuppressWarnings("hiding")
        public static final int phone_download_stop_all = 2131887560;

        @SuppressWarnings("hiding")
        public static final int phone_download_storage_efficient_200M_tips;

        @SuppressWarnings("hiding")
        public static final int phone_download_storage_less_than_200m;

        @SuppressWarnings("hiding")
        public static final int phone_download_store = 2131887563;

        @SuppressWarnings("hiding")
        public static final int phone_download_switch;

        @SuppressWarnings("hiding")
        public static final int phone_download_to_login = 2131887565;

        @SuppressWarnings("hiding")
        public static final int phone_download_traffic_setting_content = 2131887568;

        @SuppressWarnings("hiding")
        public static final int phone_download_transfer = 2131887569;

        @SuppressWarnings("hiding")
        public static final int phone_download_unicom_traffic_fail = 2131887570;

        @SuppressWarnings("hiding")
        public static final int phone_download_unicom_traffic_no_enough = 2131887571;

        @SuppressWarnings("hiding")
        public static final int phone_download_vip_canplay_tip1 = 2131887572;

        @SuppressWarnings("hiding")
        public static final int phone_download_vip_canplay_tip2 = 2131887573;

        @SuppressWarnings("hiding")
        public static final int phone_download_vip_dialog_canplay_text = 2131887574;

        @SuppressWarnings("hiding")
        public static final int phone_download_vip_dialog_canplay_title = 2131887575;

        @SuppressWarnings("hiding")
        public static final int phone_download_vip_dialog_paralle_text = 2131887576;

        @SuppressWarnings("hiding")
        public static final int phone_download_vip_dialog_paralle_title = 2131887577;

        @SuppressWarnings("hiding")
        public static final int phone_download_vip_dialog_reserve_text = 2131887578;

        @SuppressWarnings("hiding")
        public static final int phone_download_vip_dialog_reserve_title = 2131887579;

        @SuppressWarnings("hiding")
        public static final int phone_download_vip_dialog_right = 2131887580;

        @SuppressWarnings("hiding")
        public static final int phone_download_wifi_auto_warn = 2131887581;

        @SuppressWarnings("hiding")
        public static final int phone_enter_download_keep_wifi_tips = 2131887582;

        @SuppressWarnings("hiding")
        public static final int phone_loading_data_fail = 2131887586;

        @SuppressWarnings("hiding")
        public static final int phone_loading_data_waiting = 2131887588;

        @SuppressWarnings("hiding")
        public static final int phone_my_account_changepwd = 2131887590;

        @SuppressWarnings("hiding")
        public static final int phone_my_setting_phone_memory = 2131887593;

        @SuppressWarnings("hiding")
        public static final int phone_my_setting_sdcard_memory = 2131887594;

        @SuppressWarnings("hiding")
        public static final int phone_storage_full_known = 2131887599;

        @SuppressWarnings("hiding")
        public static final int phone_storage_full_switch_sd_15M;

        @SuppressWarnings("hiding")
        public static final int phone_storage_full_switch_sd_200M;

        @SuppressWarnings("hiding")
        public static final int phone_storage_full_switch_sd_redownload = 2131887602;

        @SuppressWarnings("hiding")
        public static final int phone_storage_full_switch_sd_redownload_n = 2131887603;

        @SuppressWarnings("hiding")
        public static final int phone_storage_full_switch_sd_redownload_y = 2131887604;

        @SuppressWarnings("hiding")
        public static final int phone_storage_full_tips = 2131887605;

        @SuppressWarnings("hiding")
        public static final int phone_storage_no_enough = 2131887606;

        @SuppressWarnings("hiding")
        public static final int phone_vip_product_open = 2131887607;

        @SuppressWarnings("hiding")
        public static final int play_rc = 2131887639;

        @SuppressWarnings("hiding")
        public static final int play_rc_done = 2131887640;

        @SuppressWarnings("hiding")
        public static final int play_rc_no = 2131887641;

        @SuppressWarnings("hiding")
        public static final int play_rc_not_one_minute = 2131887642;

        @SuppressWarnings("hiding")
        public static final int play_rc_not_one_percent = 2131887643;

        @SuppressWarnings("hiding")
        public static final int play_rc_not_one_percent_no_blank = 2131887644;

        @SuppressWarnings("hiding")
        public static final int play_rc_percent = 2131887645;

        @SuppressWarnings("hiding")
        public static final int play_rc_progress = 2131887646;

        @SuppressWarnings("hiding")
        public static final int player_btn_clicked_toast_when_offline = 2131887686;

        @SuppressWarnings("hiding")
        public static final int player_download_all = 2131887808;

        @SuppressWarnings("hiding")
        public static final int player_download_all_already = 2131887809;

        @SuppressWarnings("hiding")
        public static final int player_download_all_dialog_message = 2131887810;

        @SuppressWarnings("hiding")
        public static final int player_download_benefits_tip_format = 2131887811;

        @SuppressWarnings("hiding")
        public static final int player_download_cannot_select_tip_unable = 2131887813;

        @SuppressWarnings("hiding")
        public static final int player_download_cannot_select_tip_vip = 2131887814;

        @SuppressWarnings("hiding")
        public static final int player_download_sports_tip = 2131887815;

        @SuppressWarnings("hiding")
        public static final int player_download_tip_1 = 2131887816;

        @SuppressWarnings("hiding")
        public static final int player_download_tip_2 = 2131887817;

        @SuppressWarnings("hiding")
        public static final int player_download_tip_3 = 2131887818;

        @SuppressWarnings("hiding")
        public static final int player_download_tip_4 = 2131887819;

        @SuppressWarnings("hiding")
        public static final int player_download_tip_5 = 2131887820;

        @SuppressWarnings("hiding")
        public static final int player_download_tip_6 = 2131887821;

        @SuppressWarnings("hiding")
        public static final int player_download_tip_cacel_button = 2131887822;

        @SuppressWarnings("hiding")
        public static final int player_download_tip_ok_button = 2131887823;

        @SuppressWarnings("hiding")
        public static final int player_download_without_permission = 2131887825;

        @SuppressWarnings("hiding")
        public static final int player_rate_todownload = 2131888003;

        @SuppressWarnings("hiding")
        public static final int qylt_add_download_1080_P_60 = 2131888758;

        @SuppressWarnings("hiding")
        public static final int qylt_add_download_ing = 2131888759;

        @SuppressWarnings("hiding")
        public static final int qylt_current_download_rate = 2131888765;

        @SuppressWarnings("hiding")
        public static final int qylt_dialog_default_cancel_continue = 2131888766;

        @SuppressWarnings("hiding")
        public static final int qylt_dialog_default_cancel_download = 2131888767;

        @SuppressWarnings("hiding")
        public static final int qylt_download_count_99 = 2131888768;

        @SuppressWarnings("hiding")
        public static final int qylt_download_file_break_hint = 2131888769;

        @SuppressWarnings("hiding")
        public static final int qylt_download_status_default = 2131888770;

        @SuppressWarnings("hiding")
        public static final int qylt_player_download_all = 2131888773;

        @SuppressWarnings("hiding")
        public static final int qylt_player_download_cancel_video = 2131888774;

        @SuppressWarnings("hiding")
        public static final int qylt_player_download_content_on_file_missing = 2131888775;

        @SuppressWarnings("hiding")
        public static final int qylt_player_download_downloaded_tip = 2131888776;

        @SuppressWarnings("hiding")
        public static final int qylt_player_download_downloading_tip = 2131888777;

        @SuppressWarnings("hiding")
        public static final int qylt_player_download_sports_tip = 2131888778;

        @SuppressWarnings("hiding")
        public static final int qylt_player_download_tip_1080P = 2131888779;

        @SuppressWarnings("hiding")
        public static final int qylt_player_download_tip_1080P_and_dolby = 2131888780;

        @SuppressWarnings("hiding")
        public static final int qylt_player_download_tip__error = 2131888781;

        @SuppressWarnings("hiding")
        public static final int qylt_player_download_tip_cacel_button = 2131888782;

        @SuppressWarnings("hiding")
        public static final int qylt_player_download_tip_dolby = 2131888783;

        @SuppressWarnings("hiding")
        public static final int qylt_player_download_tip_ok_button = 2131888784;

        @SuppressWarnings("hiding")
        public static final int qylt_see_player_download_list = 2131888787;

        @SuppressWarnings("hiding")
        public static final int qylt_select_download_video_title = 2131888788;

        @SuppressWarnings("hiding")
        public static final int qylt_toast_rate_no = 2131888789;

        @SuppressWarnings("hiding")
        public static final int qylt_video_completed_status = 2131888792;

        @SuppressWarnings("hiding")
        public static final int qylt_video_total_download_count = 2131888814;

        @SuppressWarnings("hiding")
        public static final int storage_insufficient;

        @SuppressWarnings("hiding")
        public static final int storage_less_than_15m_content;

        @SuppressWarnings("hiding")
        public static final int storage_less_than_200m_content;

        @SuppressWarnings("hiding")
        public static final int temporary_not_open_switch = 2131889147;

        @SuppressWarnings("hiding")
        public static final int title_vip_hierarchy = 2131889188;

        @SuppressWarnings("hiding")
        public static final int traffic_exhaust_tips;

        @SuppressWarnings("hiding")
        public static final int unknown_error;

        @SuppressWarnings("hiding")
        public static final int vip_download_dialog_cancel = 2131889283;

        @SuppressWarnings("hiding")
        public static final int vip_download_dialog_content = 2131889284;

        @SuppressWarnings("hiding")
        public static final int vip_download_dialog_ok = 2131889285;

        @SuppressWarnings("hiding")
        public static final int vip_right_and_buy_vip_to_retry = 2131889286;

        @SuppressWarnings("hiding")
        public static final int vip_right_and_buy_vip_to_watch = 2131889287;

        static {
            dlv_vexp_task_paralle = 2131886804;
            dlv_vexp_task_reserve = 2131886805;
            download_pause = 2131886818;
            empty_data = 2131886838;
            immediate_clean = 2131887080;
            loading_data = 2131887118;
            net_busy = 2131887370;
            phone_ad_apk_install = 2131887415;
            phone_ad_apk_open = 2131887416;
            phone_ad_download_continue = 2131887417;
            phone_ad_download_restart = 2131887418;
            phone_ad_download_start = 2131887419;
            phone_ad_download_wait = 2131887420;
            phone_download_add_success = 2131887436;
            phone_download_add_success_do_not_download_tips = 2131887437;
            phone_download_add_success_in_mobile = 2131887438;
            phone_download_add_task_success = 2131887440;
            phone_download_common_cancel = 2131887459;
            phone_download_continue_download1 = 2131887469;
            phone_download_downloading_in_5G = 2131887477;
            phone_download_downloading_in_mobile = 2131887478;
            phone_download_error_network = 2131887486;
            phone_download_i_know = 2131887507;
            phone_download_later = 2131887508;
            phone_download_not_wifi_download_tips = 2131887524;
            phone_download_pause_download_and_continue_in_wifi = 2131887539;
            phone_download_storage_efficient_200M_tips = 2131887561;
            phone_download_storage_less_than_200m = 2131887562;
            phone_download_switch = 2131887564;
            phone_storage_full_switch_sd_15M = 2131887600;
            phone_storage_full_switch_sd_200M = 2131887601;
            storage_insufficient = 2131889070;
            storage_less_than_15m_content = 2131889071;
            storage_less_than_200m_content = 2131889072;
            traffic_exhaust_tips = 2131889205;
            unknown_error = 2131889229;
        }

        private string() {
        }

    }

    public static final class style {

        @SuppressWarnings("hiding")
        public static final int Activity_Download_Animation = 2131951619;

        @SuppressWarnings("hiding")
        public static final int Activity_Download_Center = 2131951620;

        /**
         * 动画
         */
        @SuppressWarnings("hiding")
        public static final int Anim_Download_Center = 2131951627;

        @SuppressWarnings("hiding")
        public static final int DownloadVideoActivity = 2131951977;

        @SuppressWarnings("hiding")
        public static final int FlowOrderDialog = 2131951991;

        @SuppressWarnings("hiding")
        public static final int addialog = 2131953049;

        @SuppressWarnings("hiding")
        public static final int noAnimation = 2131953093;

        @SuppressWarnings("hiding")
        public static final int phone_download_bottom_ad_popup = 2131953094;

        @SuppressWarnings("hiding")
        public static final int phone_download_popup_fade_anim = 2131953095;

        @SuppressWarnings("hiding")
        public static final int phone_download_popup_slide_bottom;

        @SuppressWarnings("hiding")
        public static final int phone_download_slide_bottom = 2131953097;

        @SuppressWarnings("hiding")
        public static final int phone_download_style_slide_bottom = 2131953098;

        @SuppressWarnings("hiding")
        public static final int phone_download_top_title = 2131953099;

        @SuppressWarnings("hiding")
        public static final int qylt_icon_select_check_box_m = 2131953154;

        @SuppressWarnings("hiding")
        public static final int top_download_scan_item = 2131953176;

        static {
            phone_download_popup_slide_bottom = 2131953096;
        }

        private style() {
        }

    }

    public static final class styleable {

        @SuppressWarnings("hiding")
        public static final int[] DownloadButtonView = {
                2130968687, 2130968688, 2130968745, 2130969080,
                2130969081, 2130969082, 2130969083, 2130969084,
                2130969099, 2130970075, 2130970509
        };

        @SuppressWarnings("hiding")
        public static final int DownloadButtonView_background_color = 0;

        @SuppressWarnings("hiding")
        public static final int DownloadButtonView_background_cover_color = 1;

        @SuppressWarnings("hiding")
        public static final int DownloadButtonView_border_width = 2;

        @SuppressWarnings("hiding")
        public static final int DownloadButtonView_dbv_background_color;

        @SuppressWarnings("hiding")
        public static final int DownloadButtonView_dbv_background_cover_color;

        @SuppressWarnings("hiding")
        public static final int DownloadButtonView_dbv_border_width = 5;
        @SuppressWarnings("hiding")
        public static final int DownloadButtonView_dbv_radius;

        @SuppressWarnings("hiding")
        public static final int DownloadButtonView_dbv_text_cover_color;

        @SuppressWarnings("hiding")
        public static final int DownloadButtonView_default_text_color = 8;

        @SuppressWarnings("hiding")
        public static final int DownloadButtonView_radius = 9;

        @SuppressWarnings("hiding")
        public static final int DownloadButtonView_text_cover_color = 10;

        static {
            DownloadButtonView_dbv_background_color = 3;
            DownloadButtonView_dbv_background_cover_color = 4;
            DownloadButtonView_dbv_radius = 6;
            DownloadButtonView_dbv_text_cover_color = 7;
        }

        private styleable() {
        }

    }

    public static final class IdRes2 {
        private IdRes2() {
        }

        public static final int tv_dl_left = 2131302211;

        public static final int tv_dl_right = 2131302212;

        public static final int tv_dl_title = 2131302213;
    }
}
