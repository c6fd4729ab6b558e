package com.velreren.video.base.qynadoubase;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int main_content_container = 2131298317;
        public static final int task_add_history_cache = 2131300874;

        private id() {
        }
    }
}
