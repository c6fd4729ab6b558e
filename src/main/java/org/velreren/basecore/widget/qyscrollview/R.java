package org.velreren.basecore.widget.qyscrollview;

public final class R {

    private R() {}

    public static final class attr {

        private attr() {}

        public static final int pstsDividerColor = 2130969923;
        public static final int pstsDividerPadding = 2130969924;
        public static final int pstsIndicatorColor = 2130969926;
        public static final int pstsIndicatorHeight = 2130969927;
        public static final int pstsIndicatorRadius = 2130969928;
        public static final int pstsIndicatorRect = 2130969929;
        public static final int pstsIndicatorWidth = 2130969931;
        public static final int pstsScrollOffset = 2130969932;
        public static final int pstsScrollToCenter = 2130969933;
        public static final int pstsShouldExpand = 2130969934;
        public static final int pstsTabBackground = 2130969935;
        public static final int pstsTabPaddingLeftRight = 2130969936;
        public static final int pstsTextAllCaps = 2130969937;
        public static final int pstsUnderlineColor = 2130969938;
        public static final int pstsUnderlineHeight = 2130969939;
    }

    public static final class color {

        private color() {}

        public static final int black = 2131099847;
        public static final int default_grean = 2131100492;
        public static final int tab_color = 2131102331;
        public static final int tab_strip_indicator_gradient_end_color = 2131102332;
        public static final int tab_strip_indicator_gradient_start_color = 2131102333;
    }

    public static final class drawable {

        private drawable() {}

        public static final int background_tab = 2131230957;
        public static final int tab_strip_gradient_indicator = 2131233481;
        public static final int tab_strip_smile_indicator = 2131233483;
    }

    public static final class Id {

        private Id() {}

        public static final int page_st = 2131298945;
    }

    public static final class styleable {

        private styleable() {}

        public static final int[] PagerSlidingTabStrip = {
            2130969923, 2130969924, 2130969925, 2130969926, 2130969927, 2130969928, 2130969929, 2130969931, 2130969932, 2130969933, 2130969934, 2130969935, 2130969936, 2130969937, 2130969938, 2130969939
        };
        public static final int PagerSlidingTabStrip_pstsDividerColor = 0;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 1;
        public static final int PagerSlidingTabStrip_pstsIndicatorBottom = 2;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 3;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 4;
        public static final int PagerSlidingTabStrip_pstsIndicatorRadius = 5;
        public static final int PagerSlidingTabStrip_pstsIndicatorRect = 6;
        public static final int PagerSlidingTabStrip_pstsIndicatorWidth = 7;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 8;
        public static final int PagerSlidingTabStrip_pstsScrollToCenter = 9;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 10;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 11;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 12;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 13;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 14;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 15;
    }
}
