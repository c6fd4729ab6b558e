/*
 * Groups three helpers used by passport code: a stack-trace text builder, a log that prints only
 * when WXConfig's enabled flag is set, and the real-name verification request. verifyRealName
 * reads the auth cookie from PBUtil and reports onNetError(null) at once when that cookie is
 * invalid. Otherwise it builds a request from the passport API with the current time and attaches
 * a YouthAuthCallback that wraps the caller's callback. It then sends the request through the
 * proxy returned by PassportManager.getStorage.
 */
package app.share.psdk;

import android.util.Log;

import app.common.Logger2;

import passport.YouthAuthCallback;

import com.facebook.common.logging.FLog;

import app.youth.identity.RealNameCallback;

import app.passport.login.PassportUtils;

import passport.module.PassportApiProvider;

import device.HttpRequest2;

import app.passport.util.PBUtil;

import app.passport.util.PassportManager;

import app.account.PassportHttpProxy;

import app.wxapi.WXConfig;

public final class RealNameHelper {

	public static String getStackTraceText() {
		try {
			StackTraceElement[] trace = Thread.currentThread().getStackTrace();
			StringBuilder sb = new StringBuilder();
			sb.append("currentThread name:").append(Thread.currentThread().getName()).append("\n");
			int i = 0;
			// skip the three innermost frames and stop after 33 frames
			for (StackTraceElement traceElement : trace) {
				// i counts every frame: frames 0 to 2 are skipped and frames 3 to 32 are written,
				// so at most 30 lines follow the thread name.
				if (i >= 3) sb.append(traceElement.getClassName()).append(".")
						.append(traceElement.getMethodName()).append("(").append(traceElement.getFileName()).append(":")
						.append(traceElement.getLineNumber()).append(")").append("\n");
				if (i++ >= 32) break;
			}
			return sb.toString();
		} catch (Throwable e) {
			FLog.e("FrescoExceptionUtils", e.toString());
		}
		return "";
	}

	public static void logDebug(String message) {
		if (WXConfig.Holder.instance.enabled) {
			Log.i("AbsWXEntryActivity", message);
		}
	}

	/**
	 * Sends a real-name verification request for the logged-in user.
	 *
	 * @param callback 验证结果回调接口
	 */
	public static void verifyRealName(String name, String idnum, String idtype, RealNameCallback callback) {
		final String authcookie = PBUtil.getCookieQencry();
		// When the cookie is invalid, no request is built or sent and the caller only receives
		// onNetError(null).
		if (PassportUtils.isInvalidString(authcookie)) {
			callback.onNetError(null);
			Logger2.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
			return;
		}
		long time = System.currentTimeMillis();

		HttpRequest2 videoCountRequest = PassportApiProvider.getPassportApi()
				.verifyRealName(
						authcookie,
						name, idnum, idtype, time);
		// getStorage must return a PassportHttpProxy, or the cast on the next line throws
		// ClassCastException.
		videoCountRequest.callback = new YouthAuthCallback(callback, 1);
		((PassportHttpProxy) PassportManager.getStorage()).request(videoCountRequest);
	}
}
