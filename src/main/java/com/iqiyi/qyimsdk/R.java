package com.iqiyi.qyimsdk;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int im_chat_error_type_message = 2131889482;

        public static final int im_login_title = 2131889538;

        public static final int im_qz_feed_sight_max_reached = 2131889539;

        public static final int im_qz_feed_sight_max_reached_anonymous = 2131889540;

        public static final int im_starwall_empty_content_tips = 2131889541;
    }
}
