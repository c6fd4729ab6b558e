package com.example.livechatlibiqiyipushservice;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_launcher = 2131231500;

        private drawable() {}
    }

    public static final class id {
        public static final int menu_settings = 2131298403;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 2131492898;

        private layout() {}
    }

    public static final class menu {
        public static final int activity_main = 2131623936;

        private menu() {}
    }

    public static final class string {
        public static final int app_name = 2131886262;
        public static final int hello_world = 2131886900;
        public static final int menu_settings = 2131887242;

        private string() {}
    }

    public static final class style {
        public static final int AppBaseTheme = 2131951638;
        public static final int AppTheme = 2131951639;

        private style() {}
    }
}
