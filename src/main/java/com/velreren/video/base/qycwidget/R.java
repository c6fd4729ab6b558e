package com.velreren.video.base.qycwidget;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int nd_loading = 2131231900;
        public static final int nd_setting_back = 2131231982;

        private drawable() {
        }
    }
}
