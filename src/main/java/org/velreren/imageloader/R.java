package org.velreren.imageloader;

/**
 * The statics values of resource.
 */
public final class R {

    private R() {
    }

    public static final class Id {

        public static final int glide_enable = 0x7f0904f1;
        public static final int glide_tag = 0x7f0904f2;

        private Id() {
        }
    }

    public static final class string {

        public static final int app_name = 0x7f1200b6;


        private string() {
        }
    }
}
