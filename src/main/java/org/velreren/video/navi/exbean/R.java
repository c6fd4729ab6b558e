package org.velreren.video.navi.exbean;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int free_ver_id_preload = 0x7f0904bd;
        public static final int nav_item_td = 0x7f090916;

        private id() {
        }
    }
}
