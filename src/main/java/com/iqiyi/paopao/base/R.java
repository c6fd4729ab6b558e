package com.iqiyi.paopao.base;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int title = 2131301025;
    }

    public static final class layout {
        private layout() {
        }

        public static final int permission_desc_layout = 2131493434;
    }
}
