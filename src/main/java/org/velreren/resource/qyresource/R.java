package org.velreren.resource.qyresource;

public final class R {

    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int vector_base_10_backward = 2131233545;

        public static final int vector_base_10_forward = 2131233546;

        public static final int vector_base_add = 2131233547;

        public static final int vector_base_add_shoot = 2131233548;

        public static final int vector_base_add_text = 2131233549;

        public static final int vector_base_addition = 2131233550;

        public static final int vector_base_addition_fill = 2131233551;

        public static final int vector_base_addition_on = 2131233552;

        public static final int vector_base_addition_on_fill = 2131233553;

        public static final int vector_base_ai__fast_forward = 2131233554;

        public static final int vector_base_ai_fast_forward = 2131233555;

        public static final int vector_base_ai_fast_forward_on = 2131233556;

        public static final int vector_base_ai_search = 2131233557;

        public static final int vector_base_amplify_volume = 2131233558;

        public static final int vector_base_amplify_volume_on = 2131233559;

        public static final int vector_base_applet = 2131233560;

        public static final int vector_base_arrow_back;

        public static final int vector_base_arrow_down = 2131233562;

        public static final int vector_base_arrow_down_circle = 2131233563;

        public static final int vector_base_arrow_down_fill = 2131233564;

        public static final int vector_base_arrow_right = 2131233565;

        public static final int vector_base_arrow_tilt = 2131233566;

        public static final int vector_base_arrow_up = 2131233567;

        public static final int vector_base_audio = 2131233568;

        public static final int vector_base_audio_open = 2131233569;

        public static final int vector_base_avatar_frame = 2131233570;

        public static final int vector_base_back_fill_circle = 2131233571;

        public static final int vector_base_balance = 2131233572;

        public static final int vector_base_barrage_half = 2131233573;

        public static final int vector_base_barrage_off = 2131233574;

        public static final int vector_base_barrage_off_fill = 2131233575;

        public static final int vector_base_barrage_on = 2131233576;

        public static final int vector_base_barrage_on_fill = 2131233577;

        public static final int vector_base_barrage_set = 2131233578;

        public static final int vector_base_bookshelf_fill = 2131233579;

        public static final int vector_base_bookshelf_on_fill = 2131233580;

        public static final int vector_base_cangpin = 2131233581;

        public static final int vector_base_caption = 2131233582;

        public static final int vector_base_caption_on = 2131233583;

        public static final int vector_base_car = 2131233584;

        public static final int vector_base_cast_screen = 2131233585;

        public static final int vector_base_cast_screen_on = 2131233586;

        public static final int vector_base_channel = 2131233587;

        public static final int vector_base_check = 2131233588;

        public static final int vector_base_check_circle = 2131233589;

        public static final int vector_base_check_fill = 2131233590;

        public static final int vector_base_circle = 2131233591;

        public static final int vector_base_circle_arrow = 2131233592;

        public static final int vector_base_circle_close_fill = 2131233593;

        public static final int vector_base_clear_screen = 2131233594;

        public static final int vector_base_close;

        public static final int vector_base_close_circle = 2131233596;

        public static final int vector_base_close_fill_circle = 2131233597;

        public static final int vector_base_close_thin = 2131233598;

        public static final int vector_base_collect = 2131233599;

        public static final int vector_base_collect_fill = 2131233600;

        public static final int vector_base_collection = 2131233601;

        public static final int vector_base_collection_fill = 2131233602;

        public static final int vector_base_color_enhance = 2131233603;

        public static final int vector_base_color_enhance_on = 2131233604;

        public static final int vector_base_color_vision = 2131233605;

        public static final int vector_base_color_vision_on = 2131233606;

        public static final int vector_base_comment = 2131233607;

        public static final int vector_base_comment_fill = 2131233608;

        public static final int vector_base_computer = 2131233609;

        public static final int vector_base_continuous_play = 2131233610;

        public static final int vector_base_continuous_play_on = 2131233611;

        public static final int vector_base_control = 2131233612;

        public static final int vector_base_copy = 2131233613;

        public static final int vector_base_creation = 2131233614;

        public static final int vector_base_decline = 2131233615;

        public static final int vector_base_delete = 2131233616;

        public static final int vector_base_dislike = 2131233617;

        public static final int vector_base_dislike_fill_taodou = 2131233618;

        public static final int vector_base_dislike_taodou = 2131233619;

        public static final int vector_base_double_arrow_down = 2131233620;

        public static final int vector_base_double_arrow_left = 2131233621;

        public static final int vector_base_double_arrow_up = 2131233622;

        public static final int vector_base_download;

        public static final int vector_base_download_on = 2131233624;

        public static final int vector_base_edit = 2131233625;

        public static final int vector_base_empty = 2131233626;

        public static final int vector_base_enlarge_view = 2131233627;

        public static final int vector_base_envelope = 2131233628;

        public static final int vector_base_eye_protection = 2131233629;

        public static final int vector_base_eye_protection_on = 2131233630;

        public static final int vector_base_facial_recognition = 2131233631;

        public static final int vector_base_facility = 2131233632;

        public static final int vector_base_fail = 2131233633;

        public static final int vector_base_fast_backward = 2131233634;

        public static final int vector_base_fast_backward_fill = 2131233635;

        public static final int vector_base_fast_forward = 2131233636;

        public static final int vector_base_fast_forward_fill = 2131233637;

        public static final int vector_base_fast_forward_on = 2131233638;

        public static final int vector_base_film_report = 2131233639;

        public static final int vector_base_filter = 2131233640;

        public static final int vector_base_filtrate = 2131233641;

        public static final int vector_base_finance = 2131233642;

        public static final int vector_base_fingerprint_recognition = 2131233643;

        public static final int vector_base_flashshake = 2131233644;

        public static final int vector_base_flashshake_open = 2131233645;

        public static final int vector_base_fold = 2131233646;

        public static final int vector_base_free_flow = 2131233647;

        public static final int vector_base_full_screen = 2131233648;

        public static final int vector_base_full_screen_on = 2131233649;

        public static final int vector_base_full_version = 2131233650;

        public static final int vector_base_game = 2131233651;

        public static final int vector_base_gift = 2131233652;

        public static final int vector_base_gifts = 2131233653;

        public static final int vector_base_gyro = 2131233654;

        public static final int vector_base_gyro_open = 2131233655;

        public static final int vector_base_help = 2131233656;

        public static final int vector_base_highlight = 2131233657;

        public static final int vector_base_history = 2131233658;

        public static final int vector_base_hot = 2131233659;

        public static final int vector_base_hot_list = 2131233660;

        public static final int vector_base_hot_tag = 2131233661;

        public static final int vector_base_huati = 2131233662;

        public static final int vector_base_import = 2131233663;

        public static final int vector_base_info = 2131233664;

        public static final int vector_base_iqiyi = 2131233665;

        public static final int vector_base_keyboard = 2131233666;

        public static final int vector_base_keyboard_2 = 2131233667;

        public static final int vector_base_light_down = 2131233668;

        public static final int vector_base_light_up = 2131233669;

        public static final int vector_base_like = 2131233670;

        public static final int vector_base_like_fill = 2131233671;

        public static final int vector_base_like_fill_taodou = 2131233672;

        public static final int vector_base_like_taodou = 2131233673;

        public static final int vector_base_line_puzzle = 2131233674;

        public static final int vector_base_line_puzzle_on = 2131233675;

        public static final int vector_base_link = 2131233676;

        public static final int vector_base_loading = 2131233677;

        public static final int vector_base_location = 2131233678;

        public static final int vector_base_location_fill = 2131233679;

        public static final int vector_base_locked = 2131233680;

        public static final int vector_base_locked_fill = 2131233681;

        public static final int vector_base_loop_playback = 2131233682;

        public static final int vector_base_loop_playback_on = 2131233683;

        public static final int vector_base_magnify = 2131233684;

        public static final int vector_base_magnify_vertical = 2131233685;

        public static final int vector_base_member_preference = 2131233686;

        public static final int vector_base_menu = 2131233687;

        public static final int vector_base_message = 2131233688;

        public static final int vector_base_minify = 2131233689;

        public static final int vector_base_more;

        public static final int vector_base_more_horizontal = 2131233691;

        public static final int vector_base_multi_screen = 2131233692;

        public static final int vector_base_new_gift = 2131233693;

        public static final int vector_base_new_tag = 2131233694;

        public static final int vector_base_one_columns = 2131233695;

        public static final int vector_base_order = 2131233696;

        public static final int vector_base_order2 = 2131233697;

        public static final int vector_base_pad = 2131233698;

        public static final int vector_base_palying = 2131233699;

        public static final int vector_base_pause = 2131233700;

        public static final int vector_base_pause_circle = 2131233701;

        public static final int vector_base_pause_circle_fill = 2131233702;

        public static final int vector_base_phone = 2131233703;

        public static final int vector_base_photo = 2131233704;

        public static final int vector_base_photo_fill;

        public static final int vector_base_play = 2131233706;

        public static final int vector_base_play_circle = 2131233707;

        public static final int vector_base_play_circle_fill = 2131233708;

        public static final int vector_base_play_text = 2131233709;

        public static final int vector_base_preview = 2131233710;

        public static final int vector_base_preview_fill = 2131233711;

        public static final int vector_base_preview_prihibit = 2131233712;

        public static final int vector_base_prohibit = 2131233713;

        public static final int vector_base_public_benefit = 2131233714;

        public static final int vector_base_qiguan = 2131233715;

        public static final int vector_base_qixiu = 2131233716;

        public static final int vector_base_qrcode = 2131233717;

        public static final int vector_base_query = 2131233718;

        public static final int vector_base_radio = 2131233719;

        public static final int vector_base_rebroadcast = 2131233720;

        public static final int vector_base_refresh = 2131233721;

        public static final int vector_base_remove_circle = 2131233722;

        public static final int vector_base_reserve = 2131233723;

        public static final int vector_base_reserve_on = 2131233724;

        public static final int vector_base_restore_screen = 2131233725;

        public static final int vector_base_rotate_screen = 2131233726;

        public static final int vector_base_scan = 2131233727;

        public static final int vector_base_score = 2131233728;

        public static final int vector_base_score_fill = 2131233729;

        public static final int vector_base_screenshot_puzzle = 2131233730;

        public static final int vector_base_search = 2131233731;

        public static final int vector_base_select = 2131233732;

        public static final int vector_base_setting = 2131233733;

        public static final int vector_base_shake = 2131233734;

        public static final int vector_base_shake_open = 2131233735;

        public static final int vector_base_share;

        public static final int vector_base_share_fill = 2131233737;

        public static final int vector_base_shoot = 2131233738;

        public static final int vector_base_shoot_fill = 2131233739;

        public static final int vector_base_shop = 2131233740;

        public static final int vector_base_shrink_view = 2131233741;

        public static final int vector_base_sign_in = 2131233742;

        public static final int vector_base_skin = 2131233743;

        public static final int vector_base_skip_last = 2131233744;

        public static final int vector_base_skip_next = 2131233745;

        public static final int vector_base_smart_home = 2131233746;

        public static final int vector_base_sound_effect = 2131233747;

        public static final int vector_base_sound_effect_on = 2131233748;

        public static final int vector_base_spread = 2131233749;

        public static final int vector_base_storyline = 2131233750;

        public static final int vector_base_sukan = 2131233751;

        public static final int vector_base_sweep = 2131233752;

        public static final int vector_base_switch = 2131233753;

        public static final int vector_base_talk_together = 2131233754;

        public static final int vector_base_talking = 2131233755;

        public static final int vector_base_tanan = 2131233756;

        public static final int vector_base_tanan_on = 2131233757;

        public static final int vector_base_taodou = 2131233758;

        public static final int vector_base_three_columns = 2131233759;

        public static final int vector_base_ticket = 2131233760;

        public static final int vector_base_ticket_check_fill = 2131233761;

        public static final int vector_base_ticket_fill = 2131233762;

        public static final int vector_base_timing = 2131233763;

        public static final int vector_base_timing_on = 2131233764;

        public static final int vector_base_to_vertical = 2131233765;

        public static final int vector_base_topic = 2131233766;

        public static final int vector_base_trophy = 2131233767;

        public static final int vector_base_tv = 2131233768;

        public static final int vector_base_two_columns = 2131233769;

        public static final int vector_base_unfold = 2131233770;

        public static final int vector_base_unlock = 2131233771;

        public static final int vector_base_unlock_fill = 2131233772;

        public static final int vector_base_up_arrow = 2131233773;

        public static final int vector_base_upload = 2131233774;

        public static final int vector_base_video_gif = 2131233775;

        public static final int vector_base_vip = 2131233776;

        public static final int vector_base_voice = 2131233777;

        public static final int vector_base_voice_2 = 2131233778;

        public static final int vector_base_volume_down_fill = 2131233779;

        public static final int vector_base_volume_lower = 2131233780;

        public static final int vector_base_volume_lower_fill = 2131233781;

        public static final int vector_base_volume_off = 2131233782;

        public static final int vector_base_volume_off_fill = 2131233783;

        public static final int vector_base_volume_on = 2131233784;

        public static final int vector_base_volume_on_fill = 2131233785;

        public static final int vector_base_vr = 2131233786;

        public static final int vector_base_vr_open = 2131233787;

        public static final int vector_base_waiting = 2131233788;

        public static final int vector_base_wallet = 2131233789;

        public static final int vector_base_warning = 2131233790;

        public static final int vector_base_warning_fill = 2131233791;

        public static final int vector_base_warning_triangle = 2131233792;

        public static final int vector_base_watch_together = 2131233793;

        public static final int vector_base_weather = 2131233794;

        public static final int vector_base_web = 2131233795;

        public static final int vector_base_xiaoshuo = 2131233796;

        public static final int vector_base_xiaoxi = 2131233797;

        public static final int vector_base_zoom_in = 2131233798;

        public static final int vector_base_zoom_out = 2131233799;

        // Assigned at class initialization so these ids are not inlined as compile-time constants
        static {
            vector_base_arrow_back = 2131233561;
            vector_base_close = 2131233595;
            vector_base_download = 2131233623;
            vector_base_more = 2131233690;
            vector_base_photo_fill = 2131233705;
            vector_base_share = 2131233736;
        }
    }

    public static final class raw {

        private raw() {
        }

        public static final int lottie_base_10_backward = 2131820556;

        public static final int lottie_base_10_forward = 2131820557;

        public static final int lottie_base_add = 2131820558;

        public static final int lottie_base_add_circle = 2131820559;

        public static final int lottie_base_add_shoot = 2131820560;

        public static final int lottie_base_add_square = 2131820561;

        public static final int lottie_base_add_text = 2131820562;

        public static final int lottie_base_addition = 2131820563;

        public static final int lottie_base_addition_fill = 2131820564;

        public static final int lottie_base_addition_on = 2131820565;

        public static final int lottie_base_addition_on_fill = 2131820566;

        public static final int lottie_base_ai__fast_forward = 2131820567;

        public static final int lottie_base_ai_fast_forward = 2131820568;

        public static final int lottie_base_ai_fast_forward_on = 2131820569;

        public static final int lottie_base_ai_search = 2131820570;

        public static final int lottie_base_amplify_volume = 2131820571;

        public static final int lottie_base_amplify_volume_on = 2131820572;

        public static final int lottie_base_applet = 2131820573;

        public static final int lottie_base_arrow_back = 2131820574;

        public static final int lottie_base_arrow_down = 2131820575;

        public static final int lottie_base_arrow_down_circle = 2131820576;

        public static final int lottie_base_arrow_down_fill = 2131820577;

        public static final int lottie_base_arrow_right = 2131820578;

        public static final int lottie_base_arrow_tilt = 2131820579;

        public static final int lottie_base_arrow_up = 2131820580;

        public static final int lottie_base_audio = 2131820581;

        public static final int lottie_base_audio_open = 2131820582;

        public static final int lottie_base_audio_prohibit = 2131820583;

        public static final int lottie_base_avatar_frame = 2131820584;

        public static final int lottie_base_back_fill_circle = 2131820585;

        public static final int lottie_base_balance = 2131820586;

        public static final int lottie_base_barrage_half = 2131820587;

        public static final int lottie_base_barrage_off = 2131820588;

        public static final int lottie_base_barrage_off_fill = 2131820589;

        public static final int lottie_base_barrage_on = 2131820590;

        public static final int lottie_base_barrage_on_fill = 2131820591;

        public static final int lottie_base_barrage_set = 2131820592;

        public static final int lottie_base_bookshelf = 2131820593;

        public static final int lottie_base_bookshelf_fill = 2131820594;

        public static final int lottie_base_bookshelf_on_fill = 2131820595;

        public static final int lottie_base_cangpin = 2131820596;

        public static final int lottie_base_caption = 2131820597;

        public static final int lottie_base_caption_on = 2131820598;

        public static final int lottie_base_car = 2131820599;

        public static final int lottie_base_cast_screen = 2131820600;

        public static final int lottie_base_cast_screen_on = 2131820601;

        public static final int lottie_base_channel = 2131820602;

        public static final int lottie_base_check = 2131820603;

        public static final int lottie_base_check_circle = 2131820604;

        public static final int lottie_base_check_fill = 2131820605;

        public static final int lottie_base_circle = 2131820606;

        public static final int lottie_base_circle_arrow = 2131820607;

        public static final int lottie_base_circle_close_fill = 2131820608;

        public static final int lottie_base_clear_screen = 2131820609;

        public static final int lottie_base_close = 2131820610;

        public static final int lottie_base_close_circle = 2131820611;

        public static final int lottie_base_close_fill_circle = 2131820612;

        public static final int lottie_base_close_thin = 2131820613;

        public static final int lottie_base_collect = 2131820614;

        public static final int lottie_base_collect_fill = 2131820615;

        public static final int lottie_base_collection = 2131820616;

        public static final int lottie_base_collection_fill = 2131820617;

        public static final int lottie_base_color_enhance = 2131820618;

        public static final int lottie_base_color_enhance_on = 2131820619;

        public static final int lottie_base_color_vision = 2131820620;

        public static final int lottie_base_color_vision_on = 2131820621;

        public static final int lottie_base_comics = 2131820622;

        public static final int lottie_base_comment = 2131820623;

        public static final int lottie_base_comment_fill = 2131820624;

        public static final int lottie_base_comment_fill_prohibit = 2131820625;

        public static final int lottie_base_computer = 2131820626;

        public static final int lottie_base_continuous_play = 2131820627;

        public static final int lottie_base_continuous_play_on = 2131820628;

        public static final int lottie_base_control = 2131820629;

        public static final int lottie_base_copy = 2131820630;

        public static final int lottie_base_creation = 2131820631;

        public static final int lottie_base_creation_prohibit = 2131820632;

        public static final int lottie_base_decline = 2131820633;

        public static final int lottie_base_delete = 2131820634;

        public static final int lottie_base_dislike = 2131820635;

        public static final int lottie_base_dislike_fill_taodou = 2131820636;

        public static final int lottie_base_dislike_taodou = 2131820637;

        public static final int lottie_base_dolby = 2131820638;

        public static final int lottie_base_double_arrow_down = 2131820639;

        public static final int lottie_base_double_arrow_left = 2131820640;

        public static final int lottie_base_double_arrow_right = 2131820641;

        public static final int lottie_base_double_arrow_up = 2131820642;

        public static final int lottie_base_double_quotation = 2131820643;

        public static final int lottie_base_download = 2131820644;

        public static final int lottie_base_download_on = 2131820645;

        public static final int lottie_base_download_prohibit = 2131820646;

        public static final int lottie_base_dress_up = 2131820647;

        public static final int lottie_base_edit = 2131820648;

        public static final int lottie_base_empty = 2131820649;

        public static final int lottie_base_enlarge_view = 2131820650;

        public static final int lottie_base_envelope = 2131820651;

        public static final int lottie_base_eye_protection = 2131820652;

        public static final int lottie_base_eye_protection_on = 2131820653;

        public static final int lottie_base_facial_recognition = 2131820654;

        public static final int lottie_base_facility = 2131820655;

        public static final int lottie_base_fail = 2131820656;

        public static final int lottie_base_fast_backward = 2131820657;

        public static final int lottie_base_fast_backward_fill = 2131820658;

        public static final int lottie_base_fast_forward = 2131820659;

        public static final int lottie_base_fast_forward_fill = 2131820660;

        public static final int lottie_base_fast_forward_on = 2131820661;

        public static final int lottie_base_film_report = 2131820662;

        public static final int lottie_base_filter = 2131820663;

        public static final int lottie_base_filtrate = 2131820664;

        public static final int lottie_base_finance = 2131820665;

        public static final int lottie_base_fingerprint_recognition = 2131820666;

        public static final int lottie_base_flashshake = 2131820667;

        public static final int lottie_base_flashshake_open = 2131820668;

        public static final int lottie_base_fold = 2131820669;

        public static final int lottie_base_follow = 2131820670;

        public static final int lottie_base_followed = 2131820671;

        public static final int lottie_base_free_flow = 2131820672;

        public static final int lottie_base_free_to_watch = 2131820673;

        public static final int lottie_base_full_screen = 2131820674;

        public static final int lottie_base_full_screen_on = 2131820675;

        public static final int lottie_base_full_version = 2131820676;

        public static final int lottie_base_game = 2131820677;

        public static final int lottie_base_gift = 2131820678;

        public static final int lottie_base_gifts = 2131820679;

        public static final int lottie_base_gyro = 2131820680;

        public static final int lottie_base_gyro_open = 2131820681;

        public static final int lottie_base_help = 2131820682;

        public static final int lottie_base_highlight = 2131820683;

        public static final int lottie_base_history = 2131820684;

        public static final int lottie_base_hot = 2131820685;

        public static final int lottie_base_hot_list = 2131820686;

        public static final int lottie_base_hot_tag = 2131820687;

        public static final int lottie_base_huati = 2131820688;

        public static final int lottie_base_import = 2131820689;

        public static final int lottie_base_info = 2131820690;

        public static final int lottie_base_interact = 2131820691;

        public static final int lottie_base_iqiyi = 2131820692;

        public static final int lottie_base_keyboard = 2131820693;

        public static final int lottie_base_keyboard_2 = 2131820694;

        public static final int lottie_base_light_down = 2131820695;

        public static final int lottie_base_light_up = 2131820696;

        public static final int lottie_base_like = 2131820697;

        public static final int lottie_base_like_fill = 2131820698;

        public static final int lottie_base_like_fill_taodou = 2131820699;

        public static final int lottie_base_like_taodou = 2131820700;

        public static final int lottie_base_line_puzzle = 2131820701;

        public static final int lottie_base_line_puzzle_on = 2131820702;

        public static final int lottie_base_link = 2131820703;

        public static final int lottie_base_loading = 2131820704;

        public static final int lottie_base_location = 2131820705;

        public static final int lottie_base_location_fill = 2131820706;

        public static final int lottie_base_locked = 2131820707;

        public static final int lottie_base_locked_fill = 2131820708;

        public static final int lottie_base_loop_playback = 2131820709;

        public static final int lottie_base_loop_playback_on = 2131820710;

        public static final int lottie_base_magnify = 2131820711;

        public static final int lottie_base_magnify_vertical = 2131820712;

        public static final int lottie_base_member_preference = 2131820713;

        public static final int lottie_base_menu = 2131820714;

        public static final int lottie_base_message = 2131820715;

        public static final int lottie_base_minify = 2131820716;

        public static final int lottie_base_more = 2131820717;

        public static final int lottie_base_more_horizontal = 2131820718;

        public static final int lottie_base_multi_screen = 2131820719;

        public static final int lottie_base_new_gift = 2131820720;

        public static final int lottie_base_new_tag = 2131820721;

        public static final int lottie_base_one_columns = 2131820722;

        public static final int lottie_base_order = 2131820723;

        public static final int lottie_base_order2 = 2131820724;

        public static final int lottie_base_pad = 2131820725;

        public static final int lottie_base_palying = 2131820726;

        public static final int lottie_base_pause = 2131820727;

        public static final int lottie_base_pause_circle = 2131820728;

        public static final int lottie_base_pause_circle_fill = 2131820729;

        public static final int lottie_base_phone = 2131820730;

        public static final int lottie_base_photo = 2131820731;

        public static final int lottie_base_photo_fill = 2131820732;

        public static final int lottie_base_play = 2131820733;

        public static final int lottie_base_play_circle = 2131820734;

        public static final int lottie_base_play_circle_fill = 2131820735;

        public static final int lottie_base_play_text = 2131820736;

        public static final int lottie_base_points = 2131820737;

        public static final int lottie_base_preview = 2131820738;

        public static final int lottie_base_preview_fill = 2131820739;

        public static final int lottie_base_preview_prihibit = 2131820740;

        public static final int lottie_base_prohibit = 2131820741;

        public static final int lottie_base_public_benefit = 2131820742;

        public static final int lottie_base_qiguan = 2131820743;

        public static final int lottie_base_qixiu = 2131820744;

        public static final int lottie_base_qrcode = 2131820745;

        public static final int lottie_base_query = 2131820746;

        public static final int lottie_base_radio = 2131820747;

        public static final int lottie_base_rebroadcast = 2131820748;

        public static final int lottie_base_refresh = 2131820749;

        public static final int lottie_base_remove_circle = 2131820750;

        public static final int lottie_base_reserve = 2131820751;

        public static final int lottie_base_reserve_on = 2131820752;

        public static final int lottie_base_restore_screen = 2131820753;

        public static final int lottie_base_rotate_screen = 2131820754;

        public static final int lottie_base_scan = 2131820755;

        public static final int lottie_base_score = 2131820756;

        public static final int lottie_base_score_fill = 2131820757;

        public static final int lottie_base_screenshot_puzzle = 2131820758;

        public static final int lottie_base_search = 2131820759;

        public static final int lottie_base_secret = 2131820760;

        public static final int lottie_base_select = 2131820761;

        public static final int lottie_base_setting = 2131820762;

        public static final int lottie_base_shake = 2131820763;

        public static final int lottie_base_shake_open = 2131820764;

        public static final int lottie_base_share = 2131820765;

        public static final int lottie_base_share_fill = 2131820766;

        public static final int lottie_base_share_fill_prohibit = 2131820767;

        public static final int lottie_base_shoot = 2131820768;

        public static final int lottie_base_shoot_fill = 2131820769;

        public static final int lottie_base_shop = 2131820770;

        public static final int lottie_base_shopping_car = 2131820771;

        public static final int lottie_base_shopping_mall = 2131820772;

        public static final int lottie_base_shrink_view = 2131820773;

        public static final int lottie_base_sign_in = 2131820774;

        public static final int lottie_base_skin = 2131820775;

        public static final int lottie_base_skip_last = 2131820776;

        public static final int lottie_base_skip_next = 2131820777;

        public static final int lottie_base_skip_next_prohibit = 2131820778;

        public static final int lottie_base_smart_home = 2131820779;

        public static final int lottie_base_sound_effect = 2131820780;

        public static final int lottie_base_sound_effect_on = 2131820781;

        public static final int lottie_base_spread = 2131820782;

        public static final int lottie_base_storyline = 2131820783;

        public static final int lottie_base_sukan = 2131820784;

        public static final int lottie_base_sweep = 2131820785;

        public static final int lottie_base_switch = 2131820786;

        public static final int lottie_base_talk_together = 2131820787;

        public static final int lottie_base_talking = 2131820788;

        public static final int lottie_base_tanan = 2131820789;

        public static final int lottie_base_tanan_on = 2131820790;

        public static final int lottie_base_taodou = 2131820791;

        public static final int lottie_base_three_columns = 2131820792;

        public static final int lottie_base_ticket = 2131820793;

        public static final int lottie_base_ticket_check_fill = 2131820794;

        public static final int lottie_base_ticket_fill = 2131820795;

        public static final int lottie_base_timing = 2131820796;

        public static final int lottie_base_timing_on = 2131820797;

        public static final int lottie_base_to_vertical = 2131820798;

        public static final int lottie_base_topic = 2131820799;

        public static final int lottie_base_trophy = 2131820800;

        public static final int lottie_base_tv = 2131820801;

        public static final int lottie_base_two_columns = 2131820802;

        public static final int lottie_base_unfold = 2131820803;

        public static final int lottie_base_unlock = 2131820804;

        public static final int lottie_base_unlock_fill = 2131820805;

        public static final int lottie_base_up_arrow = 2131820806;

        public static final int lottie_base_update = 2131820807;

        public static final int lottie_base_upload = 2131820808;

        public static final int lottie_base_video_gif = 2131820809;

        public static final int lottie_base_vip = 2131820810;

        public static final int lottie_base_voice = 2131820811;

        public static final int lottie_base_voice_2 = 2131820812;

        public static final int lottie_base_volume_lower = 2131820813;

        public static final int lottie_base_volume_lower_fill = 2131820814;

        public static final int lottie_base_volume_off = 2131820815;

        public static final int lottie_base_volume_off_fill = 2131820816;

        public static final int lottie_base_volume_on = 2131820817;

        public static final int lottie_base_volume_on_fill = 2131820818;

        public static final int lottie_base_vr = 2131820819;

        public static final int lottie_base_vr_open = 2131820820;

        public static final int lottie_base_waiting = 2131820821;

        public static final int lottie_base_wallet = 2131820822;

        public static final int lottie_base_warning = 2131820823;

        public static final int lottie_base_warning_fill = 2131820824;

        public static final int lottie_base_warning_triangle = 2131820825;

        public static final int lottie_base_watch_together = 2131820826;

        public static final int lottie_base_watch_together_prohibit = 2131820827;

        public static final int lottie_base_weather = 2131820828;

        public static final int lottie_base_web = 2131820829;

        public static final int lottie_base_xiaoshuo = 2131820830;

        public static final int lottie_base_xiaoxi = 2131820831;

        public static final int lottie_base_zoom_in = 2131820832;

        public static final int lottie_base_zoom_out = 2131820833;

        public static final int lottie_interaction_add = 2131820834;

        public static final int lottie_interaction_chat_room = 2131820835;

        public static final int lottie_interaction_comment_cut = 2131820836;

        public static final int lottie_interaction_like_cut = 2131820837;

        public static final int lottie_interaction_like_cut_fill = 2131820838;

        public static final int lottie_interaction_watchtogether = 2131820839;

        public static final int metadata = 2131820840;
    }

}
