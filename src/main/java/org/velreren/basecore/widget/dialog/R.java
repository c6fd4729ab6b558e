package org.velreren.basecore.widget.dialog;

/**
 * Wrapper class for all resource id.
 */
public final class R {

    private R() {
    }

    public static final class color {
        public static final int devide_line_color = 0x7f06037c;
        public static final int devide_line_color2 = 0x7f06037d;
        public static final int default_grean = 0x7f06034c;
        public static final int default_black = 0x7f06033a;
        public static final int default_black_2 = 0x7f06033b;
        public static final int emotion_green = 0x7f060392;
        public static final int default_btn_txt_color = 0x7f06033c;
        public static final int default_btn_txt_color2 = 0x7f06033d;
        public static final int button_select_default = 0x7f060114;

        private color() {
        }
    }

    public static final class drawable {
        public static final int single_btn = 0x7f080a4d;
        public static final int single_btn_select = 0x7f080a4e;
        public static final int check_bottom_btn_green = 0x7f0801c0;
        public static final int check_bottom_btn_white = 0x7f0801c1;
        public static final int check_left_btn = 0x7f0801c4;
        public static final int check_middle_btn = 0x7f0801c5;
        public static final int check_right_btn = 0x7f0801c6;
        public static final int check_right_btn_rect = 0x7f0801c7;
        public static final int check_single_btn = 0x7f0801c8;
        public static final int stand_dialog_bg = 0x7f080ab1;
        public static final int stand_dialog_bg_light = 0x7f080ab7;
        public static final int stand_dialog_bg_dark = 0x7f080ab3;
        public static final int stand_dialog_bg_dark_bottom = 0x7f080ab4;
        public static final int stand_dialog_bg_bottom = 0x7f080ab2;
        public static final int stand_dialog_option_arrow_icon = 0x7f080ab9;
        public static final int stand_dialog_option_checkbox = 0x7f080aba;
        public static final int stand_dialog_option_checkbox_selected = 0x7f080abb;
        public static final int stand_dialog_confirm_btn_paopao_bg = 0x7f080ab8;
        public static final int bottom_dialog_gradient_bg = 0x7f08017a;
        public static final int common_icon_arrow_gray2 = 0x7f080214;
        public static final int common_icon_arrow_green = 0x7f080215;
        public static final int common_icon_arrow_grey = 0x7f080216;
        public static final int common_icon_arrow_vip = 0x7f080217;
        public static final int base_close_icon = 0x7f0800f3;
        public static final int base_common_icon_selected_s = 0x7f0800f7;
        public static final int base_common_icon_select_s = 0x7f0800f6;
        public static final int vip_common_icon_selected_s = 0x7f080c11;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int stand_dialog_option_button = 0x7f0c0435;
        public static final int stand_emo_dialog = 0x7f0c0436;
        public static final int stand_emo_dialog_vertical = 0x7f0c0437;
        public static final int stand_emo_dialog_vertical_body = 0x7f0c0438;
        public static final int stand_emo_dialog_vertical_close = 0x7f0c0439;
        public static final int stand_emp_dialog_scroll = 0x7f0c043a;
        public static final int stand_noti_dialog = 0x7f0c043b;
        public static final int stand_noti_dialog_vertical = 0x7f0c043c;
        public static final int stand_bottom_dialog = 0x7f0c042d;
        public static final int stand_bottom_dialog_option_button = 0x7f0c042e;

        private layout() {
        }
    }

    public static final class string {
        public static final int confirm = 0x7f120170;
        public static final int cancel = 0x7f120104;
        public static final int message = 0x7f12048d;
        public static final int title = 0x7f120c1c;

        private string() {
        }
    }

    public static final class style {
        public static final int standard_dialog_style = 0x7f130610;

        private style() {
        }
    }

    public static final class dimen {
        public static final int comp_dialog_msg_text = 0x7f07009f;
        public static final int comp_dialog_stand_text = 0x7f0700a0;

        private dimen() {
        }
    }

    public static final class Id {
        public static final int layout = 0x7f0906de;
        public static final int divider = 0x7f09039f;
        public static final int single_line = 0x7f091115;
        public static final int second_line = 0x7f091035;
        public static final int title = 0x7f0912a1;
        public static final int message = 0x7f090865;
        public static final int close_img = 0x7f0902c8;
        public static final int ll_content = 0x7f09078a;
        public static final int confirm_btn = 0x7f0902ee;
        public static final int cancel_btn = 0x7f090248;
        public static final int neutral_btn = 0x7f0909cb;
        public static final int id_btn_area = 0x7f09059d;
        public static final int id_confirm_btn_paopao_text = 0x7f09059f;
        public static final int bg_layout = 0x7f090133;
        public static final int layout_top_background = 0x7f09072a;
        public static final int icon_img = 0x7f090595;
        public static final int option_btn = 0x7f090a3d;
        public static final int option_checkbox = 0x7f090a3e;
        public static final int option_arrow = 0x7f090a3c;
        public static final int option_ll = 0x7f090a3f;
        public static final int layout_content_area = 0x7f090708;

        private Id() {
        }
    }

    public static final class id {
        private id() {
        }

        public static final int bg_layout = 2131302949;

        public static final int cancel_btn = 2131296840;

        public static final int close_img = 2131302950;

        public static final int confirm_btn = 2131297006;

        public static final int divider = 2131297183;

        public static final int icon_img = 2131297685;

        public static final int id_btn_area = 2131302951;

        public static final int id_confirm_btn_paopao_text = 2131302952;

        public static final int layout = 2131298014;

        public static final int layout_top_background = 2131302953;

        public static final int ll_content = 2131298186;

        public static final int message = 2131298405;

        public static final int neutral_btn = 2131298763;

        public static final int option_arrow = 2131302954;

        public static final int option_btn = 2131298877;

        public static final int option_checkbox = 2131302955;

        public static final int option_ll = 2131302956;

        public static final int second_line = 2131300405;

        public static final int single_line = 2131300629;

        public static final int title = 2131301025;
    }
}
