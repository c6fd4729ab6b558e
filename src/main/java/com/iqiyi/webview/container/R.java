package com.iqiyi.webview.container;

public final class R {
	private R() {
	}
	public static final class layout {

		/**
		 * fragment layout
		 */
		public static final int fragment_layout_webview = 2131493063;
		/*WEBVIEW page*/
		public static final int activity_layout_webview = 2131492897;

        /**
         * 空白页
         */
        public static final int web_empty_view_page = 2131494073;

        public static final int web_customdialog = 2131494072;

		private layout() {
		}
	}

	public static final class string {
		public static final int phone_forBid_permission_request = 2131887583;
		public static final int  phone_has_subscribed = 2131887584;
		public static final int phone_affirm_info = 2131887421;
		public static final int phone_cancel      = 2131887430;
		public static final int phone_allow_permission_request = 2131887422;
		public static final int phone_calendar_event_add_sucsess  = 2131887429;
		public static final int phone_calendar_event_add_failure = 2131887428;
		public static final int phone_iqiyi_want_to_access_calendar =  2131887585;

		private string() {
		}
	}

    public static final class drawable {

        public static final int web_empty_btn_bg = 2131233843;

        private drawable() {
        }
    }

	public static final class Ids {
		private Ids() {
		}
		public static final int message = 2131298405;
		public static final int single_line = 2131300629;
		public static final int second_line = 2131300405;
		public static final int confirm_btn = 2131297006;
		public static final int cancel_btn = 2131296840;
		public static final int ll_content = 2131298186;
		public static final int title = 2131301025;
		public static final int layout = 2131298014;
		public static final int neutral_btn = 2131298763;
		public static final int fragment_root = 2131297464;
        public static final int img                    = 2131297827;
        public static final int divider                =    2131297183;


        /**
         * 空白页
         */
        public static final int empty_page_container   = 2131297290;
        public static final int empty_image            = 2131297286;
        public static final int empty_btn              = 2131297285;
        public static final int web_layout_root        =  2131301619;
        public static final int empty_text        = 2131297292;
	}

	public static final class style {

		public static final int right_more_menu_anim = 2131953156;

		private style() {
		}
	}

    public static final class color {
        public static final int navigation_bottom_line_bg = 2131101540;

        private color() {
        }
    }


    public static final class id {
        private id() {
        }

        public static final int cancel_btn = 2131296840;

        public static final int confirm_btn = 2131297006;

        public static final int fragment_root = 2131297464;

        public static final int layout = 2131298014;

        public static final int ll_content = 2131298186;

        public static final int message = 2131298405;

        public static final int neutral_btn = 2131298763;

        public static final int second_line = 2131300405;

        public static final int single_line = 2131300629;

        public static final int title = 2131301025;
    }
}
