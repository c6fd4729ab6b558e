package com.iqiyi.sns.photo.browser;

public final class R {
  private R() {}

  public static final class anim {
    public static final int image_browser_bottom_dialog_anim_in = 2130772056;

    public static final int image_browser_bottom_dialog_anim_out = 2130772057;

    private anim() {}
  }

  public static final class attr {
    public static final int assetName = 2130968657;

    public static final int panEnabled = 2130969849;

    public static final int quickScaleEnabled = 2130969946;

    public static final int src = 2130970317;

    public static final int tileBackgroundColor = 2130970559;

    public static final int zoomEnabled = 2130970761;

    private attr() {}
  }

  public static final class color {
    public static final int browser_background_color_33000000 = 2131099906;

    public static final int browser_background_color_40FFFFFF = 2131099907;

    public static final int browser_background_color_80000000 = 2131099908;

    public static final int browser_background_color_CDFFFFFF = 2131099909;

    public static final int browser_background_color_E6E6E6 = 2131099910;

    public static final int browser_background_color_white = 2131099911;

    public static final int browser_color_333333 = 2131099912;

    public static final int browser_color_999999 = 2131099913;

    public static final int browser_color_CCCCCC = 2131099914;

    public static final int browser_color_black = 2131099915;

    public static final int browser_gradient_color_16e05a = 2131099916;

    public static final int browser_gradient_color_16e09d = 2131099917;

    public static final int browser_text_color_0bbe06 = 2131099918;

    public static final int browser_text_color_gray_4 = 2131099919;

    public static final int browser_text_color_white = 2131099920;

    public static final int image_browser_btn_text_color = 2131100636;

    private color() {}
  }

  public static final class drawable {
    public static final int arrow_down = 2131230890;

    public static final int image_browser_btn_save_bg = 2131231712;

    public static final int image_browser_general_default_bg = 2131231713;

    public static final int image_browser_global_page_loading_fail = 2131231714;

    public static final int image_browser_gradient = 2131231715;

    public static final int image_browser_shape_dialog_bg = 2131231716;

    public static final int image_browser_textview_bg = 2131231717;

    public static final int left_arrow = 2131231736;

    public static final int photo_browser_icon_save = 2131232161;

    public static final int user_info_label_bg = 2131233542;

    private drawable() {}
  }

  public static final class id {
    public static final int avatar = 2131296500;

    public static final int back_btn = 2131296519;

    public static final int bottom_shadow = 2131296660;

    public static final int browser_full_image = 2131296682;

    public static final int browser_full_thumb = 2131296683;

    public static final int browser_image_load_failedText = 2131296684;

    public static final int browser_image_view = 2131296685;

    public static final int browser_loading_view = 2131296686;

    public static final int browser_pic_load_failed = 2131296687;

    public static final int cancel_btn = 2131296840;

    public static final int content_layout = 2131297021;

    public static final int float_layout_container = 2131297435;

    public static final int gap = 2131297501;

    public static final int image_browser_layout = 2131297808;

    public static final int image_browser_relative_container = 2131297809;

    public static final int image_browser_root_layout = 2131297810;

    public static final int image_browser_save_btn = 2131297811;

    public static final int image_browser_top = 2131297812;

    public static final int image_browser_viewPager = 2131297813;

    public static final int img_agree = 2131297829;

    public static final int img_agree_anchor = 2131297830;

    public static final int img_comment = 2131297833;

    public static final int img_comment_anchor = 2131297834;

    public static final int img_immersion_mode = 2131297840;

    public static final int img_save = 2131297847;

    public static final int img_share = 2131297849;

    public static final int img_vip = 2131297853;

    public static final int label = 2131298002;

    public static final int line = 2131298137;

    public static final int mask = 2131298327;

    public static final int name = 2131298572;

    public static final int root_view = 2131300311;

    public static final int save_btn = 2131300352;

    public static final int scroll_view = 2131300383;

    public static final int star_bg = 2131300701;

    public static final int tag3 = 2131300800;

    public static final int tag_image_preview = 2131300821;

    public static final int text_detail = 2131300964;

    public static final int text_shrink = 2131300974;

    public static final int top_shadow = 2131301112;

    public static final int user_info_layout = 2131301421;

    public static final int verify_icon = 2131301455;

    private id() {}
  }

  public static final class layout {
    public static final int image_browser_activity_new = 2131493160;

    public static final int image_browser_bottom_new = 2131493161;

    public static final int image_browser_item_new = 2131493162;

    public static final int image_browser_layout_new = 2131493163;

    public static final int image_browser_save_dialog = 2131493164;

    public static final int layout_user_info = 2131493277;

    private layout() {}
  }

  public static final class string {

        public static final int image_browser_image_save_fail = 2131889553;

        public static final int image_browser_image_save_succ = 2131889554;
    public static final int image_browser_already_saved = 2131887069;

    public static final int image_browser_function_unavailable = 2131887070;

    public static final int image_browser_load_more_fail = 2131887071;

    public static final int image_browser_no_available_memory = 2131887072;

    public static final int image_browser_no_sdcard_permission = 2131887073;

    public static final int image_browser_noneed_saved = 2131887074;

    public static final int image_browser_save = 2131887075;

    public static final int image_browser_save_success = 2131887076;

    private string() {}
  }

  public static final class style {
    public static final int ImageBrowserBottomDialog = 2131951993;

    public static final int ImageBrowserBottomDialogAnim = 2131951994;

    public static final int ImageBrowserTheme = 2131951995;

    public static final int dialog_no_title = 2131953064;

    private style() {}
  }

  public static final class styleable {
    public static final int TileImageView_assetName = 0;

    public static final int TileImageView_panEnabled = 1;

    public static final int TileImageView_quickScaleEnabled = 2;

    public static final int TileImageView_src = 3;

    public static final int TileImageView_tileBackgroundColor = 4;

    public static final int TileImageView_zoomEnabled = 5;

    public static final int[] TileImageView = {
      2130968657, 2130969849, 2130969946, 2130970317, 2130970559,
      2130970761
    };

    private styleable() {}
  }
}
