package com.velreren.qydownloader;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886262;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int f_icon = 2131231393;
    }
}
