package com.velreren.qyui.richtext;

public final class R {

    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int rich_text_tag_id = 0x7f090f81;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f1200b6;
    }
}
