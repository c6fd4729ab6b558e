package org.velreren.android.analytics;

public final class R {
  private R() {
  }

  public static final class anim {
    public static final int slide_in_right_global = 0x7f0100be;

    public static final int slide_out_right_global = 0x7f0100c4;

    private anim() {
    }
  }

  public static final class PingbackIds {
    public static final int metricsDelegator = 0x7f0908a5;

    public static final int metricsStateHolder = 0x7f0908a6;

    public static final int task_main_app_init_pingback_manager = 0x7f09123e;

    private PingbackIds() {
    }
  }
}
