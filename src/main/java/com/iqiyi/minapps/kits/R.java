package com.iqiyi.minapps.kits;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int aiapps_description = 2131301696;

        public static final int aiapps_icon = 2131301697;

        public static final int aiapps_title = 2131301698;

        public static final int into_aiapps_button = 2131301699;

        public static final int service_category_value = 2131301700;

        public static final int subject_info_value = 2131301701;
    }

    public static final class layout {
        private layout() {
        }

        public static final int miniapp_about_fragment = 2131494097;
    }
}
