package com.iqiyi.webview.baseline;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int window_background = 2131102474;

        private color() {
        }
    }

    public static final class id {
        public static final int fragment_root = 2131297464;

        private id() {
        }
    }

    public static final class layout {
        public static final int fragment_layout_webview = 2131493063;

        private layout() {
        }
    }

    public static final class style {
        public static final int WebActivityTheme = 2131952633;

        private style() {
        }
    }
}
