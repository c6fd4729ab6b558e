package com.iqiyi.component.router;

public final class R {
  private R() {}

  public static final class attr {
    public static final int auto_animation = 2130968670;
    public static final int color_round = 2130968973;
    public static final int padding_vertical = 2130969848;
    public static final int size = 2130970269;
    public static final int static_play = 2130970351;
    public static final int stroke_width = 2130970361;
    private attr() {}
  }

  public static final class color {
    public static final int qiyi_dark_grey = 2131101754;
    public static final int title_bar_bg_color = 2131102347;
    private color() {}
  }

  public static final class dimen {
    public static final int title_bar_height = 2131167484;
    private dimen() {}
  }

  public static final class drawable {
    public static final int phone_empty_data_img = 2131232139;
    private drawable() {}
  }

  public static final class id {
    public static final int lab_footer = 2131298000;
    public static final int lab_footer_circle_loading = 2131298001;
    public static final int router_empty_view = 2131300318;
    public static final int router_loading_view = 2131300319;
    public static final int router_title_bar = 2131300320;
    public static final int textView1 = 2131300958;
    private id() {}
  }

  public static final class layout {
    public static final int activity_router_transition = 2131492921;
    public static final int router_page_loading_view = 2131493860;
    private layout() {}
  }

  public static final class string {
    public static final int app_name = 2131886262;
    public static final int phone_loading_data_waiting = 2131887588;
    public static final int router_loading_data_failed = 2131888836;
    private string() {}
  }

  public static final class styleable {
    public static final int[] CircleLoadingView = {
      0x7f04005e, 0x7f04018d, 0x7f0404f8, 0x7f04069d, 0x7f0406ef, 0x7f0406f9
    };

    public static final int CircleLoadingView_auto_animation = 0;
    public static final int CircleLoadingView_color_round = 1;
    public static final int CircleLoadingView_padding_vertical = 2;
    public static final int CircleLoadingView_size = 3;
    public static final int CircleLoadingView_static_play = 4;
    public static final int CircleLoadingView_stroke_width = 5;
    private styleable() {}
  }
}
