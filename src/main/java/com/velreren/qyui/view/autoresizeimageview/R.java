package com.velreren.qyui.view.autoresizeimageview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int showDeed = 2130970228;

        private attr() {}
    }

    public static final class id {
        public static final int wapImageHeight = 2131301602;
        public static final int wapImageWidth = 2131301603;

        private id() {}
    }

    public static final class string {
        public static final int app_name = 2131886262;

        private string() {}
    }

    public static final class styleable {
        public static final int AutoResizeImageView_showDeed;
        public static final int[] AutoResizeImageView;

        static {
            AutoResizeImageView_showDeed = 0;
            AutoResizeImageView = new int[]{2130970228};
        }

        private styleable() {}
    }
}
