package com.iqiyi.webview.corecontainer;

public final class R {
    private R() {}

    public static final class drawable {

        private drawable() {}

        public static final int icon_widget_navigation_back = 0x7f080376;
        public static final int icon_widget_navigation_close = 0x7f080377;
        public static final int drawable_widget_navigation_back = 0x7f08028c;
        public static final int drawable_widget_navigation_close = 0x7f08028d;

        public static final int web_tips_dialog_bg = 0x7f080c34;
    }

    public static final class layout {

        private layout() {}

        public static final int widget_web_navigation = 0x7f0c04c0;
        public static final int web_navigation_more_menu_layout = 0x7f0c04ba;
    }

    public static final class NavigationIds {

        private NavigationIds() {}

        public static final int navigation_back = 0x7f090917;
        public static final int navigation_title = 0x7f090924;
        public static final int navigation_close = 0x7f090920;
        public static final int navigation_divide = 0x7f090921;
        public static final int web_navigation_menu_parent = 0x7f0914f4;
        public static final int web_navigation_more_operation_menu = 0x7f0914f5;
    }
}
