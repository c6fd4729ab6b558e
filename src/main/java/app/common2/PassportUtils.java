/*
 * Thin wrappers over the passport module for reading the user id, checking login state and opening
 * the lite login flow with success and cancel callbacks.
 */
package app.common2;

import android.content.Context;
import android.os.Bundle;

import app.display.ScreenUtils2;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.velreren.mixui.utils.MixUIUtils;

import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public final class PassportUtils {

	public static String getUserId2() {
		return ModuleManager.getModule("passport", IPassportApiV2.class).getUserId();
	}

	public static boolean isLogin() {
		// Any module reply to request 100 that is not a Boolean, including null, counts as logged
		// out.
		Object pObject = org.velreren.video.module.icommunication.ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(100));
		if (pObject instanceof Boolean) {
			return ((Boolean) pObject).booleanValue();
		}
		return false;
	}

	/**
	 * 唤起lite带回调
	 * @param activity       activity
	 * @param rpage          埋点pingback的rpage
	 * @param callback       passport lite登录成功、取消的回调
	 */
	public static void openLiteWithCallback(Context activity, String rpage, Callback callback) {
		Bundle bundle = new Bundle();
		bundle.putString("rpage", rpage);
		bundle.putString("block", "QYInteractiveCard");
		bundle.putString("rseat", "daozan");
		// Landscape is flagged only on tablets whose screen is currently wider than tall. The
		// block and rseat values are the same for every call.
		if (MixUIUtils.isTabletDevice(activity) && ScreenUtils2.getScreenWidth(activity) > ScreenUtils2.getScreenHeight(activity)) {
			bundle.putBoolean("key_landscape", true);
		}
		ModuleManager.getModule("passport", IPassportApiV2.class).openLiteWithSuccessCancelCallback(activity, bundle, callback);
	}
}
