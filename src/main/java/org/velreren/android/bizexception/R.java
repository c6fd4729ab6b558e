package org.velreren.android.bizexception;

public final class R {
	private R() {
	}

	public static final class string {
		public static final int app_name = 0x7f1200b6;

		private string() {
		}
	}
}
