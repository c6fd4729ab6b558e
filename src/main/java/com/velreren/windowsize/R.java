package com.velreren.windowsize;

/**
 * @hide
 */
public final class R {
    private R() {}

    /** @hide */
    @SuppressWarnings("javadoc")
    public static final class xml {
        private xml() {}

        /** @hide */
        @SuppressWarnings("javadoc")
        public static final int activity_split_full = 0x7f160000;
    }
}
