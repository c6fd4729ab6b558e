package org.velreren.basecore.widget.qyptrlayout;

public final class R {

    private R() {}

    public static final class attr {

        private attr() {}

        public static final int bottomColor = 2130968748;
        public static final int load_auto = 2130969605;
        public static final int load_enable = 2130969606;
        public static final int refresh_enable = 2130970097;
    }

    public static final class Id {

        private Id() {}

        public static final int bottom_view = 2131296665;
        public static final int huge_container = 2131297637;
        public static final int parallax_container = 2131298957;
        public static final int pull_to_refresh_footer_loading = 2131299739;
        public static final int pull_to_refresh_header_text = 2131299740;
        public static final int recyclerview_position_tag = 2131300174;
        public static final int tag_huge_container = 2131300818;
        public static final int tag_ip_skin_bg = 2131300822;
        public static final int tag_nest_parent_scroll = 2131300848;
    }

    public static final class string {

        private string() {}

        public static final int pull_to_refresh_complete_label = 2131888729;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131888730;
        public static final int pull_to_refresh_refreshing_label = 2131888731;
    }

    public static final class styleable {

        private styleable() {}

        public static final int[] ParallaxScrollLayout = {
            2130968748
        };
        public static final int ParallaxScrollLayout_bottomColor = 0;

        public static final int[] PtrAbstractLayout = {
            2130969605, 2130969606, 2130970097
        };
        public static final int PtrAbstractLayout_load_auto = 0;
        public static final int PtrAbstractLayout_load_enable = 1;
        public static final int PtrAbstractLayout_refresh_enable = 2;
    }

    public static final class id {
        private id() {
        }

        public static final int bottom_view = 2131296665;

        public static final int huge_container = 2131297637;

        public static final int parallax_container = 2131298957;

        public static final int tag_huge_container = 2131300818;

        public static final int tag_ip_skin_bg = 2131300822;

        public static final int tag_nest_parent_scroll = 2131300848;
    }
}
