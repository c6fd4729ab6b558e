package com.iqiyi.ppcommon;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int network_fail_tip = 2131887373;
    }
}
