package com.iqiyi.evvolio.publish;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int nd_publish_anim_in_from_bottom = 2130772090;
        public static final int nd_publish_anim_out_from_top = 2130772091;
        public static final int nd_publish_bottom_dialog_anim_in = 2130772092;
        public static final int nd_publish_bottom_dialog_anim_out = 2130772093;
        public static final int nd_publish_center_dialog_anim_in = 2130772094;
        public static final int nd_publish_center_dialog_anim_out = 2130772095;
        public static final int nd_publish_item_animation_alpha_in = 2130772096;
        public static final int nd_publish_layout_animation_alpha_in = 2130772097;
        public static final int nd_publish_slide_in_from_left = 2130772098;
        public static final int nd_publish_slide_in_from_right = 2130772099;
        public static final int nd_publish_slide_out_to_left = 2130772100;
        public static final int nd_publish_slide_out_to_right = 2130772101;

        private anim() {
        }
    }

    public static final class attr {
        public static final int animationDuration = 2130968642;
        public static final int assetName = 2130968657;
        public static final int cornerRadius = 2130969028;
        public static final int isOn = 2130969430;
        public static final int panEnabled = 2130969849;
        public static final int quickScaleEnabled = 2130969946;
        public static final int selectorAnimationDuration = 2130970151;
        public static final int selectorBackgroundColor = 2130970152;
        public static final int selectorCornerRadius = 2130970153;
        public static final int selectorHighlightColor = 2130970154;
        public static final int selectorHighlightmCornerRadius = 2130970155;
        public static final int selectorHorizontalPadding = 2130970156;
        public static final int selectorIconSize = 2130970157;
        public static final int selectorItemVerticalPadding = 2130970158;
        public static final int selectorSelectedIconAlpha = 2130970159;
        public static final int selectorSelectedTextAlpha = 2130970160;
        public static final int selectorTitleTextBold = 2130970162;
        public static final int selectorTitleTextColor = 2130970163;
        public static final int selectorTitleTextSize = 2130970164;
        public static final int selectorUnselectedIconAlpha = 2130970165;
        public static final int selectorUnselectedTextAlpha = 2130970166;
        public static final int selectorVerticalPadding = 2130970167;
        public static final int src = 2130970317;
        public static final int ssv_cornerRadius = 2130970319;
        public static final int ssv_fillColor = 2130970320;
        public static final int ssv_shadowColor = 2130970321;
        public static final int ssv_shadowRadius = 2130970322;
        public static final int ssv_strokeColor = 2130970323;
        public static final int ssv_strokeWidth = 2130970324;
        public static final int thumbColor = 2130970533;
        public static final int thumbPadding = 2130970540;
        public static final int thumbRadius = 2130970541;
        public static final int tileBackgroundColor = 2130970559;
        public static final int trackOffColor = 2130970620;
        public static final int trackOnColor = 2130970621;
        public static final int vps_barHeight = 2130970669;
        public static final int vps_barHeightExpanded = 2130970670;
        public static final int vps_dotColor = 2130970671;
        public static final int vps_dotRadius = 2130970672;
        public static final int vps_dotRadiusExpanded = 2130970673;
        public static final int vps_playedColor = 2130970674;
        public static final int vps_progressColor = 2130970675;
        public static final int vps_remainingColor = 2130970676;
        public static final int zoomEnabled = 2130970761;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int bg_nd_publish_entrance_item_1 = 2131231036;
        public static final int bg_nd_publish_entrance_item_2 = 2131231037;
        public static final int bg_nd_publish_publish_btn = 2131231038;
        public static final int bg_nd_publish_publish_btn_long = 2131231039;
        public static final int bg_nd_publish_publish_btn_middle = 2131231040;
        public static final int ic_nd_publish_add = 2131231512;
        public static final int ic_nd_publish_add1 = 2131231513;
        public static final int ic_nd_publish_arrow_down = 2131231514;
        public static final int ic_nd_publish_arrow_left = 2131231515;
        public static final int ic_nd_publish_arrow_left_1 = 2131231516;
        public static final int ic_nd_publish_arrow_right = 2131231517;
        public static final int ic_nd_publish_close = 2131231518;
        public static final int ic_nd_publish_close_1 = 2131231519;
        public static final int ic_nd_publish_close_2 = 2131231520;
        public static final int ic_nd_publish_close_3 = 2131231521;
        public static final int ic_nd_publish_delete = 2131231522;
        public static final int ic_nd_publish_edit = 2131231523;
        public static final int ic_nd_publish_gallery_preview = 2131231524;
        public static final int ic_nd_publish_hide_keyboard = 2131231525;
        public static final int ic_nd_publish_img_load_fail = 2131231526;
        public static final int ic_nd_publish_options = 2131231527;
        public static final int ic_nd_publish_pending = 2131231528;
        public static final int ic_nd_publish_play = 2131231529;
        public static final int ic_nd_publish_play_1 = 2131231530;
        public static final int ic_nd_publish_scale_bg_shadow = 2131231531;
        public static final int ic_nd_publish_video_9_16 = 2131231532;
        public static final int ic_nd_publish_warning = 2131231533;
        public static final int nd_publish_duration_bg = 2131231953;
        public static final int nd_publish_edit_cursor = 2131231954;
        public static final int nd_publish_keyboard_btn_bg = 2131231955;
        public static final int nd_publish_media_preview_shadow = 2131231956;
        public static final int nd_publish_media_preview_shadow_1 = 2131231957;
        public static final int nd_publish_prompt_input_bg = 2131231958;
        public static final int nd_publish_publish_btn_bg_disable = 2131231959;
        public static final int nd_publish_statement_item_bg_normal = 2131231960;
        public static final int nd_publish_statement_item_bg_selected = 2131231961;
        public static final int nd_publish_statement_left_fade = 2131231962;
        public static final int nd_publish_style_bg_image_cover = 2131231963;
        public static final int nd_publish_tab_indicator = 2131231964;
        public static final int nd_publish_tip_layout_bg = 2131231965;
        public static final int nd_publish_water_mark = 2131231966;
        public static final int nd_publish_white_stroke = 2131231967;

        private drawable() {
        }
    }

    public static final class id {
        public static final int add_pic_btn = 2131296367;
        public static final int add_pic_icon = 2131296368;
        public static final int add_pic_text = 2131296369;
        public static final int ai_bg_music = 2131296378;
        public static final int ai_bg_music_switch = 2131296379;
        public static final int ai_icon = 2131296380;
        public static final int ai_suggest_words_layout = 2131296381;
        public static final int ai_suggest_words_rv = 2131296382;
        public static final int ai_suggestion_loading = 2131296383;
        public static final int ai_text = 2131296384;
        public static final int album_title = 2131296399;
        public static final int anchor = 2131296410;
        public static final int arrow = 2131296442;
        public static final int back_icon = 2131296521;
        public static final int bg_image = 2131296560;
        public static final int bg_image_cover = 2131296561;
        public static final int bg_img = 2131296562;
        public static final int bg_music = 2131296564;
        public static final int blur_target = 2131296634;
        public static final int blur_view = 2131296635;
        public static final int bottom_bg = 2131296646;
        public static final int bottom_btn = 2131296647;
        public static final int bottom_shadow = 2131296660;
        public static final int btn = 2131296692;
        public static final int btn_hide_keyboard = 2131296714;
        public static final int btn_input_prompt = 2131296716;
        public static final int btn_modify_cover = 2131296720;
        public static final int btn_refresh_suggestion = 2131296728;
        public static final int btn_risk_warning_cancel = 2131296731;
        public static final int clear_btn = 2131296950;
        public static final int close_area = 2131296962;
        public static final int close_btn = 2131296963;
        public static final int close_icon = 2131296966;
        public static final int close_icon_blur_bg = 2131296967;
        public static final int collapse = 2131296977;
        public static final int color_bends_gl_view = 2131296986;
        public static final int container = 2131297013;
        public static final int content = 2131297017;
        public static final int content_layout = 2131297021;
        public static final int content_view = 2131297028;
        public static final int count = 2131297036;
        public static final int cover = 2131297046;
        public static final int del_btn = 2131297101;
        public static final int delete = 2131297103;
        public static final int delete_btn = 2131297106;
        public static final int dialogue_content = 2131297157;
        public static final int dialogue_content_title = 2131297158;
        public static final int dialogue_scroll_view = 2131297159;
        public static final int dot = 2131297197;
        public static final int dot1 = 2131297198;
        public static final int dot2 = 2131297199;
        public static final int duration = 2131297241;
        public static final int duration_selector = 2131297243;
        public static final int duration_title = 2131297244;
        public static final int edit_text = 2131297276;
        public static final int empty_view = 2131297293;
        public static final int error_icon = 2131297316;
        public static final int error_text = 2131297320;
        public static final int error_view = 2131297321;
        public static final int faces_rv = 2131297366;
        public static final int faces_title = 2131297367;
        public static final int fail_reason = 2131297369;
        public static final int gallery_album_rv = 2131297481;
        public static final int gallery_empty_view = 2131297482;
        public static final int gallery_jump_permission_page = 2131297483;
        public static final int gallery_jump_permission_page_icon = 2131297484;
        public static final int gallery_jump_permission_page_sub_title = 2131297485;
        public static final int gallery_jump_permission_page_title = 2131297486;
        public static final int gallery_loading_view = 2131297487;
        public static final int gallery_rv = 2131297488;
        public static final int gallery_select_more_pic_btn = 2131297489;
        public static final int gallery_select_more_pic_btn_txt = 2131297490;
        public static final int gallery_title = 2131297491;
        public static final int gallery_top_tip_layout = 2131297492;
        public static final int gallery_top_tip_txt = 2131297493;
        public static final int gallery_view = 2131297494;
        public static final int generate_btn = 2131297510;
        public static final int gradient = 2131297526;
        public static final int gradient_bg = 2131297527;
        public static final int grid_img = 2131297534;
        public static final int icon = 2131297680;
        public static final int icon_pause = 2131297688;
        public static final int image = 2131297776;
        public static final int image_view = 2131297824;
        public static final int image_view_for_anim = 2131297826;
        public static final int img = 2131297827;
        public static final int inner_border = 2131297871;
        public static final int inner_content = 2131297872;
        public static final int input_layout = 2131297874;
        public static final int iv_risk_warning_arrow = 2131297961;
        public static final int layout_bottom = 2131298050;
        public static final int left_btn = 2131298104;
        public static final int line = 2131298137;
        public static final int loading = 2131298239;
        public static final int loading_view = 2131298254;
        public static final int main_content_container = 2131298317;
        public static final int mask = 2131298327;
        public static final int material_search_view = 2131298373;
        public static final int media_preview_view = 2131298383;
        public static final int name = 2131298572;
        public static final int option_btn = 2131298877;
        public static final int options_layout = 2131298880;
        public static final int pause_icon = 2131298967;
        public static final int pic_del_btn = 2131299047;
        public static final int place_holder_icon = 2131299086;
        public static final int placeholder = 2131299087;
        public static final int preview = 2131299512;
        public static final int preview_btn = 2131299513;
        public static final int progress = 2131299523;
        public static final int prompt_count_tv = 2131299533;
        public static final int prompt_input_et = 2131299534;
        public static final int publish_btn = 2131299737;
        public static final int qiyi_video_view_container = 2131299756;
        public static final int re_edit_btn = 2131300144;
        public static final int recycler_view = 2131300171;
        public static final int right_btn = 2131300235;
        public static final int risk_warning_layout = 2131300257;
        public static final int role_name = 2131300308;
        public static final int root_view = 2131300311;
        public static final int rv = 2131300330;
        public static final int rv_risk_warning_dialog = 2131300349;
        public static final int rv_upload_statement = 2131300351;
        public static final int scale = 2131300359;
        public static final int scale_selector = 2131300361;
        public static final int scale_title = 2131300362;
        public static final int search_btn = 2131300390;
        public static final int search_icon = 2131300395;
        public static final int seek_bar = 2131300433;
        public static final int select_stroke = 2131300444;
        public static final int selected_material = 2131300448;
        public static final int selected_pic = 2131300449;
        public static final int selected_pic_layout = 2131300450;
        public static final int selected_pic_title = 2131300451;
        public static final int selected_video = 2131300454;
        public static final int selected_video_del_btn = 2131300455;
        public static final int selected_video_layout = 2131300456;
        public static final int selected_video_title = 2131300457;
        public static final int shadow = 2131300481;
        public static final int simple_alert_btn_divider = 2131300619;
        public static final int simple_alert_buttons = 2131300620;
        public static final int simple_alert_divider = 2131300621;
        public static final int simple_alert_message = 2131300622;
        public static final int simple_alert_negative_btn = 2131300623;
        public static final int simple_alert_positive_btn = 2131300624;
        public static final int simple_alert_title = 2131300625;
        public static final int split_line = 2131300690;
        public static final int statement_layout = 2131300721;
        public static final int stroke = 2131300741;
        public static final int style_bg_image = 2131300744;
        public static final int style_bg_image_cover = 2131300745;
        public static final int style_img = 2131300746;
        public static final int style_name = 2131300747;
        public static final int styles_rv = 2131300749;
        public static final int styles_title = 2131300750;
        public static final int sub_title = 2131300755;
        public static final int tab_arrow = 2131300794;
        public static final int tab_layout = 2131300795;
        public static final int tab_title = 2131300797;
        public static final int tab_view_pager = 2131300798;
        public static final int text = 2131300951;
        public static final int text_progress = 2131300973;
        public static final int tip_icon = 2131301009;
        public static final int tip_layout = 2131301010;
        public static final int tip_txt = 2131301011;
        public static final int title = 2131301025;
        public static final int title_bar = 2131301028;
        public static final int title_btn = 2131301057;
        public static final int title_tv = 2131301071;
        public static final int top_line = 2131301104;
        public static final int top_shadow = 2131301112;
        public static final int topic_icon = 2131301120;
        public static final int topic_layout = 2131301121;
        public static final int topic_name = 2131301124;
        public static final int tv_hint = 2131301226;
        public static final int tv_message = 2131301246;
        public static final int tv_refresh_suggestion = 2131301316;
        public static final int tv_risk_warning_dialog_title = 2131301322;
        public static final int tv_risk_warning_item = 2131301323;
        public static final int tv_risk_warning_label = 2131301324;
        public static final int tv_risk_warning_selected = 2131301325;
        public static final int tv_statement = 2131301343;
        public static final int tv_statement_label = 2131301344;
        public static final int tv_statement_required = 2131301345;
        public static final int txt_count = 2131301378;
        public static final int v_left_line = 2131301440;
        public static final int v_right_line = 2131301442;
        public static final int v_top_space = 2131301444;
        public static final int video_bottom_shadow = 2131301467;
        public static final int video_cover = 2131301469;
        public static final int video_duration = 2131301470;
        public static final int video_layout = 2131301473;
        public static final int video_layout_bottom_bg = 2131301474;
        public static final int video_loading_view = 2131301475;
        public static final int video_progress = 2131301482;
        public static final int video_progress_center = 2131301483;
        public static final int video_seek_bar = 2131301485;
        public static final int video_view = 2131301488;
        public static final int video_view_container = 2131301489;
        public static final int view_pager = 2131301539;
        public static final int view_statement_left_fade = 2131301546;
        public static final int viewpager = 2131301559;
        public static final int warning_icon = 2131301605;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_nd_publish_change_dialogue_publish = 2131492905;
        public static final int activity_nd_publish_change_face = 2131492906;
        public static final int activity_nd_publish_change_style = 2131492907;
        public static final int activity_nd_publish_change_style_template = 2131492908;
        public static final int activity_nd_publish_entrance = 2131492909;
        public static final int activity_nd_publish_gallery = 2131492910;
        public static final int activity_nd_publish_generate_video = 2131492911;
        public static final int activity_nd_publish_interceptor = 2131492912;
        public static final int activity_nd_publish_material_search = 2131492913;
        public static final int activity_nd_publish_material_select = 2131492914;
        public static final int activity_nd_publish_media_preview = 2131492915;
        public static final int activity_nd_publish_plot_twist = 2131492916;
        public static final int activity_nd_publish_status = 2131492917;
        public static final int activity_nd_publish_upload_work = 2131492918;
        public static final int activity_nd_publish_uploaded_work_preview = 2131492919;
        public static final int dialog_nd_publish_dialogue_promot_input = 2131493036;
        public static final int dialog_nd_publish_generate_video_option = 2131493037;
        public static final int dialog_nd_publish_limit = 2131493038;
        public static final int dialog_nd_publish_risk_warning = 2131493039;
        public static final int dialog_nd_publish_selected_material_list = 2131493040;
        public static final int dialog_nd_publish_simple_alert = 2131493041;
        public static final int fragment_nd_publish_change_style_album = 2131493064;
        public static final int fragment_nd_publish_change_style_my_work = 2131493065;
        public static final int fragment_nd_publish_film_clips_new = 2131493066;
        public static final int fragment_nd_publish_film_clips_search = 2131493067;
        public static final int fragment_nd_publish_local_video_select = 2131493068;
        public static final int fragment_nd_publish_material_list = 2131493069;
        public static final int fragment_nd_publish_my_work_search = 2131493070;
        public static final int fragment_nd_publish_story = 2131493071;
        public static final int item_nd_publish_ai_suggest_word = 2131493190;
        public static final int item_nd_publish_change_face = 2131493191;
        public static final int item_nd_publish_edit_dialogue = 2131493192;
        public static final int item_nd_publish_entrance = 2131493193;
        public static final int item_nd_publish_film_clips_album = 2131493194;
        public static final int item_nd_publish_gallery_album = 2131493195;
        public static final int item_nd_publish_gallery_pic = 2131493196;
        public static final int item_nd_publish_gallery_take_photo = 2131493197;
        public static final int item_nd_publish_material_film_clips_search = 2131493198;
        public static final int item_nd_publish_material_footer = 2131493199;
        public static final int item_nd_publish_material_list = 2131493200;
        public static final int item_nd_publish_media_preview = 2131493201;
        public static final int item_nd_publish_my_work = 2131493202;
        public static final int item_nd_publish_risk_warning = 2131493203;
        public static final int item_nd_publish_select_style = 2131493204;
        public static final int item_nd_publish_selected_material = 2131493205;
        public static final int item_nd_publish_selected_material_list = 2131493206;
        public static final int item_nd_publish_upload_statement = 2131493207;
        public static final int layout_nd_publish_material_span = 2131493259;
        public static final int popup_nd_publish_top_permission = 2131493561;
        public static final int popup_nd_publish_top_tip = 2131493562;
        public static final int view_nd_publish_expandable_text = 2131493982;
        public static final int view_nd_publish_gallery = 2131493983;
        public static final int view_nd_publish_material_search = 2131493984;
        public static final int view_nd_publish_media_preview = 2131493985;
        public static final int view_nd_publish_tab_item = 2131493986;
        public static final int view_nd_publish_tab_viewpager = 2131493987;
        public static final int view_nd_publish_toast = 2131493988;

        private layout() {
        }
    }

    public static final class style {
        public static final int NDPublishBottomDialog = 2131952034;
        public static final int NDPublishBottomDialogAnim = 2131952035;
        public static final int NDPublishCenterDialog = 2131952036;
        public static final int NDPublishCenterDialogAnim = 2131952037;
        public static final int NDPublishTabLayout = 2131952038;
        public static final int NDPublishTheme = 2131952039;
        public static final int NDPublishTransparentTheme = 2131952040;
        public static final int NDPublishTransparentThemeWithAnim = 2131952041;
        public static final int TransparentActivityAnimation = 2131952620;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] SegmentSelectorView = {2130970151, 2130970152, 2130970153, 2130970154, 2130970155, 2130970156, 2130970157, 2130970158, 2130970159, 2130970160, 2130970162, 2130970163, 2130970164, 2130970165, 2130970166, 2130970167};
        public static final int SegmentSelectorView_selectorAnimationDuration = 0;
        public static final int SegmentSelectorView_selectorBackgroundColor = 1;
        public static final int SegmentSelectorView_selectorCornerRadius = 2;
        public static final int SegmentSelectorView_selectorHighlightColor = 3;
        public static final int SegmentSelectorView_selectorHighlightmCornerRadius = 4;
        public static final int SegmentSelectorView_selectorHorizontalPadding = 5;
        public static final int SegmentSelectorView_selectorIconSize = 6;
        public static final int SegmentSelectorView_selectorItemVerticalPadding = 7;
        public static final int SegmentSelectorView_selectorSelectedIconAlpha = 8;
        public static final int SegmentSelectorView_selectorSelectedTextAlpha = 9;
        public static final int SegmentSelectorView_selectorTitleTextBold = 10;
        public static final int SegmentSelectorView_selectorTitleTextColor = 11;
        public static final int SegmentSelectorView_selectorTitleTextSize = 12;
        public static final int SegmentSelectorView_selectorUnselectedIconAlpha = 13;
        public static final int SegmentSelectorView_selectorUnselectedTextAlpha = 14;
        public static final int SegmentSelectorView_selectorVerticalPadding = 15;
        public static final int[] StrokeShadowView = {2130970319, 2130970320, 2130970321, 2130970322, 2130970323, 2130970324};
        public static final int StrokeShadowView_ssv_cornerRadius = 0;
        public static final int StrokeShadowView_ssv_fillColor = 1;
        public static final int StrokeShadowView_ssv_shadowColor = 2;
        public static final int StrokeShadowView_ssv_shadowRadius = 3;
        public static final int StrokeShadowView_ssv_strokeColor = 4;
        public static final int StrokeShadowView_ssv_strokeWidth = 5;
        public static final int[] TileImageView = {2130968657, 2130969849, 2130969946, 2130970317, 2130970559, 2130970761};
        public static final int TileImageView_assetName = 0;
        public static final int TileImageView_panEnabled = 1;
        public static final int TileImageView_quickScaleEnabled = 2;
        public static final int TileImageView_src = 3;
        public static final int TileImageView_tileBackgroundColor = 4;
        public static final int TileImageView_zoomEnabled = 5;
        public static final int[] ToggleSwitch = {2130968642, 2130969028, 2130969430, 2130970533, 2130970540, 2130970541, 2130970620, 2130970621};
        public static final int ToggleSwitch_animationDuration = 0;
        public static final int ToggleSwitch_cornerRadius = 1;
        public static final int ToggleSwitch_isOn = 2;
        public static final int ToggleSwitch_thumbColor = 3;
        public static final int ToggleSwitch_thumbPadding = 4;
        public static final int ToggleSwitch_thumbRadius = 5;
        public static final int ToggleSwitch_trackOffColor = 6;
        public static final int ToggleSwitch_trackOnColor = 7;
        public static final int[] VideoPreviewSeekBar = {2130970669, 2130970670, 2130970671, 2130970672, 2130970673, 2130970674, 2130970675, 2130970676};
        public static final int VideoPreviewSeekBar_vps_barHeight = 0;
        public static final int VideoPreviewSeekBar_vps_barHeightExpanded = 1;
        public static final int VideoPreviewSeekBar_vps_dotColor = 2;
        public static final int VideoPreviewSeekBar_vps_dotRadius = 3;
        public static final int VideoPreviewSeekBar_vps_dotRadiusExpanded = 4;
        public static final int VideoPreviewSeekBar_vps_playedColor = 5;
        public static final int VideoPreviewSeekBar_vps_progressColor = 6;
        public static final int VideoPreviewSeekBar_vps_remainingColor = 7;

        private styleable() {
        }
    }
}
