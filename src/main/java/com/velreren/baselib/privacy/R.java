package com.velreren.baselib.privacy;

public final class R {
    private R() {
    }

    public static final class Id {
        public static final int content = 2131297017;
        public static final int privacy_top_permission_popupwindow = 2131299520;
        public static final int title = 2131301025;

        private Id() {
        }
    }

    public static final class color {
        public static final int base_green2_CLR_permission = 2131099797;
        public static final int base_level1_CLR_permission = 2131099820;
        public static final int base_level2_CLR_permission = 2131099825;
        public static final int bpa_white1_CLR_permission = 2131099899;
        public static final int transparent = 2131102374;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher = 2131231500;
        public static final int permission_icon_pop_audio = 2131232082;
        public static final int permission_icon_pop_calendar = 2131232083;
        public static final int permission_icon_pop_camera = 2131232084;
        public static final int permission_icon_pop_contact = 2131232085;
        public static final int permission_icon_pop_location = 2131232086;
        public static final int permission_icon_pop_storage = 2131232087;
        public static final int permission_icon_setting_audio = 2131232088;
        public static final int permission_icon_setting_calendar = 2131232089;
        public static final int permission_icon_setting_camera = 2131232090;
        public static final int permission_icon_setting_contact = 2131232091;
        public static final int permission_icon_setting_location = 2131232092;
        public static final int permission_icon_setting_storage = 2131232093;
        public static final int privacy_round_rect_white_bg_permission = 2131232556;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int activity_layout_scene_permission = 2131492896;
        public static final int privacy_permission_tip_layout = 2131493567;

        private layout() {
        }
    }

    public static final class string {
        public static final int btn_cancel = 2131886289;
        public static final int btn_ok = 2131886292;
        public static final int calendar_reserve = 2131886319;
        public static final int calendar_shake = 2131886320;
        public static final int camera_auth = 2131886329;
        public static final int camera_avatar = 2131886330;
        public static final int camera_comment = 2131886331;
        public static final int camera_create_center = 2131886332;
        public static final int camera_im = 2131886333;
        public static final int camera_person_info = 2131886334;
        public static final int camera_person_space = 2131886335;
        public static final int camera_scan = 2131886336;
        public static final int camera_taodou_world = 2131886337;
        public static final int camera_together = 2131886338;
        public static final int camera_wallet = 2131886339;
        public static final int contacts_create_center = 2131886451;
        public static final int location_car_transfer = 2131887124;
        public static final int location_cinema = 2131887125;
        public static final int location_create_center = 2131887126;
        public static final int location_mini_app = 2131887127;
        public static final int location_recommend = 2131887128;
        public static final int location_wallet = 2131887129;
        public static final int location_weather = 2131887130;
        public static final int negative_btn_text = 2131887369;
        public static final int permission_name_calendar = 2131887407;
        public static final int permission_name_camera = 2131887408;
        public static final int permission_name_contacts = 2131887409;
        public static final int permission_name_location = 2131887410;
        public static final int permission_name_record_audio = 2131887411;
        public static final int permission_name_storage = 2131887412;
        public static final int positive_btn_text = 2131888089;
        public static final int record_audio_ai_npc = 2131888821;
        public static final int record_audio_create_center = 2131888822;
        public static final int record_audio_im = 2131888823;
        public static final int record_audio_player = 2131888824;
        public static final int record_audio_search = 2131888825;
        public static final int record_audio_together = 2131888826;
        public static final int scene_ai_npc = 2131888851;
        public static final int scene_auth = 2131888852;
        public static final int scene_avatar = 2131888853;
        public static final int scene_car_transfer = 2131888854;
        public static final int scene_cinema = 2131888855;
        public static final int scene_code = 2131888856;
        public static final int scene_comment = 2131888857;
        public static final int scene_create_center = 2131888858;
        public static final int scene_im = 2131888859;
        public static final int scene_mini_app = 2131888860;
        public static final int scene_person_info = 2131888861;
        public static final int scene_person_space = 2131888862;
        public static final int scene_player = 2131888863;
        public static final int scene_pop_calendar_reserve = 2131888864;
        public static final int scene_pop_calendar_shake = 2131888865;
        public static final int scene_pop_camera_auth = 2131888866;
        public static final int scene_pop_camera_avatar = 2131888867;
        public static final int scene_pop_camera_comment = 2131888868;
        public static final int scene_pop_camera_create_center = 2131888869;
        public static final int scene_pop_camera_im = 2131888870;
        public static final int scene_pop_camera_person_info = 2131888871;
        public static final int scene_pop_camera_person_space = 2131888872;
        public static final int scene_pop_camera_scan = 2131888873;
        public static final int scene_pop_camera_taodou_world = 2131888874;
        public static final int scene_pop_camera_together = 2131888875;
        public static final int scene_pop_camera_wallet = 2131888876;
        public static final int scene_pop_contacts_create_center = 2131888877;
        public static final int scene_pop_location_car_transfer = 2131888878;
        public static final int scene_pop_location_cinema = 2131888879;
        public static final int scene_pop_location_create_center = 2131888880;
        public static final int scene_pop_location_mini_app = 2131888881;
        public static final int scene_pop_location_recommend = 2131888882;
        public static final int scene_pop_location_wallet = 2131888883;
        public static final int scene_pop_location_weather = 2131888884;
        public static final int scene_pop_record_audio_ai_npc = 2131888885;
        public static final int scene_pop_record_audio_create_center = 2131888886;
        public static final int scene_pop_record_audio_im = 2131888887;
        public static final int scene_pop_record_audio_player = 2131888888;
        public static final int scene_pop_record_audio_search = 2131888889;
        public static final int scene_pop_record_audio_together = 2131888890;
        public static final int scene_pop_storage_comment = 2131888891;
        public static final int scene_pop_storage_create_center = 2131888892;
        public static final int scene_pop_storage_im = 2131888893;
        public static final int scene_pop_storage_person_space = 2131888894;
        public static final int scene_pop_storage_store_pic = 2131888895;
        public static final int scene_pop_storage_together = 2131888896;
        public static final int scene_pop_storage_wallet = 2131888897;
        public static final int scene_pop_storage_wallpaper = 2131888898;
        public static final int scene_recommend = 2131888899;
        public static final int scene_reserve = 2131888900;
        public static final int scene_scan = 2131888901;
        public static final int scene_search = 2131888902;
        public static final int scene_shake = 2131888903;
        public static final int scene_store_pic = 2131888904;
        public static final int scene_taodou_world = 2131888905;
        public static final int scene_title = 2131888906;
        public static final int scene_together = 2131888907;
        public static final int scene_wallet = 2131888908;
        public static final int scene_wallpaper = 2131888909;
        public static final int scene_weather = 2131888910;
        public static final int storage_comment = 2131889067;
        public static final int storage_create_center = 2131889068;
        public static final int storage_im = 2131889069;
        public static final int storage_person_space = 2131889073;
        public static final int storage_store_pic = 2131889074;
        public static final int storage_together = 2131889075;
        public static final int storage_wallet = 2131889076;
        public static final int storage_wallpaper = 2131889077;
        public static final int system_dialog_negative_btn_text = 2131889110;
        public static final int system_dialog_positive_btn_text = 2131889111;
        public static final int system_dialog_time_limit_content_prefix = 2131889112;
        public static final int system_dialog_time_limit_title = 2131889113;
        public static final int system_permission_content_bluetooth_car_transfer = 2131889115;
        public static final int system_permission_content_calendar = 2131889116;
        public static final int system_permission_content_camera = 2131889117;
        public static final int system_permission_content_contacts = 2131889118;
        public static final int system_permission_content_record_audio = 2131889119;
        public static final int system_permission_content_storage = 2131889120;
        public static final int system_permission_time_limit_bluetooth_car_transfer = 2131889121;
        public static final int system_permission_title_bluetooth = 2131889122;
        public static final int system_permission_title_calendar = 2131889123;
        public static final int system_permission_title_camera = 2131889124;
        public static final int system_permission_title_contacts = 2131889125;
        public static final int system_permission_title_location = 2131889126;
        public static final int system_permission_title_record_audio = 2131889127;
        public static final int system_permission_title_storage = 2131889128;

        private string() {
        }
    }

    public static final class style {
        public static final int Activity_Scene = 2131951621;
        public static final int scene_noAnimation = 2131953160;

        private style() {
        }
    }

    public static final class id {
        private id() {
        }

        public static final int content = 2131297017;

        public static final int privacy_top_permission_popupwindow = 2131299520;

        public static final int title = 2131301025;
    }
}
