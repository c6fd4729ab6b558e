package org.velreren.android.network.performance;

public final class R {
    private R() { }

    /**
     * 调试页面layout
     */
    public static final class layout {

        public static final int debug_gateway_item = 2131493008;
        public static final int debug_gateway_setting_act = 2131493009;
        private layout() {}
    }

    public static final class drawable {

        public static final int setting_item_bg = 2131233261;
        public static final int phone_my_inc_arrow = 2131232141;
        public static final int title_bar_back_black_arrow = 2131233490;
        public static final int title_bar_back_black_normal = 2131233491;
        public static final int title_bar_back_black_pressed = 2131233492;
        public static final int phone_my_setting_switch_bg = 2131232142;
        public static final int phone_my_setting_switch_new = 2131232143;
        public static final int phone_my_setting_switch_new_disabled = 2131232144;
        public static final int phone_my_setting_switch_selected_new = 2131232145;
        private drawable() {}
    }

    /**
     * 调试页面控件id
     */
    public static final class id {

        //all http debug
        public static final int network_config_save = 2131298747;
        public static final int network_gateway_add_domain_btn = 2131298748;
        public static final int network_gateway_domain_map_tv = 2131298749;
        public static final int network_gateway_switch = 2131298750;
        public static final int network_httpdns_switch = 2131298751;
        public static final int network_request_fwd = 2131298756;
        public static final int network_request_fwd_threshold = 2131298757;
        public static final int network_request_fwd_threshold_layout = 2131298758;
        public static final int network_webview_hook = 2131298762;

        //gateway debug
        public static final int gateway_debug_custom_btn = 2131297502;
        public static final int gateway_debug_delete_btn = 2131297503;
        public static final int gateway_debug_item_cb = 2131297504;
        public static final int gateway_debug_item_tv = 2131297505;
        public static final int gw_debug_list = 2131297559;
        public static final int all_host_cb = 2131296404;
        public static final int all_host_tv = 2131296405;
        public static final int back_iv = 2131296522;

        private id() {}
    }

    public static final class color {
        public static final int new_color_gray_2 = 2131101549;
        private color() {}
    }

    public static final class dimen {
        public static final int phone_setting_text_size_lee1 = 2131167072;
        private dimen() {}
    }
}
