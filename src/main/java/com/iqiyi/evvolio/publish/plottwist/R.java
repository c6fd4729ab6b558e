package com.iqiyi.evvolio.publish.plottwist;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int title_bar = 2131301028;
    }
}
