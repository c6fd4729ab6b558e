package com.velreren.qyui.style;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f1200b6;
    }


    public static final class id {
        private id() {
        }

        public static final int qyui_view_render_record = 2131302960;
    }
}
