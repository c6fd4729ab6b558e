package org.velreren.video.router;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int router_loading_data_failed = 0x7f120ac4;
        public static final int start_vivo_silent_download_tint = 0x7f120ba0;
        public static final int app_name = 0x7f1200b6;
    }

    public static final class color {
        private color() {
        }

        public static final int title_bar_bg_color = 0x7f060a8b;
    }
}
