package org.velreren.basecard.common;

public final class R {

  private R() {
  }

  public static final class attr {

    public static final int background_color = 2130968687;

    public static final int background_cover_color = 2130968688;

    public static final int border_width = 2130968745;

    public static final int child_back_color = 2130968830;

    public static final int child_border_color = 2130968831;

    public static final int child_border_width = 2130968832;

    public static final int child_fill_color = 2130968833;

    public static final int child_margin = 2130968834;

    public static final int child_num = 2130968835;

    public static final int child_size = 2130968836;

    public static final int default_text_color = 2130969099;

    public static final int dividerColor = 2130969108;

    public static final int dividerHeight = 2130969112;

    public static final int dividerResId = 2130969117;

    public static final int dividerTextPadding = 2130969118;

    public static final int imgGap = 2130969400;

    public static final int left_icon = 2130969568;

    public static final int left_icon_height = 2130969569;

    public static final int left_icon_showDeed = 2130969570;

    public static final int left_icon_width = 2130969571;

    public static final int maxSize = 2130969712;

    public static final int meta_gravity = 2130969727;

    public static final int radius = 2130970075;

    public static final int rcBackgroundColor = 2130970082;

    public static final int rcBackgroundPadding = 2130970083;

    public static final int rcMax = 2130970084;

    public static final int rcProgress = 2130970085;

    public static final int rcProgressColor = 2130970086;

    public static final int rcRadius = 2130970087;

    public static final int rcReverse = 2130970088;

    public static final int rcSecondaryProgress = 2130970089;

    public static final int rcSecondaryProgressColor = 2130970090;

    public static final int right_icon_width = 2130970108;

    public static final int showDeed = 2130970228;

    public static final int showStyle = 2130970238;

    public static final int singleImgSize = 2130970266;

    public static final int star_back_color = 2130970327;

    public static final int star_border_color = 2130970328;

    public static final int star_border_width = 2130970329;

    public static final int star_fill_color = 2130970330;

    public static final int text_cover_color = 2130970509;

    public static final int text_ellipsize = 2130970510;

    public static final int text_gravity = 2130970511;

    public static final int text_icon = 2130970512;

    public static final int text_layout_weight = 2130970514;

    private attr() {
    }
  }

  public static final class color {

    public static final int a3_text = 2131099648;

    public static final int all_color = 2131099681;

    public static final int bgcolor_addnum_voterank = 2131099845;

    public static final int card_footer_divider = 2131099927;

    public static final int card_footer_text_bg_color = 2131099928;

    public static final int card_footer_text_color = 2131099929;

    public static final int card_meta_747474 = 2131099933;

    public static final int card_meta_mask_black_alpha_50 = 2131099934;

    public static final int card_meta_mask_black_alpha_70 = 2131099935;

    public static final int card_model_line_color = 2131099936;

    public static final int card_operation_text_new = 2131099937;

    public static final int card_operation_text_normal = 2131099938;

    public static final int card_orange = 2131099939;

    public static final int card_player_episode_title = 2131099940;

    public static final int card_player_play_count = 2131099941;

    public static final int card_poster_mask_black_alpha_3 = 2131099942;

    public static final int card_poster_mask_black_alpha_40 = 2131099943;

    public static final int card_text_pressed_green = 2131099949;

    public static final int category_cell_bg = 2131099956;

    public static final int color_8effd5af = 2131100020;

    public static final int color_border_text = 2131100046;

    public static final int color_default_orange_normal = 2131100122;

    public static final int color_default_orange_pressed = 2131100123;

    public static final int color_f7ffffff = 2131100147;

    public static final int color_gold = 2131100185;

    public static final int color_gray = 2131100236;

    public static final int color_gray_light = 2131100293;

    public static final int color_light_gold = 2131100322;

    public static final int color_meta_sub_title = 2131100323;

    public static final int color_meta_title = 2131100324;

    public static final int color_transparent = 2131100347;

    public static final int color_white = 2131100349;

    public static final int comment_see_all = 2131100376;

    public static final int danmaku_input_countdown_hint_error = 2131100463;

    public static final int default_black = 2131100474;

    public static final int default_button_gray_normal = 2131100478;

    public static final int default_button_gray_pressed = 2131100479;

    public static final int default_color_big = 2131100480;

    public static final int default_color_big_add = 2131100481;

    public static final int default_color_middle = 2131100482;

    public static final int default_color_middle2 = 2131100483;

    public static final int default_color_middle_land = 2131100484;

    public static final int default_color_small = 2131100485;

    public static final int default_color_small_land = 2131100486;

    public static final int default_color_small_sub = 2131100487;

    public static final int default_divider_color = 2131100488;

    public static final int default_gary = 2131100491;

    public static final int default_grean = 2131100492;

    public static final int divide_line_color = 2131100547;

    public static final int divide_line_color_qx = 2131100548;

    public static final int fafafa_color = 2131100568;

    public static final int game_item_clicked = 2131100575;

    public static final int green_mormal = 2131100582;

    public static final int green_normal = 2131100583;

    public static final int green_pressed = 2131100584;

    public static final int grey_search = 2131100585;

    public static final int hot_spot_tab_normal = 2131100590;

    public static final int hot_spot_tab_selected = 2131100591;

    public static final int inc_black4d_color = 2131100638;

    public static final int item_press = 2131100644;

    public static final int light_gray = 2131100652;

    public static final int light_green_pressed = 2131100653;

    public static final int live_selected = 2131100656;

    public static final int music_top_points = 2131101510;

    public static final int music_top_rank = 2131101511;

    public static final int my_order_tab_orange = 2131101512;

    public static final int page_background_color = 2131101562;

    public static final int page_tab_bg = 2131101563;

    public static final int phone_card_text_color = 2131101565;

    public static final int phone_category_text_color = 2131101566;

    public static final int phone_category_top_text_color_normal = 2131101567;

    public static final int phone_category_top_text_color_selected = 2131101568;

    public static final int phone_detail_grey = 2131101569;

    public static final int phone_my_feedback_textview_lee = 2131101594;

    public static final int phone_setting_background_layout_land = 2131101595;

    public static final int phone_setting_background_layout_lee = 2131101596;

    public static final int phone_title_black = 2131101600;

    public static final int phone_top_txt_select_bg = 2131101601;

    public static final int pinned_head_bg = 2131101604;

    public static final int player_comment_color_album_land = 2131101625;

    public static final int player_comment_ring_mobile = 2131101626;

    public static final int player_comment_ring_pc = 2131101627;

    public static final int player_common_gold = 2131101628;

    public static final int player_input_disable_bg = 2131101650;

    public static final int player_land_item_background = 2131101652;

    public static final int player_land_item_title = 2131101653;

    public static final int player_portrait_tab_background = 2131101664;

    public static final int pps_channel_des = 2131101702;

    public static final int pps_channel_title = 2131101703;

    public static final int pps_divider = 2131101704;

    public static final int ppsgame_tab_gray = 2131101705;

    public static final int presetkeys_text_color = 2131101706;

    public static final int presetkeys_text_color_selected = 2131101707;

    public static final int privilege_divider_bg = 2131101720;

    public static final int qixiu_bg = 2131101751;

    public static final int qixiu_bg_meta_color = 2131101752;

    public static final int qixiu_header_meta = 2131101753;

    public static final int qiyi_dark_grey = 2131101754;

    public static final int qiyi_green = 2131101755;

    public static final int qiyi_green_mysetting = 2131101756;

    public static final int qiyi_grey = 2131101757;

    public static final int qiyi_vip_golden = 2131101758;

    public static final int qiyi_vip_golden_new = 2131101759;

    public static final int round_corner_progress_bar_progress_default = 2131102281;

    public static final int text_hint_color = 2131102342;

    public static final int text_hint_color_light = 2131102343;

    public static final int text_orange_color = 2131102344;

    public static final int tk_card_orange = 2131102350;

    public static final int tk_card_rank = 2131102351;

    public static final int top_history_music_bg_selected = 2131102357;

    public static final int top_history_music_bg_unselected = 2131102358;

    public static final int top_tab_devide_line_color = 2131102361;

    public static final int ugc_deep_black_color = 2131102378;

    public static final int ugc_gray_like_color = 2131102379;

    public static final int ugc_green_like_color = 2131102380;

    public static final int ugc_orange_like_color = 2131102381;

    public static final int ugc_shallow_black_color = 2131102382;

    public static final int ugc_white_color = 2131102383;

    public static final int vip_fun_tab_normal = 2131102397;

    public static final int vip_fun_tab_selected = 2131102398;

    public static final int vip_gold_color = 2131102399;

    public static final int vip_privilege_meta_text_color = 2131102415;

    public static final int vip_tab_text_color_normal = 2131102418;

    public static final int vip_tab_text_color_selected = 2131102419;

    public static final int vip_tab_text_color_selected_new = 2131102420;

    public static final int vip_tennis_tab_normal = 2131102421;

    public static final int vip_tennis_tab_selected = 2131102422;

    public static final int vip_tennis_tab_selected_new = 2131102423;

    public static final int wallet_color_9e9e9e = 2131102446;

    public static final int while_alpha94 = 2131102472;

    private color() {
    }
  }

  public static final class dimen {

    public static final int card_bottom_banner_height = 2131165316;

    public static final int card_hot_word_padding = 2131165317;

    public static final int card_padding_horizontal = 2131165318;

    public static final int card_text_size_10dp = 2131165319;

    public static final int card_text_size_11dp = 2131165320;

    public static final int card_text_size_12dp = 2131165321;

    public static final int card_text_size_13dp = 2131165322;

    public static final int card_text_size_14dp = 2131165323;

    public static final int card_text_size_15dp = 2131165324;

    public static final int card_text_size_16dp = 2131165325;

    public static final int card_text_size_17dp = 2131165326;

    public static final int card_text_size_18dp = 2131165327;

    public static final int card_text_size_19dp = 2131165328;

    public static final int card_text_size_1dp = 2131165329;

    public static final int card_text_size_6dp = 2131165330;

    public static final int card_text_size_7dp = 2131165331;

    public static final int card_top_banner_height = 2131165332;

    public static final int card_top_banner_icon_size = 2131165333;

    public static final int card_top_banner_padding_left = 2131165334;

    public static final int card_top_banner_padding_right = 2131165335;

    public static final int video_land_footer_height = 2131167605;

    public static final int video_land_header_height = 2131167606;

    public static final int video_portrait_footer_height = 2131167607;

    private dimen() {
    }
  }

  public static final class drawable {

    public static final int color_photo_color_dark = 2131231193;

    public static final int color_photo_color_light = 2131231194;

    private drawable() {
    }
  }

  public static final class id_2 {

    public static final int center = 2131296890;

    public static final int center_horizontal = 2131296897;

    public static final int center_vertical = 2131296901;

    public static final int end = 2131297297;

    public static final int fill = 2131297397;

    public static final int grid = 2131297533;

    public static final int left = 2131298097;

    public static final int marquee = 2131298326;

    public static final int middle = 2131298478;

    public static final int no_gravity = 2131298786;

    public static final int none = 2131298806;

    public static final int right = 2131300226;

    public static final int start = 2131300714;

    public static final int toast_icon = 2131301077;

    public static final int toast_root = 2131301078;

    public static final int toast_text = 2131301079;

    public static final int view_background_tag = 2131301526 ;

    public static final int view_fresco_url_tag = 2131301533;

    public static final int view_holder_data_id_tag = 2131301534;

    public static final int view_holder_listener_id_tag = 2131301535;

    public static final int wapImageHeght = 2131301601;

    public static final int wapImageWidth = 2131301603;

    private id_2() {
    }
  }

  public static final class layout {

    public static final int card_icon_text_toast = 2131492958;

    private layout() {
    }
  }


  public static final class styleable {

    public static final int AutoResizeImageView_showDeed = 0;

    public static final int CombinedTextView_dynamic = 0;

    public static final int CombinedTextView_icon = 1;

    public static final int CombinedTextView_icon_height = 2;

    public static final int CombinedTextView_icon_layout_weight = 3;

    public static final int CombinedTextView_icon_showDeed = 4;

    public static final int CombinedTextView_icon_text_margin = 5;

    public static final int CombinedTextView_icon_view = 6;

    public static final int CombinedTextView_icon_weight = 7;

    public static final int CombinedTextView_icon_width = 8;

    public static final int CombinedTextView_left_icon = 9;

    public static final int CombinedTextView_left_icon_height = 10;

    public static final int CombinedTextView_left_icon_showDeed = 11;

    public static final int CombinedTextView_left_icon_width = 12;

    public static final int CombinedTextView_meta_gravity = 13;

    public static final int CombinedTextView_right_icon_width = 14;

    public static final int CombinedTextView_text = 15;

    public static final int CombinedTextView_text_color = 16;

    public static final int CombinedTextView_text_ellipsize = 17;

    public static final int CombinedTextView_text_gravity = 18;

    public static final int CombinedTextView_text_icon = 19;

    public static final int CombinedTextView_text_includeFontPadding = 20;

    public static final int CombinedTextView_text_layout_weight = 21;

    public static final int CombinedTextView_text_lines = 22;

    public static final int CombinedTextView_text_maxEms = 23;

    public static final int CombinedTextView_text_maxLength = 24;

    public static final int CombinedTextView_text_maxLines = 25;

    public static final int CombinedTextView_text_singleLine = 26;

    public static final int CombinedTextView_text_size = 27;

    public static final int CombinedTextView_text_weight = 28;

    public static final int DividerTextView_dividerColor = 0;

    public static final int DividerTextView_dividerHeight = 1;

    public static final int DividerTextView_dividerResId = 2;

    public static final int DividerTextView_dividerTextPadding = 3;

    public static final int DownloadButtonView_background_color = 0;

    public static final int DownloadButtonView_background_cover_color = 1;

    public static final int DownloadButtonView_border_width = 2;

    public static final int DownloadButtonView_dbv_background_color = 3;

    public static final int DownloadButtonView_dbv_background_cover_color = 4;

    public static final int DownloadButtonView_dbv_border_width = 5;

    public static final int DownloadButtonView_dbv_radius = 6;

    public static final int DownloadButtonView_dbv_text_cover_color = 7;

    public static final int DownloadButtonView_default_text_color = 8;

    public static final int DownloadButtonView_radius = 9;

    public static final int DownloadButtonView_text_cover_color = 10;

    public static final int NineGridLayout_imgGap = 0;

    public static final int NineGridLayout_maxSize = 1;

    public static final int NineGridLayout_showStyle = 2;

    public static final int NineGridLayout_singleImgSize = 3;

    public static final int PentagramView_star_back_color = 0;

    public static final int PentagramView_star_border_color = 1;

    public static final int PentagramView_star_border_width = 2;

    public static final int PentagramView_star_fill_color = 3;

    public static final int PentagramViewSet_child_back_color = 0;

    public static final int PentagramViewSet_child_border_color = 1;

    public static final int PentagramViewSet_child_border_width = 2;

    public static final int PentagramViewSet_child_fill_color = 3;

    public static final int PentagramViewSet_child_margin = 4;

    public static final int PentagramViewSet_child_num = 5;

    public static final int PentagramViewSet_child_size = 6;

    public static final int RoundCornerProgress_rcBackgroundColor = 0;

    public static final int RoundCornerProgress_rcBackgroundPadding = 1;

    public static final int RoundCornerProgress_rcMax = 2;

    public static final int RoundCornerProgress_rcProgress = 3;

    public static final int RoundCornerProgress_rcProgressColor = 4;

    public static final int RoundCornerProgress_rcRadius = 5;

    public static final int RoundCornerProgress_rcReverse = 6;

    public static final int RoundCornerProgress_rcSecondaryProgress = 7;

    public static final int RoundCornerProgress_rcSecondaryProgressColor = 8;

    public static final int[] AutoResizeImageView = new int[] {
            2130970228
    };
    public static final int[] CombinedTextView = new int[] {
            2130969150,
            2130969366,
            2130969381,
            2130969382,
            2130969383,
            2130969384,
            2130969386,
            2130969387,
            2130969388,
            2130969568,
            2130969569,
            2130969570,
            2130969571,
            2130969727,
            2130970108,
            2130970428,
            2130970507,
            2130970510,
            2130970511,
            2130970512,
            2130970513,
            2130970514,
            2130970515,
            2130970516,
            2130970517,
            2130970518,
            2130970519,
            2130970520,
            2130970521
    };
    public static final int[] DividerTextView = new int[] {
            2130969108,
            2130969112,
            2130969117,
            2130969118
    };
    public static final int[] DownloadButtonView = new int[] {
            2130968687,
            2130968688,
            2130968745,
            2130969080,
            2130969081,
            2130969082,
            2130969083,
            2130969084,
            2130969099,
            2130970075,
            2130970509
    };
    public static final int[] NineGridLayout = new int[] {
            2130969400,
            2130969712,
            2130970238,
            2130970266
    };
    public static final int[] PentagramView = new int[] {
            2130970327,
            2130970328,
            2130970329,
            2130970330
    };
    public static final int[] PentagramViewSet = new int[] {
            2130968830,
            2130968831,
            2130968832,
            2130968833,
            2130968834,
            2130968835,
            2130968836
    };
    public static final int[] RoundCornerProgress = new int[] {
            2130970082,
            2130970083,
            2130970084,
            2130970085,
            2130970086,
            2130970087,
            2130970088,
            2130970089,
            2130970090
    };

    private styleable() {
    }
  }

    public static final class id {
        private id() {
        }

        public static final int tv_empty = 2131302944;

        public static final int view_background_tag = 2131302945;
    }
}
