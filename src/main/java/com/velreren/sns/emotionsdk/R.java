package com.velreren.sns.emotionsdk;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int base_bg2_CLR = 2131099778;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int del_icon_back = 2131231311;

        public static final int icon_del_chat_disable = 2131234011;

        public static final int icon_del_chat_enable = 2131234012;

        public static final int icon_expreessions_indicator_color = 2131234013;

        public static final int is_loading_data = 2131234014;

        public static final int selector_button_del_expressions = 2131234015;

        public static final int selector_list_white = 2131234016;
    }

    public static final class id {
        private id() {
        }

        public static final int content_view = 2131297028;

        public static final int delete_container = 2131302557;

        public static final int delete_icon = 2131302558;

        public static final int delete_icon_bg = 2131302559;

        public static final int empty_layout = 2131302560;

        public static final int expression_indicator_view = 2131302561;

        public static final int expression_pagerview = 2131302562;

        public static final int loading_layout = 2131298247;
    }

    public static final class layout {
        private layout() {
        }

        public static final int chat_expression_layout = 2131494301;

        public static final int expreesion_layout_chat = 2131494302;

        public static final int expreesion_layout_vertical = 2131494303;
    }
}
