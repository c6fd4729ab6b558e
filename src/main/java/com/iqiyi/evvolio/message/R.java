package com.iqiyi.evvolio.message;

public final class R {
    private R() {}

    public static final class color {
        public static final int nd_message_common_bg;

        static {
            nd_message_common_bg = 2131101546;
        }

        private color() {}
    }

    public static final class drawable {
        public static final int ic_nd_message_close = 2131231511;
        public static final int nd_message_dialog_h5_scroll_bar = 2131231906;
        public static final int nd_message_dialog_more_option_bg;
        public static final int nd_message_publish_btn_bg;
        public static final int nd_message_publish_btn_bg_disable;

        static {
            nd_message_dialog_more_option_bg = 2131231907;
            nd_message_publish_btn_bg = 2131231908;
            nd_message_publish_btn_bg_disable = 2131231909;
        }

        private drawable() {}
    }

    public static final class id {
        public static final int WebViewContainer = 2131296276;
        public static final int at_and_reply_view;
        public static final int avatar;
        public static final int avatar1;
        public static final int avatar2;
        public static final int avatar3;
        public static final int back_icon;
        public static final int black;
        public static final int btn;
        public static final int btn_publish;
        public static final int cancel;
        public static final int comment_btn;
        public static final int comment_icon;
        public static final int comment_text;
        public static final int content;
        public static final int cover;
        public static final int date;
        public static final int delete;
        public static final int dismiss = 2131297169;
        public static final int dsp;
        public static final int edit_content;
        public static final int empty_view;
        public static final int flower_btn;
        public static final int flower_icon;
        public static final int flower_text;
        public static final int flower_view = 2131297441;
        public static final int follow_view;
        public static final int gender_img;
        public static final int input_layout;
        public static final int layout_bg;
        public static final int layout_bottom;
        public static final int like_btn;
        public static final int like_icon;
        public static final int like_num;
        public static final int like_text;
        public static final int like_view;
        public static final int line;
        public static final int loading_view;
        public static final int mute_img;
        public static final int name;
        public static final int name_layout;
        public static final int origin_content;
        public static final int pm_btn;
        public static final int pm_icon;
        public static final int pm_text;
        public static final int quote_layout;
        public static final int quote_line;
        public static final int recyclerview;
        public static final int root_view;
        public static final int scroll_view = 2131300383;
        public static final int status_bar_mask;
        public static final int time;
        public static final int tip;
        public static final int tip_icon;
        public static final int title;
        public static final int title_back_icon;
        public static final int title_close_icon;
        public static final int title_layout;
        public static final int title_text;
        public static final int txt_length;
        public static final int user_avatar;
        public static final int user_avatar_group;
        public static final int user_name;

        static {
            at_and_reply_view = 2131296451;
            avatar = 2131296500;
            avatar1 = 2131296501;
            avatar2 = 2131296502;
            avatar3 = 2131296503;
            back_icon = 2131296521;
            black = 2131296573;
            btn = 2131296692;
            btn_publish = 2131296725;
            cancel = 2131296837;
            comment_btn = 2131296989;
            comment_icon = 2131296992;
            comment_text = 2131296995;
            content = 2131297017;
            cover = 2131297046;
            date = 2131297082;
            delete = 2131297103;
            dsp = 2131297234;
            edit_content = 2131297261;
            empty_view = 2131297293;
            flower_btn = 2131297438;
            flower_icon = 2131297439;
            flower_text = 2131297440;
            follow_view = 2131297452;
            gender_img = 2131297507;
            input_layout = 2131297874;
            layout_bg = 2131298047;
            layout_bottom = 2131298050;
            like_btn = 2131298132;
            like_icon = 2131298133;
            like_num = 2131298134;
            like_text = 2131298135;
            like_view = 2131298136;
            line = 2131298137;
            loading_view = 2131298254;
            mute_img = 2131298559;
            name = 2131298572;
            name_layout = 2131298577;
            origin_content = 2131298882;
            pm_btn = 2131299435;
            pm_icon = 2131299436;
            pm_text = 2131299437;
            quote_layout = 2131299774;
            quote_line = 2131299775;
            recyclerview = 2131300173;
            root_view = 2131300311;
            status_bar_mask = 2131300730;
            time = 2131301003;
            tip = 2131301006;
            tip_icon = 2131301009;
            title = 2131301025;
            title_back_icon = 2131301027;
            title_close_icon = 2131301058;
            title_layout = 2131301062;
            title_text = 2131301070;
            txt_length = 2131301381;
            user_avatar = 2131301417;
            user_avatar_group = 2131301418;
            user_name = 2131301423;
        }

        private id() {}
    }

    public static final class layout {
        public static final int activity_nd_message_at_and_reply;
        public static final int activity_nd_message_flower = 2131492901;
        public static final int activity_nd_message_follow;
        public static final int activity_nd_message_like;
        public static final int activity_nd_message_pm_publish;
        public static final int dialog_nd_message_h5 = 2131493034;
        public static final int dialog_nd_message_more_function;
        public static final int item_nd_message_at_and_reply;
        public static final int item_nd_message_follow;
        public static final int item_nd_message_like;
        public static final int view_nd_message_at_and_reply;
        public static final int view_nd_message_follow;
        public static final int view_nd_message_like;

        static {
            activity_nd_message_at_and_reply = 2131492900;
            activity_nd_message_follow = 2131492902;
            activity_nd_message_like = 2131492903;
            activity_nd_message_pm_publish = 2131492904;
            dialog_nd_message_more_function = 2131493035;
            item_nd_message_at_and_reply = 2131493187;
            item_nd_message_follow = 2131493188;
            item_nd_message_like = 2131493189;
            view_nd_message_at_and_reply = 2131493979;
            view_nd_message_follow = 2131493980;
            view_nd_message_like = 2131493981;
        }

        private layout() {}
    }

    public static final class style {
        public static final int NDMessageTheme = 2131952032;
        public static final int NDMessageTransparentTheme = 2131952033;
        public static final int EvvoLioMessageMoreFunctionDialog;
        public static final int bottom_popup_dialog = 2131953055;

        static {
            EvvoLioMessageMoreFunctionDialog = 2131952048;
        }

        private style() {}
    }
}
