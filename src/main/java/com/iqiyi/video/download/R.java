package com.iqiyi.video.download;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int phone_download_common_h_default = 2131232112;

        public static final int phone_download_notification_icon = 2131232123;

        public static final int phone_download_notification_small_icon = 2131232124;

        public static final int phone_download_progress_bg_green = 2131232133;

        public static final int qiyi_sdk_qiyi_icon = 2131232874;

        private drawable() {
        }
    }

    public static final class string {
        public static final int dlv_notification_finish_click = 2131886794;

        public static final int dlv_notification_finish_vip = 2131886795;

        public static final int download_network_change_other_to_wifi = 2131886813;

        public static final int download_notification_channel_download_finish = 2131886814;

        public static final int download_notification_channel_downloading = 2131886815;

        public static final int download_notification_channel_environment = 2131886816;

        public static final int download_notification_channel_group_name = 2131886817;

        public static final int download_pause_download_not_under_wifi = 2131886819;

        public static final int phone_download_auto_success = 2131887449;

        public static final int phone_download_notification_downloading = 2131887526;

        public static final int phone_download_notification_error = 2131887527;

        public static final int phone_download_notification_finish = 2131887528;

        public static final int phone_download_notification_loading_content = 2131887529;

        public static final int phone_download_notification_no_net = 2131887530;

        public static final int phone_download_notification_no_net_content = 2131887531;

        public static final int phone_download_notification_start = 2131887532;

        public static final int phone_download_scard_not_available_notification = 2131887547;

        public static final int phone_download_scard_not_available_toast = 2131887548;

        public static final int phone_download_toast_pause_download_not_under_wifi = 2131887566;

        public static final int phone_download_toast_pause_download_not_under_wifi_title = 2131887567;

        private string() {
        }
    }
}
