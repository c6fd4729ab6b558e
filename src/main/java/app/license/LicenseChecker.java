/*
 * Decides whether the user has accepted the agreement by reading the "HAVE_LICENSED" flag from
 * several preference stores in turn. It first reads the "LICENSED_NAME" preferences and then, only
 * if that says no, the "launch_sharePreference" SpConfig and then SharedPrefsHelper. A value
 * stored as the string "true" counts the same as a boolean true. A yes found only in
 * SharedPrefsHelper is copied into the SpConfig store, so later calls can find it there.
 */
package app.license;

import android.content.Context;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.zaldaza.SpConfig;

import org.velreren.context.QyContext;

/**
 * 用户协议相关
 */
public final class LicenseChecker {

	public static boolean isLicensed() {
		boolean isLicensed;
		try {
			// Reading a key stored as a String with getBoolean throws ClassCastException, so the
			// catch below re-reads it as a string. Any other RuntimeException, such as a missing
			// context, counts as not licensed.
			isLicensed = QyContext.getAppContext()
					.getSharedPreferences("LICENSED_NAME", Context.MODE_PRIVATE)
					.getBoolean("HAVE_LICENSED", false);
		} catch (ClassCastException e) {
			ExceptionUtils2.handleException(e);

			try {
				String s = QyContext.getAppContext()
						.getSharedPreferences("LICENSED_NAME", Context.MODE_PRIVATE)
						.getString("HAVE_LICENSED", "false");
				isLicensed = "true".equals(s);

			} catch (ClassCastException e2) {
				ExceptionUtils2.handleException(e2);
				isLicensed = false;
			}

		} catch (RuntimeException e) {
			ExceptionUtils2.handleException(e);
			isLicensed = false;
		}

		if (!isLicensed) {
			boolean was_shown = false;
			try {
				Context appContext = QyContext.getAppContext();
				SpConfig config;
				if (appContext != null && !TextUtils.isEmpty("HAVE_LICENSED")
						&& (config = SpConfig.get(appContext, "launch_sharePreference")) != null) {
					was_shown = config.getBoolean("HAVE_LICENSED", false);
				} else {
					was_shown = false;
				}

				if (!was_shown) {
					// Only ClassCastException is caught in this block; any other runtime exception
					// here reaches the caller.
					was_shown = SharedPrefsHelper.getBoolean(
							QyContext.getAppContext(),
							"HAVE_LICENSED",
							false);

					if (was_shown) {
						// 旧存储中已同意时，同步写入 launch_sharePreference
						Context appContext1 = QyContext.getAppContext();
						if (appContext1 != null && !TextUtils.isEmpty("HAVE_LICENSED")) {
							SpConfig config1 = SpConfig.get(appContext1, "launch_sharePreference");
							if (config1 != null) {
								// The flag is written as the string "true", which the first lookup
								// in the SpConfig store reads back with getBoolean.
								config1.putString("HAVE_LICENSED", String.valueOf(was_shown), true);
							}
						}
					}
				}
			} catch (ClassCastException e) {
				ExceptionUtils2.handleException(e);

				try {
					String s = SharedPrefsHelper.getString(
							QyContext.getAppContext(),
							"HAVE_LICENSED",
							"");
					was_shown = "true".equals(s);
				} catch (ClassCastException e2) {
					ExceptionUtils2.handleException(e2);
				}
			}

			if (!was_shown) {
				return false;
			}
		}

		return true;
	}

}
