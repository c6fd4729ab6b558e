package com.velreren.rntablayout;

/**
 * 用于记录 xml 资源引用。
 */
public final class R {

    private R() {}  // prevent instantiation

    // id，命名规则以 R.{type}.{name} 的名称来输出 id
    public static final class attr {
        private attr() {}
        public static final int pstsDividerColor                    = 2130969923;
        public static final int pstsUnderlineColor                  = 2130969938;
        public static final int pstsDividerPadding                  = 2130969924;
        public static final int pstsIndicatorBottom                 = 2130969925;
        public static final int pstsIndicatorColor                  = 2130969926;
        public static final int pstsIndicatorHeight                 = 2130969927;
        public static final int pstsIndicatorWidth                  = 2130969931;
        public static final int pstsScrollOffset                    = 2130969932;
        public static final int pstsScrollToCenter                  = 2130969933;
        public static final int pstsShouldExpand                    = 2130969934;
        public static final int pstsTabBackground                   = 2130969935;
        public static final int pstsTabPaddingLeftRight             = 2130969936;
        public static final int pstsTextAllCaps                     = 2130969937;
        public static final int pstsUnderlineHeight                 = 2130969939;
    }


    public static final class color {
        private color() {}
        public static final int tab_color             = 0x7f060a7b;

        public static final int background_tab_pressed      = 0x7f06007a;

        public static final int default_black              = 0x7f06033a;
        public static final int black              = 0x7f0600c7;
        public static final int default_grean              = 0x7f06034c;
    }

    public static final class drawable {
        private drawable() {}
        public static final int background_tab            = 0x7f0800ed;
    }

    public static final class layout {
        private layout() {}
        public static final int custom_tab_view = 0x7f0c0085;
    }

    public static final class string {
        private string() {}
        public static final int app_name = 0x7f1200b6;
    }

    public static final class ViewIds {
        private ViewIds() {}
        public static final int tabText = 0x7f0911b9;
    }

    // PagerSlidingTabStrip.
    public static final class styleable {
        private styleable() {}
        public static final int[] PagerSlidingTabStrip = {
                0x7f040543, 0x7f040544, 0x7f040545, 0x7f040546, 0x7f040547, 0x7f040548,
                0x7f040549, 0x7f04054b, 0x7f04054c, 0x7f04054d, 0x7f04054e, 0x7f04054f,
                0x7f040550, 0x7f040551, 0x7f040552, 0x7f040553
        };

        public static final int PagerSlidingTabStrip_pstsDividerColor               = 0;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor             = 14;
        public static final int PagerSlidingTabStrip_pstsDividerPadding             = 1;
        public static final int PagerSlidingTabStrip_pstsIndicatorBottom            = 2;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor             = 3;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight            = 4;
        public static final int PagerSlidingTabStrip_pstsIndicatorRadius            = 5;
        public static final int PagerSlidingTabStrip_pstsIndicatorRect              = 6;
        public static final int PagerSlidingTabStrip_pstsIndicatorWidth             = 7;
        public static final int PagerSlidingTabStrip_pstsScrollOffset               = 8;
        public static final int PagerSlidingTabStrip_pstsScrollToCenter             = 9;
        public static final int PagerSlidingTabStrip_pstsShouldExpand               = 10;
        public static final int PagerSlidingTabStrip_pstsTabBackground              = 11;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight        = 12;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps                = 13;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight            = 15;
    }
}
