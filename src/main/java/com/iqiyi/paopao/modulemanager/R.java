package com.iqiyi.paopao.modulemanager;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f1200b6;

        private string() {
        }
    }

}
