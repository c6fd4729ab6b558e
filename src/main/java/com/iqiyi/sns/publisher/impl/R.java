package com.iqiyi.sns.publisher.impl;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int anim_in_from_bottom = 2130771985;
        public static final int anim_in_from_right = 2130771986;
        public static final int anim_out_fixed = 2130771988;
        public static final int anim_out_to_bottom = 2130771989;
        public static final int anim_out_to_right = 2130771990;
        public static final int slide_in_bottom = 2130772152;
        public static final int slide_in_right = 2130772157;
        public static final int slide_out_bottom = 2130772161;
        public static final int slide_out_right = 2130772163;

        private anim() {
        }
    }

    public static final class animator {
        public static final int material_guide_animation = 2130837542;

        private animator() {
        }
    }

    public static final class color {
        public static final int base_bg2_CLR_dark = 2131099779;
        public static final int base_icon_gray1_CLR = 2131099809;
        public static final int base_icon_gray3_CLR = 2131099811;
        public static final int base_level1_CLR_dark = 2131099817;
        public static final int base_level1_CLR_light = 2131099818;
        public static final int bg_color = 2131099843;
        public static final int bg_gray1 = 2131099844;
        public static final int color_0bbe06 = 2131099978;
        public static final int color_333333 = 2131099991;
        public static final int color_666666 = 2131100011;
        public static final int color_999999 = 2131100023;
        public static final int color_draft_input_hint = 2131100133;
        public static final int interact_comment_color_666666 = 2131100639;
        public static final int interact_comment_common_black = 2131100640;
        public static final int interact_comment_gif_root_view = 2131100641;
        public static final int interact_comment_search_input_bg = 2131100643;
        public static final int line_color = 2131100654;
        public static final int preview_mask_color = 2131101708;
        public static final int publisher_color_tips_arrow = 2131101745;
        public static final int publisher_color_tips_text = 2131101746;
        public static final int publisher_color_topic_text = 2131101747;
        public static final int top_loading_dialog_bg = 2131102359;
        public static final int top_loading_dialog_text = 2131102360;
        public static final int topic_tag_color_green_end = 2131102364;
        public static final int topic_tag_color_green_start = 2131102365;
        public static final int topic_tag_color_pk_end = 2131102366;
        public static final int topic_tag_color_pk_start = 2131102367;
        public static final int topic_tag_color_sticker_end = 2131102368;
        public static final int topic_tag_color_sticker_start = 2131102369;
        public static final int topic_tag_color_vote_end = 2131102370;
        public static final int topic_tag_color_vote_start = 2131102371;
        public static final int topic_tag_color_yellow_end = 2131102372;
        public static final int topic_tag_color_yellow_start = 2131102373;
        public static final int transparent = 2131102374;
        public static final int txt_length_limit = 2131102375;
        public static final int vote_bg_color = 2131102424;
        public static final int vote_confirm_disabled = 2131102425;
        public static final int vote_half_title = 2131102426;
        public static final int vote_option_text = 2131102434;
        public static final int vote_option_title = 2131102435;
        public static final int vote_preview_bg = 2131102436;
        public static final int vote_preview_item_color = 2131102437;

        private color() {
        }
    }

    public static final class dimen {
        public static final int function_btn_gap = 2131165429;
        public static final int function_btn_size = 2131165430;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int base_topic_gray = 2131230981;
        public static final int bg_at_edittext = 2131230983;
        public static final int bg_bottom_text = 2131230992;
        public static final int bg_circle_close = 2131231002;
        public static final int bg_comment_publish_content_corners = 2131231003;
        public static final int bg_comment_publish_content_corners_dark = 2131231004;
        public static final int bg_comment_publish_content_no_corners = 2131231005;
        public static final int bg_comment_vote = 2131231006;
        public static final int bg_feed_vote_info = 2131231017;
        public static final int bg_full_pb_edit_pb = 2131231019;
        public static final int bg_gallery_permission_settings = 2131231020;
        public static final int bg_item_feed_topic = 2131231023;
        public static final int bg_item_feed_topic_selected = 2131231024;
        public static final int bg_item_vote = 2131231025;
        public static final int bg_item_vote_background = 2131231026;
        public static final int bg_item_vote_info = 2131231027;
        public static final int bg_item_vote_selected = 2131231028;
        public static final int bg_material_lib_bulb = 2131231032;
        public static final int bg_material_lib_bulb_dark = 2131231033;
        public static final int bg_material_view = 2131231034;
        public static final int bg_top_round = 2131231058;
        public static final int bg_top_text = 2131231059;
        public static final int bg_vote_preview = 2131231062;
        public static final int btn_at_search = 2131231104;
        public static final int button_gradient_bg = 2131231116;
        public static final int button_round_bg = 2131231117;
        public static final int comment_topic_item_bg = 2131231219;
        public static final int comment_topic_item_bg_new = 2131231220;
        public static final int comment_topic_item_tag_bg_award = 2131231221;
        public static final int comment_topic_item_tag_bg_pk = 2131231222;
        public static final int comment_topic_item_tag_bg_star = 2131231223;
        public static final int comment_topic_item_tag_bg_sticker = 2131231224;
        public static final int comment_topic_item_tag_bg_vote = 2131231225;
        public static final int cursor_vote = 2131231265;
        public static final int delete_image_btn = 2131231312;
        public static final int drawable_at = 2131231358;
        public static final int drawable_check = 2131231359;
        public static final int drawable_draft_check = 2131231360;
        public static final int drawable_edit_bg = 2131231361;
        public static final int drawable_expression = 2131231362;
        public static final int drawable_expression_dark = 2131231363;
        public static final int drawable_gif = 2131231364;
        public static final int drawable_gif_dark = 2131231365;
        public static final int drawable_more = 2131231366;
        public static final int drawable_more_dark = 2131231367;
        public static final int drawable_pic = 2131231368;
        public static final int drawable_pic_dark = 2131231369;
        public static final int drawable_red_dot = 2131231370;
        public static final int drawable_topic = 2131231371;
        public static final int expression_btn = 2131231389;
        public static final int expression_btn_dark = 2131231390;
        public static final int expression_btn_selected = 2131231391;
        public static final int expression_btn_selected_dark = 2131231392;
        public static final int full_screen_button_bg = 2131231412;
        public static final int full_screen_edit_bg = 2131231413;
        public static final int full_screen_edit_cursor_color = 2131231414;
        public static final int full_screen_guide_bg_dark = 2131231415;
        public static final int full_screen_guide_bg_light = 2131231416;
        public static final int full_screen_ic_topic = 2131231417;
        public static final int gif_btn = 2131231421;
        public static final int gif_btn_dark = 2131231422;
        public static final int gif_btn_selected = 2131231423;
        public static final int gif_btn_selected_dark = 2131231424;
        public static final int ic_comment_pub_keyboard_btn = 2131231485;
        public static final int ic_comment_publish_delete_vote = 2131231486;
        public static final int ic_comment_publish_expand = 2131231487;
        public static final int ic_comment_publish_shrink = 2131231488;
        public static final int ic_draft = 2131231489;
        public static final int ic_feed_topic_little = 2131231492;
        public static final int ic_gallery_checkbox_unselect = 2131231493;
        public static final int ic_image_preview_back = 2131231495;
        public static final int ic_interaction_vote = 2131231498;
        public static final int ic_tips_close = 2131231540;
        public static final int ic_topic_arrow = 2131231541;
        public static final int ic_topic_symbol = 2131231542;
        public static final int ic_vote_preview_delete = 2131231547;
        public static final int ic_vote_preview_edit = 2131231548;
        public static final int ic_vote_view_add_img = 2131231549;
        public static final int ico_camera_pic = 2131231550;
        public static final int ico_camera_pic_dark = 2131231551;
        public static final int ico_camera_video = 2131231552;
        public static final int ico_check_checked = 2131231553;
        public static final int ico_check_normal = 2131231554;
        public static final int ico_draft_check_checked = 2131231556;
        public static final int ico_draft_check_normal = 2131231557;
        public static final int ico_search = 2131231560;
        public static final int icon_at = 2131231563;
        public static final int icon_at_selected = 2131231564;
        public static final int icon_at_user_selected = 2131231565;
        public static final int icon_delete = 2131231568;
        public static final int icon_halfscreen_preview_close = 2131231571;
        public static final int icon_location = 2131231574;
        public static final int icon_more = 2131231575;
        public static final int icon_more_dark = 2131231576;
        public static final int icon_more_selected = 2131231577;
        public static final int icon_more_selected_dark = 2131231578;
        public static final int icon_new_topic = 2131231579;
        public static final int icon_new_topic_close = 2131231580;
        public static final int icon_new_topic_selected = 2131231581;
        public static final int icon_play = 2131231582;
        public static final int icon_screenshot = 2131231585;
        public static final int icon_screenshot_new = 2131231586;
        public static final int icon_topic_normal = 2131231601;
        public static final int icon_topic_selected = 2131231602;
        public static final int interaction_add = 2131231722;
        public static final int interaction_choice = 2131231723;
        public static final int interaction_close = 2131231724;
        public static final int interaction_delete = 2131231725;
        public static final int item_full_screen_topic_bg = 2131231729;
        public static final int material_guide_bg = 2131231786;
        public static final int pic_btn = 2131232162;
        public static final int pic_btn_dark = 2131232163;
        public static final int pic_btn_selected = 2131232164;
        public static final int pic_btn_selected_dark = 2131232165;
        public static final int pic_plus = 2131232166;
        public static final int publisher_icon_pop_close = 2131232823;
        public static final int shape_edit_cussor = 2131233277;
        public static final int sns_icon_fullscreen = 2131233360;
        public static final int sns_icon_play = 2131233361;
        public static final int sns_icon_topic = 2131233362;
        public static final int sns_material_lib_confirm_bg = 2131233366;
        public static final int sns_material_pic_select = 2131233367;
        public static final int sns_material_pic_unselect = 2131233368;
        public static final int sns_material_time_select = 2131233369;
        public static final int sns_material_time_unselect = 2131233370;
        public static final int sns_publish_bulb = 2131233371;
        public static final int sns_publisher_add_green = 2131233372;
        public static final int top_loading_dialog_bg = 2131233513;
        public static final int topic_btn = 2131233515;
        public static final int topic_rv_right_bg = 2131233520;
        public static final int topic_tips_mask_double = 2131233522;
        public static final int topic_tips_mask_single = 2131233523;

        private drawable() {
        }
    }

    public static final class id {
        public static final int auto_scale_layout_params_height = 2131296482;
        public static final int auto_scale_layout_params_margin_bottom = 2131296483;
        public static final int auto_scale_layout_params_margin_left = 2131296484;
        public static final int auto_scale_layout_params_margin_right = 2131296485;
        public static final int auto_scale_layout_params_margin_top = 2131296486;
        public static final int auto_scale_layout_params_padding_bottom = 2131296487;
        public static final int auto_scale_layout_params_padding_left = 2131296488;
        public static final int auto_scale_layout_params_padding_right = 2131296489;
        public static final int auto_scale_layout_params_padding_top = 2131296490;
        public static final int auto_scale_layout_params_scale = 2131296491;
        public static final int auto_scale_layout_params_width = 2131296492;
        public static final int auto_scale_text_size = 2131296493;
        public static final int avatar = 2131296500;
        public static final int back_icon = 2131296521;
        public static final int balance = 2131296525;
        public static final int balance_line = 2131296526;
        public static final int bg = 2131296557;
        public static final int bg_img = 2131296562;
        public static final int big_sticker_img = 2131296567;
        public static final int body = 2131296636;
        public static final int bottom = 2131296643;
        public static final int bottom_comment_layout = 2131296650;
        public static final int btn = 2131296692;
        public static final int btn_back = 2131296697;
        public static final int btn_cancel = 2131296698;
        public static final int btn_cancel_cover_layout = 2131296699;
        public static final int btn_change_cover = 2131296702;
        public static final int btn_del = 2131296706;
        public static final int btn_delete = 2131296707;
        public static final int btn_deleted = 2131296708;
        public static final int btn_edit = 2131296709;
        public static final int btn_expand = 2131296710;
        public static final int btn_expression = 2131296711;
        public static final int btn_gallery_complete = 2131296712;
        public static final int btn_keyboard = 2131296718;
        public static final int btn_more_options = 2131296721;
        public static final int btn_permission_settings = 2131296723;
        public static final int btn_pic = 2131296724;
        public static final int btn_publish = 2131296725;
        public static final int btn_screenshot = 2131296734;
        public static final int btn_selected = 2131296735;
        public static final int btn_sticker = 2131296736;
        public static final int btn_vote = 2131296739;
        public static final int buy_btn = 2131296808;
        public static final int camera = 2131296836;
        public static final int cancel_btn = 2131296840;
        public static final int charge_icon = 2131296907;
        public static final int charge_text = 2131296908;
        public static final int check_edit = 2131296918;
        public static final int close = 2131296961;
        public static final int close_btn = 2131296963;
        public static final int close_view = 2131296971;
        public static final int comment_content = 2131296990;
        public static final int comment_gif_image_more = 2131296991;
        public static final int comment_simple_layout = 2131296993;
        public static final int comment_tag = 2131296994;
        public static final int confirm_btn = 2131297006;
        public static final int container = 2131297013;
        public static final int content = 2131297017;
        public static final int content_view = 2131297028;
        public static final int cover = 2131297046;
        public static final int cover_txt = 2131297047;
        public static final int delete = 2131297103;
        public static final int drag_layout = 2131297228;
        public static final int drop_down_arrow = 2131297232;
        public static final int edit_content = 2131297261;
        public static final int edit_icon = 2131297262;
        public static final int edit_text_limit = 2131297279;
        public static final int edittext = 2131297281;
        public static final int empty_view = 2131297293;
        public static final int et_content = 2131297338;
        public static final int exit_btn = 2131297357;
        public static final int expire_desc = 2131297360;
        public static final int fake_edit = 2131297374;
        public static final int feed_topic_container = 2131297382;
        public static final int feed_vote_info_view = 2131297383;
        public static final int full_screen_guide_view = 2131297475;
        public static final int gif_image = 2131297514;
        public static final int general_error_view = 2131297509;
        public static final int hot_sticker_rv = 2131297632;
        public static final int hot_sticker_title = 2131297633;
        public static final int hot_words_layout = 2131297635;
        public static final int hot_words_view = 2131297636;
        public static final int icon = 2131297680;
        public static final int icon_bg = 2131297681;
        public static final int icon_stick_new = 2131297689;
        public static final int icon_sticker = 2131297690;
        public static final int icon_sticker_wear = 2131297691;
        public static final int id_position = 2131297709;
        public static final int id_manual_input_at = 2131297708;
        public static final int id_publisher_root = 2131297711;
        public static final int id_publisher_vote_edit_view = 2131297712;
        public static final int image = 2131297776;
        public static final int image_category = 2131297814;
        public static final int image_flag = 2131297816;
        public static final int img = 2131297827;
        public static final int inner_border = 2131297871;
        public static final int input_layout = 2131297874;
        public static final int iv_arrow = 2131297903;
        public static final int iv_close = 2131297912;
        public static final int iv_close_vote = 2131297914;
        public static final int iv_right_icon = 2131297958;
        public static final int iv_symbol = 2131297967;
        public static final int iv_topic = 2131297968;
        public static final int layer1 = 2131298012;
        public static final int layer2 = 2131298013;
        public static final int layout1 = 2131298015;
        public static final int layout_Keyboard_placeholder = 2131298046;
        public static final int layout_bg = 2131298047;
        public static final int layout_body = 2131298049;
        public static final int layout_bottom = 2131298050;
        public static final int layout_btn = 2131298052;
        public static final int layout_container = 2131298054;
        public static final int layout_content = 2131298055;
        public static final int layout_control = 2131298058;
        public static final int layout_cover_full = 2131298059;
        public static final int layout_float = 2131298062;
        public static final int layout_footer = 2131298063;
        public static final int layout_footer_img = 2131298064;
        public static final int layout_footer_text = 2131298065;
        public static final int layout_gallery = 2131298066;
        public static final int layout_gallery_container = 2131298067;
        public static final int layout_gallery_footer = 2131298068;
        public static final int layout_gallery_title = 2131298069;
        public static final int layout_input = 2131298077;
        public static final int layout_keyboard_bottom = 2131298078;
        public static final int layout_linear = 2131298079;
        public static final int layout_pop = 2131298083;
        public static final int layout_tips = 2131298086;
        public static final int layout_tips_content = 2131298087;
        public static final int layout_title = 2131298088;
        public static final int layout_top = 2131298089;
        public static final int layout_top_gap = 2131298091;
        public static final int layout_top_title = 2131298092;
        public static final int layout_topic = 2131298093;
        public static final int layout_vote_items = 2131298094;
        public static final int line = 2131298137;
        public static final int loading_dialog_image = 2131298243;
        public static final int loading_dialog_tint = 2131298244;
        public static final int loading_layout = 2131298247;
        public static final int loading_view = 2131298254;
        public static final int main_layout = 2131298318;
        public static final int material_guide_add_icon = 2131298347;
        public static final int material_guide_bg = 2131298348;
        public static final int material_guide_day_first_open_icon = 2131298349;
        public static final int material_guide_day_first_open_layout = 2131298350;
        public static final int material_guide_day_first_open_text = 2131298351;
        public static final int material_guide_image_title = 2131298352;
        public static final int material_guide_layout = 2131298353;
        public static final int material_guide_line = 2131298354;
        public static final int material_guide_screen_shot = 2131298355;
        public static final int material_guide_scroll_content = 2131298356;
        public static final int material_guide_scroll_layout = 2131298357;
        public static final int material_guide_scroll_left_shadow = 2131298358;
        public static final int material_guide_scroll_right_shadow = 2131298359;
        public static final int material_guide_text_title = 2131298360;
        public static final int material_guide_time = 2131298361;
        public static final int material_guide_title_icon = 2131298362;
        public static final int material_guide_topic_icon = 2131298363;
        public static final int material_lib_bulb_entrance = 2131298367;
        public static final int material_lib_icon = 2131298368;
        public static final int material_lib_title = 2131298369;
        public static final int material_lib_title_layout = 2131298370;
        public static final int my_sticker_btn = 2131298561;
        public static final int my_sticker_btn_icon = 2131298562;
        public static final int my_sticker_btn_text = 2131298563;
        public static final int my_sticker_rv = 2131298564;
        public static final int my_sticker_title = 2131298565;
        public static final int name = 2131298572;
        public static final int picture_recycler = 2131299048;
        public static final int placeholder = 2131299087;
        public static final int pp_comment_emotion_search_bar = 2131299479;
        public static final int pp_comment_emotion_thumbnail = 2131299480;
        public static final int pp_comment_gif_search_list = 2131299481;
        public static final int pp_comment_hot_search_container = 2131299482;
        public static final int pp_comment_hot_search_layout = 2131299483;
        public static final int pp_search_btn = 2131299498;
        public static final int pp_search_input_edit_text = 2131299499;
        public static final int pp_search_input_oval_layout = 2131299500;
        public static final int price = 2131299516;
        public static final int publisher_title = 2131299738;
        public static final int qd_img = 2131299748;
        public static final int quick_emoji_layout = 2131299768;
        public static final int recyclerView = 2131300168;
        public static final int recyclerView_pics = 2131300169;
        public static final int recycler_topics = 2131300170;
        public static final int recycler_view = 2131300171;
        public static final int recycler_view_topic = 2131300172;
        public static final int recyclerview = 2131300173;
        public static final int recyclerview_top_gif = 2131300175;
        public static final int root_layout = 2131300309;
        public static final int root_view = 2131300311;
        public static final int rv = 2131300330;
        public static final int screen_shot_anim_view = 2131300373;
        public static final int screen_shot_icon = 2131300374;
        public static final int scroll_view = 2131300383;
        public static final int scrollview = 2131300385;
        public static final int search_btn = 2131300390;
        public static final int search_icon = 2131300395;
        public static final int search_layout = 2131300396;
        public static final int search_text = 2131300403;
        public static final int select = 2131300439;
        public static final int selectd_icon = 2131300446;
        public static final int selected_topic_layout = 2131300452;
        public static final int selected_topic_new = 2131300453;
        public static final int small_sticker = 2131300643;
        public static final int sns_publisher_view = 2131300666;
        public static final int status_bar_mask = 2131300730;
        public static final int sticker_img = 2131300735;
        public static final int sticker_img_anim = 2131300736;
        public static final int sticker_name = 2131300737;
        public static final int stroke = 2131300741;
        public static final int sub_title = 2131300755;
        public static final int sw_multiimage_checkbox = 2131300776;
        public static final int sw_multiimage_img = 2131300778;
        public static final int tag = 2131300799;
        public static final int tag_animator = 2131300805;
        public static final int tag_data = 2131300808;
        public static final int tag_image_preview = 2131300821;
        public static final int tag_screen_shot_anim = 2131300856;
        public static final int text = 2131300951;
        public static final int time = 2131301003;
        public static final int title = 2131301025;
        public static final int title_layout = 2131301062;
        public static final int title_rv = 2131301068;
        public static final int top_topic_layout = 2131301116;
        public static final int topic_rv_left_shadow = 2131301125;
        public static final int topic_rv_right_shadow = 2131301126;
        public static final int topic_title = 2131301131;
        public static final int topics_layout = 2131301132;
        public static final int topics_view = 2131301133;
        public static final int tr_img = 2131301143;
        public static final int tv_confirm = 2131301191;
        public static final int tv_tips = 2131301358;
        public static final int tv_title = 2131301359;
        public static final int tv_title_vote = 2131301360;
        public static final int tv_topic = 2131301362;
        public static final int tv_vote_info = 2131301373;
        public static final int txt = 2131301376;
        public static final int txt_draft = 2131301379;
        public static final int txt_duration = 2131301380;
        public static final int txt_length = 2131301381;
        public static final int txt_preview = 2131301382;
        public static final int txt_status = 2131301383;
        public static final int txt_time = 2131301386;
        public static final int txt_title = 2131301387;
        public static final int user_count = 2131301420;
        public static final int user_name = 2131301423;
        public static final int view_flipper = 2131301532;
        public static final int viewpager = 2131301559;
        public static final int vote_preview_view = 2131301596;
        public static final int wear_btn = 2131301615;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_feed_publish = 2131492894;
        public static final int activity_full_screen_publisher = 2131492895;
        public static final int activity_material_lib_image = 2131492899;
        public static final int dialog_sticker_detail = 2131493045;
        public static final int feed_publisher_gallery_bottom = 2131493056;
        public static final int feed_publisher_gallery_empty = 2131493057;
        public static final int fragment_comment_publish = 2131493061;
        public static final int fragment_full_screen_publish = 2131493062;
        public static final int gif_search_input_layout = 2131493077;
        public static final int interact_comment_dynamic_emotion_item = 2131493167;
        public static final int item_at_search = 2131493169;
        public static final int item_comment_topic = 2131493173;
        public static final int item_comment_topic_new = 2131493174;
        public static final int item_comment_vote = 2131493175;
        public static final int item_draft = 2131493176;
        public static final int item_emotion_combine_title = 2131493177;
        public static final int item_feed_topic = 2131493178;
        public static final int item_full_screen_topic = 2131493179;
        public static final int item_gallery_camera = 2131493180;
        public static final int item_half_gallery = 2131493181;
        public static final int item_material_item_pic = 2131493182;
        public static final int item_material_item_time = 2131493183;
        public static final int item_material_item_topic = 2131493184;
        public static final int item_material_lib_img_fullscreen = 2131493185;
        public static final int item_pic_preview = 2131493208;
        public static final int item_pic_preview_half = 2131493209;
        public static final int item_sticker_shop_hot_sticker = 2131493210;
        public static final int item_sticker_shop_my_sticker = 2131493211;
        public static final int item_top_gif = 2131493213;
        public static final int item_top_gif_more = 2131493214;
        public static final int item_video_preview = 2131493215;
        public static final int item_vote = 2131493216;
        public static final int item_vote_info = 2131493217;
        public static final int layout_at_search = 2131493220;
        public static final int layout_at_search_float_view = 2131493221;
        public static final int layout_comment_publish = 2131493227;
        public static final int layout_comment_publisher_control_layout = 2131493228;
        public static final int layout_comment_publisher_material_title = 2131493229;
        public static final int layout_comment_publishr_top_topic_layout = 2131493230;
        public static final int layout_comment_vote = 2131493231;
        public static final int layout_drafts = 2131493242;
        public static final int layout_emotion_combine = 2131493243;
        public static final int layout_feed_publish = 2131493245;
        public static final int layout_feed_topic_container = 2131493246;
        public static final int layout_feed_vote_view = 2131493247;
        public static final int layout_full_screen_publish = 2131493248;
        public static final int layout_gif_search_float_view = 2131493251;
        public static final int layout_material_view = 2131493252;
        public static final int layout_material_view_item_coming = 2131493253;
        public static final int layout_material_view_item_pic = 2131493254;
        public static final int layout_material_view_item_time = 2131493255;
        public static final int layout_material_view_item_topic = 2131493256;
        public static final int layout_more_options = 2131493257;
        public static final int layout_more_options_item = 2131493258;
        public static final int layout_pm_publish = 2131493260;
        public static final int layout_search_dynamic_emotion = 2131493263;
        public static final int layout_sticker_float_view = 2131493273;
        public static final int layout_sticker_shop_view = 2131493274;
        public static final int layout_tips_arrow_new = 2131493276;
        public static final int layout_video_time_span_publisher = 2131493278;
        public static final int layout_vote_preview = 2131493279;
        public static final int popupwindow = 2131493563;
        public static final int top_loading_dialog = 2131493960;

        private layout() {
        }
    }

    public static final class raw {
        public static final int pingback_rule_publisher = 2131820843;

        private raw() {
        }
    }

    public static final class string {
        public static final int add_more_topics = 2131886129;
        public static final int cancel = 2131886340;
        public static final int cannot_comment = 2131886342;
        public static final int comment_hint = 2131886418;
        public static final int comment_no_network = 2131886419;
        public static final int comment_picture_limit_num = 2131886420;
        public static final int comment_reply_hint = 2131886421;
        public static final int comment_send_fast = 2131886422;
        public static final int comment_shut_up = 2131886423;
        public static final int comment_topic_num_tips = 2131886424;
        public static final int confirm_exit = 2131886450;
        public static final int delete_default_topic = 2131886767;
        public static final int delete_default_topic_reward = 2131886768;
        public static final int delete_drafts_tips = 2131886769;
        public static final int do_not_save = 2131886807;
        public static final int draft_empty = 2131886831;
        public static final int draft_title = 2131886832;
        public static final int edit_hint = 2131886834;
        public static final int empty_tips = 2131886843;
        public static final int empty_tips_vote_publisher = 2131886844;
        public static final int error_pic_fail = 2131886863;
        public static final int exit_drafts_save_tips = 2131886864;
        public static final int exit_drafts_update_tips = 2131886865;
        public static final int exit_tips = 2131886866;
        public static final int feed_comment_null = 2131886870;
        public static final int feed_login_tips = 2131886871;
        public static final int full_screen_guide_tips = 2131886889;
        public static final int input_filter_tips = 2131887083;
        public static final int load_completer = 2131887114;
        public static final int mention_user_limit = 2131887239;
        public static final int more_than_200_with_video = 2131887262;
        public static final int need_nodify_avatar = 2131887368;
        public static final int network_fail_tip = 2131887373;
        public static final int picture_deleted = 2131887609;
        public static final int player_screen_shot_not_allowed = 2131888006;
        public static final int pp_mobile_traffic = 2131888109;
        public static final int publish = 2131888724;
        public static final int publish_1 = 2131888725;
        public static final int publish_success = 2131888726;
        public static final int publisher_topic_desc = 2131888727;
        public static final int publishing = 2131888728;
        public static final int return_edit = 2131888831;
        public static final int risk_high_level = 2131888832;
        public static final int search = 2131888922;
        public static final int show_in_userspace = 2131889017;
        public static final int str_add_vote_option = 2131889078;
        public static final int str_camera = 2131889079;
        public static final int str_can_select_one_video_only = 2131889080;
        public static final int str_cancel = 2131889081;
        public static final int str_confirm = 2131889082;
        public static final int str_delete = 2131889083;
        public static final int str_delete_num = 2131889084;
        public static final int str_edit = 2131889085;
        public static final int str_max_vote_options = 2131889087;
        public static final int str_no = 2131889088;
        public static final int str_pic_choice = 2131889089;
        public static final int str_pic_or_video = 2131889090;
        public static final int str_publish_fail = 2131889091;
        public static final int str_search_tips = 2131889092;
        public static final int str_select_all = 2131889093;
        public static final int str_think = 2131889097;
        public static final int str_unSelect_all = 2131889098;
        public static final int str_video = 2131889099;
        public static final int str_vote_or_video = 2131889100;
        public static final int str_yes = 2131889101;
        public static final int tip_account_error = 2131889155;
        public static final int tip_common_fail = 2131889156;
        public static final int tip_gif_pic_conflict = 2131889157;
        public static final int tip_image_large = 2131889158;
        public static final int tip_invalid_char = 2131889159;
        public static final int tip_most_char = 2131889160;
        public static final int tip_multi = 2131889161;
        public static final int tip_no_authority = 2131889163;
        public static final int tip_not_support = 2131889164;
        public static final int tip_retry_limit = 2131889165;
        public static final int tip_same_content = 2131889166;
        public static final int tip_too_large = 2131889167;
        public static final int tip_too_much = 2131889168;
        public static final int tip_too_much_link = 2131889169;
        public static final int tip_too_quick = 2131889170;
        public static final int tips_multi_photo_guide = 2131889176;
        public static final int tips_topic_guide = 2131889179;
        public static final int to_save_draft = 2131889190;
        public static final int txt_change_cover = 2131889220;

        private string() {
        }
    }

    public static final class style {
        public static final int FeedPublisherAnimation = 2131951989;
        public static final int PublishTheme = 2131952088;
        public static final int feed_publisher = 2131953066;
        public static final int full_screen_publisher = 2131953077;
        public static final int noAnimation = 2131953093;

        private style() {
        }
    }
}
