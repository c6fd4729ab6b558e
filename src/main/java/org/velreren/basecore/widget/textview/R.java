package org.velreren.basecore.widget.textview;

public final class R {
    private R() {
    }
    public static final class attr {
        private attr() {
        }
        public static final int out_frame_bg = 2130969831;
        public static final int out_frame_color = 2130969832;
        public static final int out_frame_line_width = 2130969833;
        public static final int outer_frame = 2130969834;
    }
    public static final class IdRes2 {
        private IdRes2() {
        }
        public static final int non = 2131298805;
        public static final int rect = 2131300161;
        public static final int rect_padding = 2131300162;
        public static final int round = 2131300312;
        public static final int round_left = 2131300314;
        public static final int round_padding = 2131300315;
    }
    public static final class styleable {
        private styleable() {
        }
        public static final int[] OuterFrameTextView = new int[] {
            2130969831, 2130969832, 2130969833, 2130969834
        };
        public static final int OuterFrameTextView_out_frame_bg = 0;
        public static final int OuterFrameTextView_out_frame_color = 1;
        public static final int OuterFrameTextView_out_frame_line_width = 2;
        public static final int OuterFrameTextView_outer_frame = 3;
    }
}
