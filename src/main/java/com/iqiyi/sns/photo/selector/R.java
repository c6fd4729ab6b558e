package com.iqiyi.sns.photo.selector;

public final class R {

	private R() {}

	public static final class anim {
		public static final int pp_slide_in_front_global = 2130772114;
		public static final int pp_slide_out_right_global = 2130772115;
		public static final int selector_anim_in_from_bottom = 2130772145;
		public static final int selector_anim_in_from_right = 2130772146;
		public static final int selector_anim_out_fixed = 2130772147;
		public static final int selector_anim_out_to_bottom = 2130772148;
		public static final int selector_anim_out_to_right = 2130772149;

		private anim() {}
	}
	public static final class attr {
		public static final int selector_ppBackgroundColor = 2130970168;
		public static final int selector_ppBorderColor = 2130970169;
		public static final int selector_ppBorderWidth = 2130970170;
		public static final int selector_ppRadius = 2130970171;
		public static final int selector_ppRadiusAdjustBounds = 2130970172;
		public static final int selector_ppRadiusBottomLeft = 2130970173;
		public static final int selector_ppRadiusBottomRight = 2130970174;
		public static final int selector_ppRadiusTopLeft = 2130970175;
		public static final int selector_ppRadiusTopRight = 2130970176;
		public static final int selector_tab_commonLayout_first_margin = 2130970177;
		public static final int selector_tab_commonLayout_last_margin = 2130970178;
		public static final int selector_tab_commonLayout_middle_margin = 2130970179;
		public static final int selector_tb_underlineColor = 2130970180;
		public static final int selector_tb_underlineGravity = 2130970181;
		public static final int selector_tb_underlineHeight = 2130970182;
		public static final int selector_title = 2130970183;
		public static final int selector_titleBarBackground = 2130970184;
		public static final int selector_titleBarStyle = 2130970185;
		public static final int selector_titleBarUnderline = 2130970186;
		public static final int selector_titleTextStyleBold = 2130970187;

		private attr() {}
	}
	public static final class color {
		public static final int white = 2131102473;
		public static final int bg_gray1 = 2131099844;
		public static final int pp_common_black = 2131101687;
		public static final int pp_feedback_text_color = 2131101699;
		public static final int pp_common_color_23d41e = 2131101689;
		public static final int pp_common_color_e6e6e6 = 2131101691;
		public static final int pp_common_new_action_bar_bg = 2131101694;
		public static final int pp_common_photo_333333 = 2131101696;
		public static final int photo_color_333333 = 2131101602;
		public static final int photo_color_333333_press = 2131101603;
		public static final int pp_common_transparent_000000_40 = 2131101698;
		public static final int pp_common_item_text_value_gary = 2131101693;

		public static final int pp_color_ffffff = 2131101686;
		public static final int pp_selelct_border = 2131101700;
		public static final int pp_unselelct_pic = 2131101701;
		public static final int pp_back_text_color = 2131101680;
		public static final int pp_color_999999 = 2131101683;
		public static final int pp_common_color_0bbe06 = 2131101688;
		public static final int pp_color_e6e6e6 = 2131101685;
		public static final int pp_common_photo_ffffff = 2131101697;
		public static final int pp_common_photo_23d41e_30 = 2131101695;
		public static final int selector_preview_mask_color = 2131102297;
		public static final int pp_common_color_b300000 = 2131101690;
		public static final int pp_common_color_photo_b2121212 = 2131101692;

		private color() {}
	}
	public static final class dimen {
		public static final int pp_action_title_height = 2131167338;
		public static final int pp_title_bar_bottom_divider_height = 2131167343;
		public static final int pp_title_bar_padding_left_app = 2131167345;
		public static final int pp_title_bar_padding_right_app = 2131167347;
		public static final int pp_title_bar_padding_right = 2131167346;
		public static final int pp_title_bar_padding_left = 2131167344;
		public static final int pp_title_bar_two_property_text_size = 2131167348;
		public static final int pp_title_bar_back_padding_right = 2131167341;
		public static final int pp_title_bar_back_drawable_padding = 2131167339;
		public static final int pp_title_bar_back_padding_bottom = 2131167340;
		public static final int pp_title_bar_back_padding_top = 2131167342;

		private dimen() {}
	}
	public static final class drawable {
		public static final int bg_bottom_text = 2131230992;
		public static final int ic_gallery_checkbox_unselect = 2131231493;
		public static final int ico_close = 2131231555;
		public static final int ico_pause = 2131231558;
		public static final int ico_play = 2131231559;
		public static final int round_rect_white_bg_read_phone = 2131233224;
		public static final int selector_ic_delete_normal = 2131233251;
		public static final int selector_delete_alpha = 2131233249;
		public static final int pp_photo_selecimg_bg_normal = 2131232548;
		public static final int pp_photo_selecimg_bg_selected = 2131232549;
		public static final int pp_qz_feeds_pic_gif_icon = 2131232551;
		public static final int pp_selector_title_bar_back_activated = 2131232552;
		public static final int pp_title_bar_back_black = 2131232553;
		public static final int pp_title_bar_back_pressed = 2131232554;
		public static final int sns_img_preview_checkbox_unselected = 2131233364;
		public static final int sns_img_preview_checkbox_selected = 2131233363;
		public static final int ico_camera_pic = 2131231550;
		public static final int bg_image_select_camera = 2131231022;
		public static final int common_sw_multiimage_photo_default = 2131231259;
		public static final int ico_camera_video = 2131231552;
		public static final int pp_comment_image_select = 2131232528;
		public static final int pp_common_titlebar_arrow_left_white = 2131232535;
		public static final int pp_delete_image_btn = 2131232537;
		public static final int selector_feed_delete_icon = 2131233250;
		public static final int pp_common_photo_commit_background = 2131232531;
		public static final int selector_select_count_bg = 2131233253;
		public static final int bg_image_preview_complete = 2131231021;
		public static final int pp_common_photo_up_arrow = 2131232533;
		public static final int pp_common_photo_down_arrow = 2131232532;
		public static final int pp_common_preview_text_color_selector = 2131232534;
		public static final int pp_common_complete_text_color_selector = 2131232529;
		public static final int pp_preview_photo_commit_background = 2131232550;
		public static final int video_preview_seekbar_thumb = 2131233804;
		public static final int video_preview_seekbar_bg = 2131233803;
		public static final int pp_common_general_default_bg = 2131232530;
		public static final int zoom_global_page_loading_fail = 2131233868;

		private drawable() {}
	}
	public static final class id {
		public static final int content = 2131297017;
		public static final int txt = 2131301376;
		public static final int custom = 2131297063;
		public static final int bar_default = 2131296531;

		public static final int root_view = 2131300311;
		public static final int iv_preview = 2131297950;
		public static final int image_preview_main = 2131297818;
		public static final int pp_image_preview_main = 2131299486;
		public static final int pp_image_preview_top_title_bar = 2131299487;
		public static final int iv_delete = 2131297917;
		public static final int qiyiGalleryView = 2131299750;
		public static final int pp_upload_select_item = 2131299505;
		public static final int txt_title = 2131301387;
		public static final int layout_gallery_title = 2131298069;
		public static final int image = 2131297776;
		public static final int image_flag = 2131297816;
		public static final int iv_back = 2131297905;
		public static final int iv_check_box = 2131297911;
		public static final int qz_pre_complete_tv = 2131300113;
		public static final int tv_choose = 2131301187;
		public static final int qz_image_preview_main = 2131300109;
		public static final int qz_image_preview_pager = 2131300110;
		public static final int qz_image_detail_drawee_img = 2131300107;
		public static final int qz_image_detail_tile_img = 2131300108;
		public static final int pre_choose_common_tv = 2131299510;

		public static final int sw_multiimage_checkbox = 2131300776;
		public static final int qz_commit = 2131300106;
		public static final int sw_multiimage_img = 2131300778;
		public static final int zoom_loading_view = 2131301659;
		public static final int pp_texture_view = 2131299502;
		public static final int sw_multiimaeg_dir_name = 2131300775;
		public static final int qz_selectimg_bottom = 2131300115;
		public static final int view_preview_back = 2131301540;
		public static final int sw_multiimage_dir_thumbnail = 2131300777;
		public static final int qz_pre_complete_layout = 2131300112;
		public static final int zoom_pic_load_failed = 2131301660;
		public static final int btn_cancel_cover_layout = 2131296699;
		public static final int zoom_full_image_thumb = 2131301656;
		public static final int zoom_image_view = 2131301658;
		public static final int layout_title = 2131298088;
		public static final int status_bar_mask = 2131300730;
		public static final int zoom_full_image = 2131301655;
		public static final int pp_commit_select_layout = 2131299484;
		public static final int tv_title = 2131301359;
		public static final int viewpager_preview = 2131301560;
		public static final int video_flag = 2131301471;
		public static final int btn_take_photo = 2131296737;
		public static final int BOTTOM = 2131296257;
		public static final int drop_down_arrow = 2131297232;
		public static final int tag_id_1 = 2131300819;
		public static final int tag_id_2 = 2131300820;
		public static final int pp_background_view = 2131299476;
		public static final int zoom_image_load_failedText = 2131301657;
		public static final int title = 2131301025;

		public static final int qz_pre_bottom_layout = 2131300111;
		public static final int qz_selected_preview_tv = 2131300114;
		public static final int pp_upload_select_pics = 2131299506;
		public static final int view_preview_timestamp = 2131301541;
		public static final int picture_recycler = 2131299048;
		public static final int TOP = 2131296272;
		public static final int video_preview_play_or_pause_btn = 2131301479;

		public static final int video_preview_center_play_btn = 2131301478;
		public static final int video_preview_root_layout = 2131301480;
		public static final int video_view = 2131301488;
		public static final int pp_upload_select_close = 2131299504;
		public static final int video_preview_seekbar = 2131301481;

		private id() {}
	}
	public static final class layout {
		public static final int selector_activity_custom_photo = 2131493899;
		public static final int selector_sw_grid_item_photodir = 2131493906;
		public static final int layout_gallery = 2131493249;
		public static final int layout_system_image_select = 2131493275;
		public static final int activity_video_preview = 2131492923;
		public static final int fragment_selected_image_preview = 2131493074;
		public static final int permission_desc_layout = 2131493434;
		public static final int selector_common_activity_photo_preview = 2131493900;
		public static final int selector_fragment_photo_preview = 2131493901;
		public static final int selector_gallery_layout = 2131493902;
		public static final int selector_item_custom = 2131493903;
		public static final int selector_layout_item_zoom_image = 2131493904;
		public static final int selector_photo_fragment_image_preview_detail = 2131493905;
		public static final int selector_sw_grid_photo_item = 2131493907;
		public static final int selector_upload_select_pic_item = 2131493908;
		public static final int sl_item_selected_image_preview = 2131493931;

		private layout() {}
	}
	public static final class string {
		public static final int pp_common_photo_select_no_photo_hint = 2131888102;
		public static final int pp_common_photo_select_max_count_tips_new = 2131888101;
		public static final int pp_common_photo_select_complete = 2131888098;
		public static final int pp_common_photo_select_on_error = 2131888103;
		public static final int animated_picture_size_limitation = 2131886257;
		public static final int picture_error = 2131887610;
		public static final int pp_common_photo_select_max_count_tips = 2131888100;
		public static final int pp_common_photo_album_preview = 2131888096;
		public static final int pp_enter_gallery = 2131888104;
		public static final int pp_paopao_no_sdcard_permission = 2131888116;
		public static final int pp_upload_pic_select_tips = 2131888121;

		public static final int pp_common_app_name = 2131888093;
		public static final int pp_common_camera_fail = 2131888094;
		public static final int pp_common_image_select_no = 2131888095;
		public static final int pp_common_photo_sdcard_fail = 2131888097;
		public static final int pp_common_photo_select_max_count = 2131888099;
		public static final int pp_upload_pic_min = 2131888120;
		public static final int pp_upload_produce_movie = 2131888122;
		public static final int str_can_select_one_video_only = 2131889080;
		public static final int str_pic_or_video = 2131889090;
		public static final int str_send = 2131889094;
		public static final int str_take_picture = 2131889095;
		public static final int str_take_video = 2131889096;
		public static final int tip_gif_pic_conflict = 2131889157;
		public static final int video_duration_limitation = 2131889265;

		private string() {}
	}
	public static final class style {
		public static final int TransitionTheme = 2131952618;
		public static final int Transparent = 2131952619;
		public static final int title_bar_style = 2131953173;
		public static final int CommonMultiPhotoSelectionListPopupWindow = 2131951945;
		public static final int ImageSelectTheme = 2131951996;
		public static final int ImageSelectTheme2 = 2131951997;

		private style() {}
	}
	public static final class transition {
		public static final int change_image_transform = 2132082688;

		private transition() {}
	}

	public static final class styleable {
		public static final int PhotoCommonTitleBar_selector_tab_commonLayout_first_margin = 0;
		public static final int PhotoCommonTitleBar_selector_tab_commonLayout_last_margin = 1;
		public static final int PhotoCommonTitleBar_selector_tb_underlineHeight = 5;
		public static final int PhotoCommonTitleBar_selector_tb_underlineGravity = 4;

		public static final int PhotoCustomViewRound_selector_ppBackgroundColor = 0;
		public static final int PhotoCustomViewRound_selector_ppBorderWidth = 2;
		public static final int PhotoCustomViewRound_selector_ppRadiusBottomRight = 6;
		public static final int PhotoCustomViewRound_selector_ppRadiusTopRight = 8;
		public static final int PhotoCommonTitleBar_selector_tb_underlineColor = 3;
		public static final int PhotoCommonTitleBar_selector_titleTextStyleBold = 10;
		public static final int PhotoCommonTitleBar_selector_title = 6;
		public static final int PhotoCommonTitleBar_selector_titleBarUnderline = 9;
		public static final int PhotoCommonTitleBar_selector_titleBarStyle = 8;
		public static final int PhotoCustomViewRound_selector_ppRadiusBottomLeft = 5;
		public static final int PhotoCustomViewRound_selector_ppRadius = 3;
		public static final int PhotoCommonTitleBar_selector_tab_commonLayout_middle_margin = 2;
		public static final int PhotoCommonTitleBar_selector_titleBarBackground = 7;

		public static final int PhotoCustomViewRound_selector_ppRadiusAdjustBounds = 4;

		public static final int PhotoCustomViewRound_selector_ppBorderColor = 1;
		public static final int PhotoCustomViewRound_selector_ppRadiusTopLeft = 7;
		public static final int[] PhotoCommonTitleBar = {2130970177, 2130970178, 2130970179, 2130970180, 2130970181,
				2130970182, 2130970183, 2130970184, 2130970185, 2130970186, 2130970187};
		public static final int[] PhotoCustomViewRound = {2130970168, 2130970169, 2130970170, 2130970171, 2130970172,
				2130970173, 2130970174, 2130970175, 2130970176};

		private styleable() {}
	}
}
