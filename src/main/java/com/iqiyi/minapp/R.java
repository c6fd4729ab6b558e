package com.iqiyi.minapp;

public final class R {
    private R() {
    }

    public static final class animator {
        private animator() {
        }

        public static final int loading_animator1 = 2130837543;

        public static final int loading_animator2 = 2130837544;

        public static final int loading_animator3 = 2130837545;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int loading_item = 2131233872;
    }
}
