package com.iqiyi.pritetor.kits;

public final class R {
  private R() {}

  public static final class anim {
    /**
     * <p>Formatted string = "@anim/pritetor_close_enter_ani"</p>
     */
    public static final int pritetor_close_enter_ani = 2130772071;
    /**
     * <p>Formatted string = "@anim/pritetor_close_exit_ani"</p>
     */
    public static final int pritetor_close_exit_ani = 2130772072;
    /**
     * <p>Formatted string = "@anim/pritetor_menu_close"</p>
     */
    public static final int pritetor_menu_close = 2130772073;
    /**
     * <p>Formatted string = "@anim/pritetor_menu_open"</p>
     */
    public static final int pritetor_menu_open = 2130772074;
    /**
     * <p>Formatted string = "@anim/pritetor_menu_popupwindow_slide_bottom_in"</p>
     */
    public static final int pritetor_menu_popupwindow_slide_bottom_in = 2130772075;
    /**
     * <p>Formatted string = "@anim/pritetor_menu_popupwindow_slide_bottom_out"</p>
     */
    public static final int pritetor_menu_popupwindow_slide_bottom_out = 2130772076;
    /**
     * <p>Formatted string = "@anim/pritetor_open_enter_ani"</p>
     */
    public static final int pritetor_open_enter_ani = 2130772077;
    /**
     * <p>Formatted string = "@anim/pritetor_open_exit_ani"</p>
     */
    public static final int pritetor_open_exit_ani = 2130772078;
    /**
     * <p>Formatted string = "@anim/pritetor_slide_in_right"</p>
     */
    public static final int pritetor_slide_in_right = 2130772079;
    /**
     * <p>Formatted string = "@anim/pritetor_slide_out_right"</p>
     */
    public static final int pritetor_slide_out_right = 2130772080;
    /**
     * <p>Formatted string = "@anim/pritetor_toolbar_menu_close"</p>
     */
    public static final int pritetor_toolbar_menu_close = 2130772081;
    /**
     * <p>Formatted string = "@anim/pritetor_toolbar_menu_open"</p>
     */
    public static final int pritetor_toolbar_menu_open = 2130772082;

    private anim() {}
  }

  public static final class attr {
    /**
     * <p>Formatted string = "@attr/back_style"</p>
     */
    public static final int back_style = 2130968674;
    /**
     * <p>Formatted string = "@attr/icon_theme"</p>
     */
    public static final int icon_theme = 2130969385;
    /**
     * <p>Formatted string = "@attr/showTitle"</p>
     */
    public static final int showTitle = 2130970240;
    /**
     * <p>Formatted string = "@attr/titleText"</p>
     */
    public static final int titleText = 2130970578;
    /**
     * <p>Formatted string = "@attr/titleTextColor"</p>
     */
    public static final int titleTextColor = 2130970580;
    /**
     * <p>Formatted string = "@attr/titleTextSize"</p>
     */
    public static final int titleTextSize = 2130970582;
    /**
     * <p>Formatted string = "@attr/title_bar_menu"</p>
     */
    public static final int title_bar_menu = 2130970585;

    private attr() {}
  }

  public static final class color {
    /**
     * <p>Formatted string = "@color/colorAccent"</p>
     */
    public static final int colorAccent = 2131099965;
    /**
     * <p>Formatted string = "@color/colorPrimary"</p>
     */
    public static final int colorPrimary = 2131099967;
    /**
     * <p>Formatted string = "@color/colorPrimaryDark"</p>
     */
    public static final int colorPrimaryDark = 2131099968;
    /**
     * <p>Formatted string = "@color/pritetor_about_desc_color"</p>
     */
    public static final int pritetor_about_desc_color = 2131101431;
    /**
     * <p>Formatted string = "@color/pritetor_about_divider"</p>
     */
    public static final int pritetor_about_divider = 2131101432;
    /**
     * <p>Formatted string = "@color/pritetor_about_label_left_color"</p>
     */
    public static final int pritetor_about_label_left_color = 2131101433;
    /**
     * <p>Formatted string = "@color/pritetor_about_label_right_color"</p>
     */
    public static final int pritetor_about_label_right_color = 2131101434;
    /**
     * <p>Formatted string = "@color/pritetor_about_title_color"</p>
     */
    public static final int pritetor_about_title_color = 2131101435;
    /**
     * <p>Formatted string = "@color/pritetor_action_bar_menu_bg_dark_stroke"</p>
     */
    public static final int pritetor_action_bar_menu_bg_dark_stroke = 2131101436;
    /**
     * <p>Formatted string = "@color/pritetor_action_bar_menu_bg_solid"</p>
     */
    public static final int pritetor_action_bar_menu_bg_solid = 2131101437;
    /**
     * <p>Formatted string = "@color/pritetor_action_bar_menu_bg_solid_dark"</p>
     */
    public static final int pritetor_action_bar_menu_bg_solid_dark = 2131101438;
    /**
     * <p>Formatted string = "@color/pritetor_action_bar_menu_bg_solid_light"</p>
     */
    public static final int pritetor_action_bar_menu_bg_solid_light = 2131101439;
    /**
     * <p>Formatted string = "@color/pritetor_action_bar_menu_bg_solid_white"</p>
     */
    public static final int pritetor_action_bar_menu_bg_solid_white = 2131101440;
    /**
     * <p>Formatted string = "@color/pritetor_action_bar_menu_bg_stroke_dark"</p>
     */
    public static final int pritetor_action_bar_menu_bg_stroke_dark = 2131101441;
    /**
     * <p>Formatted string = "@color/pritetor_action_bar_menu_bg_stroke_light"</p>
     */
    public static final int pritetor_action_bar_menu_bg_stroke_light = 2131101442;
    /**
     * <p>Formatted string = "@color/pritetor_action_bar_menu_bg_stroke_white"</p>
     */
    public static final int pritetor_action_bar_menu_bg_stroke_white = 2131101443;
    /**
     * <p>Formatted string = "@color/pritetor_action_bar_menu_line_dark"</p>
     */
    public static final int pritetor_action_bar_menu_line_dark;
    /**
     * <p>Formatted string = "@color/pritetor_action_bar_menu_line_light"</p>
     */
    public static final int pritetor_action_bar_menu_line_light;
    /**
     * <p>Formatted string = "@color/pritetor_action_bar_menu_line_white"</p>
     */
    public static final int pritetor_action_bar_menu_line_white = 2131101446;
    /**
     * <p>Formatted string = "@color/pritetor_main_bg"</p>
     */
    public static final int pritetor_main_bg = 2131101447;
    /**
     * <p>Formatted string = "@color/pritetor_menu_cancel"</p>
     */
    public static final int pritetor_menu_cancel = 2131101448;
    /**
     * <p>Formatted string = "@color/pritetor_menu_cancel_bg"</p>
     */
    public static final int pritetor_menu_cancel_bg = 2131101449;
    /**
     * <p>Formatted string = "@color/pritetor_menu_content_bg"</p>
     */
    public static final int pritetor_menu_content_bg = 2131101450;
    /**
     * <p>Formatted string = "@color/pritetor_menu_divider_bg"</p>
     */
    public static final int pritetor_menu_divider_bg = 2131101451;
    /**
     * <p>Formatted string = "@color/pritetor_menu_mask"</p>
     */
    public static final int pritetor_menu_mask = 2131101452;
    public static final int pritetor_menu_more = 2131101453;
    public static final int pritetor_menu_text = 2131101454;
    /**
     * <p>Formatted string = "@color/title_bar_bg"</p>
     */
    public static final int title_bar_bg = 2131102346;
    /**
     * <p>Formatted string = "@color/title_bar_index_bg"</p>
     */
    public static final int title_bar_index_bg = 2131102348;

    static {
      pritetor_action_bar_menu_line_dark = 2131101444;
      pritetor_action_bar_menu_line_light = 2131101445;
    }

    private color() {}
  }

  public static final class dimen {
    /**
     * <p>Formatted string = "@dimen/title_bar_height"</p>
     */
    public static final int title_bar_height = 2131167484;
    /**
     * <p>Formatted string = "@dimen/title_bar_height_vip"</p>
     */
    public static final int title_bar_height_vip = 2131167486;
    /**
     * <p>Formatted string = "@dimen/pritetor_action_bar_back_margin_left"</p>
     */
    public static final int pritetor_action_bar_back_margin_left;
    /**
     * <p>Formatted string = "@dimen/pritetor_action_bar_back_margin_right"</p>
     */
    public static final int pritetor_action_bar_back_margin_right = 2131166178;
    /**
     * <p>Formatted string = "@dimen/pritetor_action_bar_back_padding"</p>
     */
    public static final int pritetor_action_bar_back_padding = 2131166179;
    /**
     * <p>Formatted string = "@dimen/pritetor_action_bar_button_height"</p>
     */
    public static final int pritetor_action_bar_button_height = 2131166180;
    /**
     * <p>Formatted string = "@dimen/pritetor_action_bar_button_width"</p>
     */
    public static final int pritetor_action_bar_button_width = 2131166181;
    /**
     * <p>Formatted string = "@dimen/pritetor_action_bar_common_height"</p>
     */
    public static final int pritetor_action_bar_common_height;
    /**
     * <p>Formatted string = "@dimen/pritetor_action_bar_layout_height"</p>
     */
    public static final int pritetor_action_bar_layout_height = 2131166183;
    /**
     * <p>Formatted string = "@dimen/pritetor_action_bar_line_margin_left"</p>
     */
    public static final int pritetor_action_bar_line_margin_left;
    /**
     * <p>Formatted string = "@dimen/pritetor_action_bar_line_margin_right"</p>
     */
    public static final int pritetor_action_bar_line_margin_right;
    /**
     * <p>Formatted string = "@dimen/pritetor_action_bar_right_menu_bg_radius"</p>
     */
    public static final int pritetor_action_bar_right_menu_bg_radius = 2131166186;
    /**
     * <p>Formatted string = "@dimen/pritetor_action_bar_right_menu_height"</p>
     */
    public static final int pritetor_action_bar_right_menu_height = 2131166187;
    /**
     * <p>Formatted string = "@dimen/pritetor_action_bar_right_menu_line_height"</p>
     */
    public static final int pritetor_action_bar_right_menu_line_height;
    /**
     * <p>Formatted string = "@dimen/pritetor_action_bar_right_menu_line_width"</p>
     */
    public static final int pritetor_action_bar_right_menu_line_width = 2131166189;
    public static final int pritetor_action_bar_right_menu_padding;
    /**
     * <p>Formatted string = "@dimen/pritetor_action_bar_right_menu_wight"</p>
     */
    public static final int pritetor_action_bar_right_menu_wight = 2131166191;
    /**
     * <p>Formatted string = "@dimen/pritetor_action_bar_right_operation_margin"</p>
     */
    public static final int pritetor_action_bar_right_operation_margin = 2131166192;
    /**
     * <p>Formatted string = "@dimen/pritetor_action_bar_right_operation_padding"</p>
     */
    public static final int pritetor_action_bar_right_operation_padding;
    /**
     * <p>Formatted string = "@dimen/pritetor_action_bar_title_margin"</p>
     */
    public static final int pritetor_action_bar_title_margin = 2131166194;
    /**
     * <p>Formatted string = "@dimen/pritetor_menu_cancel_btn_height"</p>
     */
    public static final int pritetor_menu_cancel_btn_height = 2131166195;
    /**
     * <p>Formatted string = "@dimen/pritetor_menu_content_height"</p>
     */
    public static final int pritetor_menu_content_height = 2131166196;
    /**
     * <p>Formatted string = "@dimen/pritetor_menu_content_padding_left_right"</p>
     */
    public static final int pritetor_menu_content_padding_left_right = 2131166197;
    /**
     * <p>Formatted string = "@dimen/pritetor_menu_content_padding_top"</p>
     */
    public static final int pritetor_menu_content_padding_top = 2131166198;
    /**
     * <p>Formatted string = "@dimen/pritetor_menu_content_single"</p>
     */
    public static final int pritetor_menu_content_single = 2131166199;
    /**
     * <p>Formatted string = "@dimen/pritetor_menu_divider_height"</p>
     */
    public static final int pritetor_menu_divider_height = 2131166200;
    /**
     * <p>Formatted string = "@dimen/pritetor_menu_indicator_margin"</p>
     */
    public static final int pritetor_menu_indicator_margin;
    /**
     * <p>Formatted string = "@dimen/pritetor_menu_item_text_size"</p>
     */
    public static final int pritetor_menu_item_text_size = 2131166202;

    static {
      pritetor_action_bar_back_margin_left = 2131166177;
      pritetor_action_bar_common_height = 2131166182;
      pritetor_action_bar_line_margin_left = 2131166184;
      pritetor_action_bar_line_margin_right = 2131166185;
      pritetor_action_bar_right_menu_line_height = 2131166188;
      pritetor_action_bar_right_menu_padding = 2131166190;
      pritetor_action_bar_right_operation_padding = 2131166193;
      pritetor_menu_indicator_margin = 2131166201;
    }

    private dimen() {}
  }

  public static final class drawable {
    /**
     * <p>Formatted string = "@drawable/aiapp_menu_item_add_fav"</p>
     */
    public static final int aiapp_menu_item_add_fav = 2131230863;
    /**
     * <p>Formatted string = "@drawable/aiapp_menu_item_ai_apps_about"</p>
     */
    public static final int aiapp_menu_item_ai_apps_about = 2131230864;
    /**
     * <p>Formatted string = "@drawable/aiapp_menu_item_ai_apps_add_to_launcher"</p>
     */
    public static final int aiapp_menu_item_ai_apps_add_to_launcher = 2131230865;
    /**
     * <p>Formatted string = "@drawable/aiapp_menu_item_ai_apps_home_page"</p>
     */
    public static final int aiapp_menu_item_ai_apps_home_page = 2131230866;
    /**
     * <p>Formatted string = "@drawable/aiapp_menu_item_cancel_fav"</p>
     */
    public static final int aiapp_menu_item_cancel_fav = 2131230867;
    /**
     * <p>Formatted string = "@drawable/aiapp_menu_item_restart"</p>
     */
    public static final int aiapp_menu_item_restart = 2131230868;
    /**
     * <p>Formatted string = "@drawable/aiapp_menu_item_share_arrow"</p>
     */
    public static final int aiapp_menu_item_share_arrow = 2131230869;
    /**
     * <p>Formatted string = "@drawable/aiapps_action_bar_back_normal"</p>
     */
    public static final int aiapps_action_bar_back_normal;
    /**
     * <p>Formatted string = "@drawable/aiapps_action_bar_exit_white"</p>
     */
    public static final int aiapps_action_bar_exit_white = 2131230871;
    /**
     * <p>Formatted string = "@drawable/aiapps_action_bar_menu_exit_dark"</p>
     */
    public static final int aiapps_action_bar_menu_exit_dark;
    /**
     * <p>Formatted string = "@drawable/aiapps_action_bar_menu_exit_light"</p>
     */
    public static final int aiapps_action_bar_menu_exit_light;
    /**
     * <p>Formatted string = "@drawable/aiapps_action_bar_menu_more_light"</p>
     */
    public static final int aiapps_action_bar_menu_more_light;
    /**
     * <p>Formatted string = "@drawable/aiapps_favorite_guide_add_bg"</p>
     */
    public static final int aiapps_favorite_guide_add_bg = 2131230875;
    /**
     * <p>Formatted string = "@drawable/aiapps_favorite_guide_add_text"</p>
     */
    public static final int aiapps_favorite_guide_add_text = 2131230876;
    /**
     * <p>Formatted string = "@drawable/aiapps_favorite_guide_bg"</p>
     */
    public static final int aiapps_favorite_guide_bg = 2131230877;
    /**
     * <p>Formatted string = "@drawable/aiapps_favorite_guide_close_selector"</p>
     */
    public static final int aiapps_favorite_guide_close_selector = 2131230878;
    /**
     * <p>Formatted string = "@drawable/common_icon_close_grey"</p>
     */
    public static final int common_icon_close_grey = 2131231256;
    /**
     * <p>Formatted string = "@drawable/common_icon_close_white"</p>
     */
    public static final int common_icon_close_white = 2131231257;
    /**
     * <p>Formatted string = "@drawable/pritetor_about_fragment_border"</p>
     */
    public static final int pritetor_about_fragment_border = 2131231797;
    /**
     * <p>Formatted string = "@drawable/pritetor_about_fragment_button_gradient"</p>
     */
    public static final int pritetor_about_fragment_button_gradient = 2131231798;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_back_black_pressed"</p>
     */
    public static final int pritetor_action_bar_back_black_pressed = 2131231799;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_back_black_selector"</p>
     */
    public static final int pritetor_action_bar_back_black_selector = 2131231800;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_back_white_normal"</p>
     */
    public static final int pritetor_action_bar_back_white_normal;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_back_white_pressed"</p>
     */
    public static final int pritetor_action_bar_back_white_pressed = 2131231802;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_back_white_selector"</p>
     */
    public static final int pritetor_action_bar_back_white_selector = 2131231803;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_close_black_normal"</p>
     */
    public static final int pritetor_action_bar_close_black_normal = 2131231804;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_close_black_pressed"</p>
     */
    public static final int pritetor_action_bar_close_black_pressed = 2131231805;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_exit_black_pressed"</p>
     */
    public static final int pritetor_action_bar_exit_black_pressed = 2131231806;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_exit_black_selector"</p>
     */
    public static final int pritetor_action_bar_exit_black_selector = 2131231807;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_exit_white_pressed"</p>
     */
    public static final int pritetor_action_bar_exit_white_pressed = 2131231808;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_exit_white_selector"</p>
     */
    public static final int pritetor_action_bar_exit_white_selector = 2131231809;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_home_black_normal"</p>
     */
    public static final int pritetor_action_bar_home_black_normal;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_home_black_pressed"</p>
     */
    public static final int pritetor_action_bar_home_black_pressed = 2131231811;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_home_black_selector"</p>
     */
    public static final int pritetor_action_bar_home_black_selector = 2131231812;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_home_white_normal"</p>
     */
    public static final int pritetor_action_bar_home_white_normal;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_home_white_pressed"</p>
     */
    public static final int pritetor_action_bar_home_white_pressed = 2131231814;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_home_white_selector"</p>
     */
    public static final int pritetor_action_bar_home_white_selector = 2131231815;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_menu_black_pressed"</p>
     */
    public static final int pritetor_action_bar_menu_black_pressed = 2131231816;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_menu_black_selector"</p>
     */
    public static final int pritetor_action_bar_menu_black_selector = 2131231817;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_menu_more_dark"</p>
     */
    public static final int pritetor_action_bar_menu_more_dark;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_menu_white_normal"</p>
     */
    public static final int pritetor_action_bar_menu_white_normal = 2131231819;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_menu_white_pressed"</p>
     */
    public static final int pritetor_action_bar_menu_white_pressed = 2131231820;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_menu_white_selector"</p>
     */
    public static final int pritetor_action_bar_menu_white_selector = 2131231821;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_right_menu_bg_dark"</p>
     */
    public static final int pritetor_action_bar_right_menu_bg_dark;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_right_menu_bg_light"</p>
     */
    public static final int pritetor_action_bar_right_menu_bg_light;
    /**
     * <p>Formatted string = "@drawable/pritetor_action_bar_right_menu_bg_solid"</p>
     */
    public static final int pritetor_action_bar_right_menu_bg_solid = 2131231824;
    /**
     * <p>Formatted string = "@drawable/pritetor_menu_bottom_layout_bg"</p>
     */
    public static final int pritetor_menu_bottom_layout_bg = 2131231825;
    /**
     * <p>Formatted string = "@drawable/pritetor_menu_indicator_normal"</p>
     */
    public static final int pritetor_menu_indicator_normal;
    /**
     * <p>Formatted string = "@drawable/pritetor_menu_indicator_selected"</p>
     */
    public static final int pritetor_menu_indicator_selected;
    /**
     * <p>Formatted string = "@drawable/pritetor_menu_item_background"</p>
     */
    public static final int pritetor_menu_item_background = 2131231828;
    /**
     * <p>Formatted string = "@drawable/pritetor_menu_item_feedback"</p>
     */
    public static final int pritetor_menu_item_feedback = 2131231829;
    /**
     * <p>Formatted string = "@drawable/shape_shortcut_dialog_bg"</p>
     */
    public static final int shape_shortcut_dialog_bg = 2131233280;
    /**
     * <p>Formatted string = "@drawable/swan_dialog_background_corner"</p>
     */
    public static final int swan_dialog_background_corner = 2131233471;
    /**
     * <p>Formatted string = "@drawable/swan_guide_desc"</p>
     */
    public static final int swan_guide_desc = 2131233472;
    /**
     * <p>Formatted string = "@drawable/swan_guide_desc_2"</p>
     */
    public static final int swan_guide_desc_2 = 2131233473;

    static {
      aiapps_action_bar_back_normal = 2131230870;
      aiapps_action_bar_menu_exit_dark = 2131230872;
      aiapps_action_bar_menu_exit_light = 2131230873;
      aiapps_action_bar_menu_more_light = 2131230874;
      pritetor_action_bar_back_white_normal = 2131231801;
      pritetor_action_bar_home_black_normal = 2131231810;
      pritetor_action_bar_home_white_normal = 2131231813;
      pritetor_action_bar_menu_more_dark = 2131231818;
      pritetor_action_bar_right_menu_bg_dark = 2131231822;
      pritetor_action_bar_right_menu_bg_light = 2131231823;
      pritetor_menu_indicator_normal = 2131231826;
      pritetor_menu_indicator_selected = 2131231827;
    }

    private drawable() {}
  }

  public static final class id {
    /**
     * <p>Formatted string = "@+id/aiapps_description"</p>
     */
    public static final int aiapps_description;
    /**
     * <p>Formatted string = "@+id/aiapps_icon"</p>
     */
    public static final int aiapps_icon;
    public static final int aiapps_label_bg = 2131296387;
    public static final int aiapps_label_tv = 2131296388;
    /**
     * <p>Formatted string = "@+id/aiapps_title"</p>
     */
    public static final int aiapps_title;
    /**
     * <p>Formatted string = "@+id/close_button"</p>
     */
    public static final int close_button = 2131296964;
    /**
     * <p>Formatted string = "@+id/default_immersion_theme_titlebar"</p>
     */
    public static final int default_immersion_theme_titlebar = 2131297099;
    public static final int favorite_guide_add_btn;
    public static final int favorite_guide_close;
    /**
     * <p>Formatted string = "@+id/favorite_guide_container"</p>
     */
    public static final int favorite_guide_container;
    /**
     * <p>Formatted string = "@+id/favorite_guide_content"</p>
     */
    public static final int favorite_guide_content = 2131297380;
    public static final int favorite_guide_icon;
    public static final int into_aiapps_button;
    public static final int menu_bottom_cancel = 2131298392;
    public static final int menu_bottom_cancel_bg;
    public static final int menu_cancel;
    public static final int menu_content;
    /**
     * <p>Formatted string = "@+id/menu_mask"</p>
     */
    public static final int menu_mask;
    public static final int menu_page_indicator;
    public static final int menu_viewpager;
    /**
     * <p>Formatted string = "@+id/pritetor_bottom_button"</p>
     */
    public static final int pritetor_bottom_button = 2131298483;
    /**
     * <p>Formatted string = "@+id/pritetor_immersion_navigation_bar_view"</p>
     */
    public static final int pritetor_immersion_navigation_bar_view;
    /**
     * <p>Formatted string = "@+id/pritetor_immersion_title_bar_view"</p>
     */
    public static final int pritetor_immersion_title_bar_view;
    /**
     * <p>Formatted string = "@+id/pritetor_menu_item_about"</p>
     */
    public static final int pritetor_menu_item_about;
    /**
     * <p>Formatted string = "@+id/pritetor_menu_item_add_favor"</p>
     */
    public static final int pritetor_menu_item_add_favor;
    /**
     * <p>Formatted string = "@+id/pritetor_menu_item_add_launcher"</p>
     */
    public static final int pritetor_menu_item_add_launcher;
    /**
     * <p>Formatted string = "@+id/pritetor_menu_item_back_home"</p>
     */
    public static final int pritetor_menu_item_back_home;
    /**
     * <p>Formatted string = "@+id/pritetor_menu_item_cancel_favor"</p>
     */
    public static final int pritetor_menu_item_cancel_favor;
    /**
     * <p>Formatted string = "@+id/pritetor_menu_item_content"</p>
     */
    public static final int pritetor_menu_item_content = 2131298491;
    /**
     * <p>Formatted string = "@+id/pritetor_menu_item_icon"</p>
     */
    public static final int pritetor_menu_item_icon;
    /**
     * <p>Formatted string = "@+id/pritetor_menu_item_restart_app"</p>
     */
    public static final int pritetor_menu_item_restart_app;
    /**
     * <p>Formatted string = "@+id/pritetor_menu_item_share"</p>
     */
    public static final int pritetor_menu_item_share;
    /**
     * <p>Formatted string = "@+id/pritetor_menu_item_title"</p>
     */
    public static final int pritetor_menu_item_title;
    public static final int pritetor_split_line = 2131298496;
    /**
     * <p>Formatted string = "@+id/pritetor_status_bar_view"</p>
     */
    public static final int pritetor_status_bar_view;
    /**
     * <p>Formatted string = "@+id/phone_title_bar"</p>
     */
    public static final int phone_title_bar;
    public static final int phone_title_content_view = 2131299028;
    public static final int phone_title_divider = 2131299029;
    /**
     * <p>Formatted string = "@+id/phone_title_left_menu_container"</p>
     */
    public static final int phone_title_left_menu_container;
    public static final int phone_title_logo = 2131299031;
    /**
     * <p>Formatted string = "@+id/phone_title_menu_container"</p>
     */
    public static final int phone_title_menu_container;
    /**
     * <p>Formatted string = "@+id/phone_title_text"</p>
     */
    public static final int phone_title_text;
    /**
     * <p>Formatted string = "@+id/service_category_key"</p>
     */
    public static final int service_category_key = 2131300475;
    public static final int service_category_value;
    /**
     * <p>Formatted string = "@+id/subject_info_key"</p>
     */
    public static final int subject_info_key = 2131300757;
    public static final int subject_info_value;
    public static final int title_bar_filter = 2131301035;
    public static final int title_bar_search = 2131301049;
    public static final int titlebar_right_menu_exit = 2131301072;
    public static final int titlebar_right_menu_img = 2131301073;
    public static final int titlebar_right_menu_line = 2131301074;

    static {
      aiapps_description = 2131296385;
      aiapps_icon = 2131296386;
      aiapps_title = 2131296392;
      favorite_guide_add_btn = 2131297377;
      favorite_guide_close = 2131297378;
      favorite_guide_container = 2131297379;
      favorite_guide_icon = 2131297381;
      into_aiapps_button = 2131297880;
      menu_bottom_cancel_bg = 2131298393;
      menu_cancel = 2131298394;
      menu_content = 2131298395;
      menu_mask = 2131298401;
      menu_page_indicator = 2131298402;
      menu_viewpager = 2131298404;
      pritetor_immersion_navigation_bar_view = 2131298484;
      pritetor_immersion_title_bar_view = 2131298485;
      pritetor_menu_item_about = 2131298486;
      pritetor_menu_item_add_favor = 2131298487;
      pritetor_menu_item_add_launcher = 2131298488;
      pritetor_menu_item_back_home = 2131298489;
      pritetor_menu_item_cancel_favor = 2131298490;
      pritetor_menu_item_icon = 2131298492;
      pritetor_menu_item_restart_app = 2131298493;
      pritetor_menu_item_share = 2131298494;
      pritetor_menu_item_title = 2131298495;
      pritetor_status_bar_view = 2131298497;
      phone_title_bar = 2131299027;
      phone_title_left_menu_container = 2131299030;
      phone_title_menu_container = 2131299032;
      phone_title_text = 2131299033;
      service_category_value = 2131300476;
      subject_info_value = 2131300758;
    }

    private id() {}
  }

  public static final class layout {
    /**
     * <p>Formatted string = "@layout/favorate_guide_pop_window"</p>
     */
    public static final int favorate_guide_pop_window;
    /**
     * <p>Formatted string = "@layout/pritetor_empty_right_bar"</p>
     */
    public static final int pritetor_empty_right_bar = 2131493315;
    /**
     * <p>Formatted string = "@layout/pritetor_entry_guide_layout"</p>
     */
    public static final int pritetor_entry_guide_layout = 2131493316;
    /**
     * <p>Formatted string = "@layout/pritetor_entry_guide_layout_new"</p>
     */
    public static final int pritetor_entry_guide_layout_new = 2131493317;
    /**
     * <p>Formatted string = "@layout/pritetor_error_start_dialog_layout"</p>
     */
    public static final int pritetor_error_start_dialog_layout = 2131493318;
    public static final int pritetor_menu_dialog = 2131493319;
    /**
     * <p>Formatted string = "@layout/pritetor_menu_item_view_layout"</p>
     */
    public static final int pritetor_menu_item_view_layout;
    public static final int pritetor_menu_layout;
    /**
     * <p>Formatted string = "@layout/pritetor_title_bar_left_button"</p>
     */
    public static final int pritetor_title_bar_left_button;
    /**
     * <p>Formatted string = "@layout/pritetor_title_bar_menu_black_button"</p>
     */
    public static final int pritetor_title_bar_menu_black_button = 2131493323;
    /**
     * <p>Formatted string = "@layout/pritetor_title_bar_right_button"</p>
     */
    public static final int pritetor_title_bar_right_button;
    public static final int miniapp_about_fragment;
    /**
     * <p>Formatted string = "@layout/phone_theme_title_bar"</p>
     */
    public static final int phone_theme_title_bar;

    static {
      favorate_guide_pop_window = 2131493054;
      pritetor_menu_item_view_layout = 2131493320;
      pritetor_menu_layout = 2131493321;
      pritetor_title_bar_left_button = 2131493322;
      pritetor_title_bar_right_button = 2131493324;
      miniapp_about_fragment = 2131493325;
      phone_theme_title_bar = 2131493453;
    }

    private layout() {}
  }

  public static final class menu {
    /**
     * <p>Formatted string = "@menu/pritetor_menu_default_items"</p>
     */
    public static final int pritetor_menu_default_items;
    /**
     * <p>Formatted string = "@menu/title_bar_category_menu"</p>
     */
    public static final int title_bar_category_menu = 2131623939;

    static {
      pritetor_menu_default_items = 2131623937;
    }

    private menu() {}
  }

  public static final class string {
    /**
     * <p>Formatted string = "@string/app_name"</p>
     */
    public static final int app_name = 2131886262;
    /**
     * <p>Formatted string = "@string/pritetor_guide_dialog_iknown"</p>
     */
    public static final int pritetor_guide_dialog_iknown = 2131887246;
    /**
     * <p>Formatted string = "@string/pritetor_menu_about"</p>
     */
    public static final int pritetor_menu_about = 2131887247;
    /**
     * <p>Formatted string = "@string/pritetor_menu_add_launcher"</p>
     */
    public static final int pritetor_menu_add_launcher = 2131887248;
    /**
     * <p>Formatted string = "@string/pritetor_menu_ai_apps_home_page"</p>
     */
    public static final int pritetor_menu_ai_apps_home_page = 2131887249;
    /**
     * <p>Formatted string = "@string/pritetor_menu_authority_management"</p>
     */
    public static final int pritetor_menu_authority_management = 2131887250;
    /**
     * <p>Formatted string = "@string/pritetor_menu_restart"</p>
     */
    public static final int pritetor_menu_restart = 2131887251;
    /**
     * <p>Formatted string = "@string/pritetor_menu_search_result_add_to_launcher"</p>
     */
    public static final int pritetor_menu_search_result_add_to_launcher = 2131887252;
    public static final int pritetor_menu_text_cancel = 2131887253;
    public static final int pritetor_menu_text_cancel_favorite = 2131887254;
    public static final int pritetor_menu_text_day_mode = 2131887255;
    public static final int pritetor_menu_text_favorite = 2131887256;
    public static final int pritetor_menu_text_feedback = 2131887257;
    public static final int pritetor_menu_text_more = 2131887258;
    public static final int pritetor_menu_text_night_mode = 2131887259;
    public static final int pritetor_menu_text_share = 2131887260;
    /**
     * <p>Formatted string = "@string/visit_minapp_desdc"</p>
     */
    public static final int visit_minapp_desdc = 2131889290;
    /**
     * <p>Formatted string = "@string/visit_minapp_desdc_2"</p>
     */
    public static final int visit_minapp_desdc_2 = 2131889291;
    /**
     * <p>Formatted string = "@string/visited_pritetor"</p>
     */
    public static final int visited_pritetor = 2131889292;
    /**
     * <p>Formatted string = "@string/visited_pritetor_2"</p>
     */
    public static final int visited_pritetor_2 = 2131889293;

    private string() {}
  }

  public static final class style {
    /**
     * <p>Formatted string = "@style/label_text"</p>
     */
    public static final int label_text = 2131953087;
    public static final int miniapp = 2131953089;
    /**
     * <p>Formatted string = "@style/miniapp_guide_dialog"</p>
     */
    public static final int miniapp_guide_dialog = 2131953090;
    /**
     * <p>Formatted string = "@style/miniapp_menu"</p>
     */
    public static final int miniapp_menu;
    /**
     * <p>Formatted string = "@style/miniapp_toolbar_menu"</p>
     */
    public static final int miniapp_toolbar_menu = 2131953092;

    static {
      miniapp_menu = 2131953091;
    }

    private style() {}
  }

  public static final class styleable {
    /**
     * <p>Attributes that can be used with a ThemeTitleBar.</p>
     * @see #ThemeTitleBar_back_style
     * @see #ThemeTitleBar_icon_theme
     * @see #ThemeTitleBar_showTitle
     * @see #ThemeTitleBar_titleText
     * @see #ThemeTitleBar_titleTextColor
     * @see #ThemeTitleBar_titleTextSize
     * @see #ThemeTitleBar_title_bar_menu
     */
    public static final int[] ThemeTitleBar;
    /**
     * <p>This symbol is the offset where the {@link R.attr#back_style}
     * attribute's value can be found in the {@link #ThemeTitleBar} array.
     *
     * <p>Formatted string = "@attr/back_style"</p>
     */
    public static final int ThemeTitleBar_back_style = 0;
    /**
     * <p>This symbol is the offset where the {@link R.attr#icon_theme}
     * attribute's value can be found in the {@link #ThemeTitleBar} array.
     *
     * <p>Formatted string = "@attr/icon_theme"</p>
     */
    public static final int ThemeTitleBar_icon_theme;
    /**
     * <p>This symbol is the offset where the {@link R.attr#showTitle}
     * attribute's value can be found in the {@link #ThemeTitleBar} array.
     *
     * <p>Formatted string = "@attr/showTitle"</p>
     */
    public static final int ThemeTitleBar_showTitle = 2;
    /**
     * <p>This symbol is the offset where the {@link R.attr#titleText}
     * attribute's value can be found in the {@link #ThemeTitleBar} array.
     *
     * <p>Formatted string = "@attr/titleText"</p>
     */
    public static final int ThemeTitleBar_titleText = 3;
    /**
     * <p>This symbol is the offset where the {@link R.attr#titleTextColor}
     * attribute's value can be found in the {@link #ThemeTitleBar} array.
     *
     * <p>Formatted string = "@attr/titleTextColor"</p>
     */
    public static final int ThemeTitleBar_titleTextColor = 4;
    /**
     * <p>This symbol is the offset where the {@link R.attr#titleTextSize}
     * attribute's value can be found in the {@link #ThemeTitleBar} array.
     *
     * <p>Formatted string = "@attr/titleTextSize"</p>
     */
    public static final int ThemeTitleBar_titleTextSize = 5;
    /**
     * <p>This symbol is the offset where the {@link R.attr#title_bar_menu}
     * attribute's value can be found in the {@link #ThemeTitleBar} array.
     *
     * <p>Formatted string = "@attr/title_bar_menu"</p>
     */
    public static final int ThemeTitleBar_title_bar_menu = 6;

    static {
      ThemeTitleBar_icon_theme = 1;
      ThemeTitleBar = new int[] {
        2130968674, 2130969385, 2130970240, 2130970578,
        2130970580, 2130970582, 2130970585
      };
    }

    private styleable() {}
  }

    public static final class IdRes2 {
        private IdRes2() {
        }

        public static final int pritetor_immersion_navigation_bar_view = 2131301704;

        public static final int pritetor_immersion_title_bar_view = 2131301705;
    }
}
