package com.velreren.baselib;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int heif_image = 2131820555;

        private raw() {
        }
    }
}
