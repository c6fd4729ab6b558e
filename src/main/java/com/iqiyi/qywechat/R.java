package com.iqiyi.qywechat;

public final class R {

    public static final class style {

        public static final int Theme_Transparent = 2131952492;

        private style() {}
    }

    public static final class string {

        public static final int app_name = 2131886262;

        private string() {}
    }

    private R() {}
}
