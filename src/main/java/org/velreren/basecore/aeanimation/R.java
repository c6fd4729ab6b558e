package org.velreren.basecore.aeanimation;

public final class R {
    private R() {
    }

    public static final class attr {

        private attr() {}

        public static final int iconColor = 0x7f040317;

        public static final int iconName = 0x7f04031c;

        public static final int pressedAlpha = 0x7f040537;
    }

    public static final class styleable {
        private styleable() {}

        public static final int QYIcon_iconColor = 0;

        public static final int QYIcon_iconName = 1;

        public static final int QYIcon_pressedAlpha = 2;

        public static final int[] QYIcon = {
            0x7f040317, 0x7f04031c, 0x7f040537
        };
    }
}
