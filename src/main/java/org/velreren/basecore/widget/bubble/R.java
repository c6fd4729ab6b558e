package org.velreren.basecore.widget.bubble;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int bubble_text = 2131296747;

        public static final int bubble_view = 2131296749;

        public static final int icon_img = 2131297685;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] BubbleLinearLayout = { 0x7f04009c, 0x7f04009d, 0x7f04009e, 0x7f04009f, 0x7f0400a0, 0x7f0400a1, 0x7f0400a2, 0x7f0400a3, 0x7f0400a4, 0x7f0400a5 };

        public static final int BubbleLinearLayout_bll_arrow_height = 0;

        public static final int BubbleLinearLayout_bll_arrow_offset = 1;

        public static final int BubbleLinearLayout_bll_arrow_orientation = 2;

        public static final int BubbleLinearLayout_bll_arrow_style = 3;

        public static final int BubbleLinearLayout_bll_corner_radius = 4;

        public static final int BubbleLinearLayout_bll_enable_green_mask = 5;

        public static final int BubbleLinearLayout_bll_end_color = 6;

        public static final int BubbleLinearLayout_bll_fill_gap = 7;

        public static final int BubbleLinearLayout_bll_gravity = 8;

        public static final int BubbleLinearLayout_bll_start_color = 9;
    }
}
