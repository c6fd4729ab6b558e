package org.velreren.basecore.widget.qytitlebar;

public final class R {

    private R() {
    }
    public static final class attr {
        private attr() {
        }
        public static final int adjustFont = 2130968624;
        public static final int dividerColor = 2130969108;
        public static final int enableSkin = 2130969170;
        public static final int homeAsUp = 2130969357;
        public static final int menuItemTextColor = 2130969723;
        public static final int menuItemTextSize = 2130969724;
        public static final int menuItemTextStyle = 2130969725;
        public static final int menuSpace = 2130969726;
        public static final int showTitle = 2130970240;
        public static final int tb_logo = 2130970417;
        public static final int tb_logo_bg_3xl = 2130970418;
        public static final int tb_logo_bg_3xl_enable = 2130970419;
        public static final int tb_menu = 2130970420;
        public static final int tb_title = 2130970421;
        public static final int titleTextColor = 2130970580;
        public static final int titleTextSize = 2130970582;
    }
    public static final class color {
        private color() {
        }
        public static final int color_gray_7_1 = 2131100259;
        public static final int color_gray_7_3 = 2131100272;
        public static final int color_gray_7_6 = 2131100280;
    }
    public static final class dimen {
        private dimen() {
        }
        public static final int title_bar_height = 2131167484;
    }
    public static final class drawable {
        private drawable() {
        }
        public static final int phone_title_bar_back_normal = 2131232149;
        public static final int phone_title_bar_back_normal_new = 2131232150;
        public static final int phone_title_bar_back_ui_2020 = 2131232152;
        public static final int phone_title_bar_back_ui_2024 = 2131232153;
        public static final int phone_title_bar_back_ui_2024_night = 2131232154;
        public static final int phone_title_bar_back_ui_light = 2131232155;
        public static final int title_bar_back_bg_dark = 2131233488;
        public static final int title_bar_back_bg_light = 2131233489;
        public static final int title_bar_back_new = 2131233493;
    }
    public static final class IdRes2 {
        private IdRes2() {
        }
        public static final int phone_title_bar = 2131299027;
        public static final int phone_title_content_view = 2131299028;
        public static final int phone_title_divider = 2131299029;
        public static final int phone_title_logo = 2131299031;
        public static final int phone_title_menu_container = 2131299032;
        public static final int phone_title_text = 2131299033;
    }
    public static final class layout {
        private layout() {
        }
        public static final int phone_title_bar = 2131493454;
    }
    public static final class styleable {
        private styleable() {
        }
        public static final int[] Titlebar = new int[] {
            2130968624, 2130969108, 2130969170, 2130969357, 2130969608, 2130969720, 2130969723, 2130969724, 2130969725, 2130969726, 2130970240, 2130970417, 2130970418, 2130970419, 2130970420, 2130970421, 2130970563, 2130970580, 2130970582
        };
        public static final int Titlebar_adjustFont = 0;
        public static final int Titlebar_dividerColor = 1;
        public static final int Titlebar_enableSkin = 2;
        public static final int Titlebar_homeAsUp = 3;
        public static final int Titlebar_logo = 4;
        public static final int Titlebar_menu = 5;
        public static final int Titlebar_menuItemTextColor = 6;
        public static final int Titlebar_menuItemTextSize = 7;
        public static final int Titlebar_menuItemTextStyle = 8;
        public static final int Titlebar_menuSpace = 9;
        public static final int Titlebar_showTitle = 10;
        public static final int Titlebar_tb_logo = 11;
        public static final int Titlebar_tb_logo_bg_3xl = 12;
        public static final int Titlebar_tb_logo_bg_3xl_enable = 13;
        public static final int Titlebar_tb_menu = 14;
        public static final int Titlebar_tb_title = 15;
        public static final int Titlebar_title = 16;
        public static final int Titlebar_titleTextColor = 17;
        public static final int Titlebar_titleTextSize = 18;
    }

    public static final class id {
        private id() {
        }

        public static final int phone_title_bar = 2131299027;

        public static final int phone_title_content_view = 2131299028;

        public static final int phone_title_divider = 2131299029;

        public static final int phone_title_logo = 2131299031;

        public static final int phone_title_menu_container = 2131299032;

        public static final int phone_title_text = 2131299033;
    }
}
