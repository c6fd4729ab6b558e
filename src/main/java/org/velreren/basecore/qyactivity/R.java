package org.velreren.basecore.qyactivity;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int qimo_screen_icon_dark = 2131234133;

        public static final int qimo_screen_icon_light = 2131234134;
    }

    public static final class id {
        private id() {
        }

        public static final int full_layout = 2131302946;

        public static final int icon = 2131297680;

        public static final int task_main_activity_qimo_task = 2131302947;

        public static final int title = 2131301025;

        public static final int title_ly = 2131302948;
    }

    public static final class layout {
        private layout() {
        }

        public static final int qimo_popicon_v2 = 2131494395;
    }
}
