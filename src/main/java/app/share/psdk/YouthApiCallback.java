/*
 * Turns a passport JSON response into success or failure on the Callback held by a
 * YouthResultCallback target. Code A00000 reports success with an empty string, not the response
 * data. Any other code sends msg to PassportModuleV2.failCallback, and failures reported through
 * onFailed go to the target's onFail.
 */
package app.share.psdk;

import app.common.Logger2;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.auth.JsonUtil;

import device.ResultCallback;

import passport.module.PassportModuleV2;
import youth.YouthResultCallback;

/**
 * target must be a YouthResultCallback and must be assigned before any result arrives, because no
 * constructor sets it.
 */
public final class YouthApiCallback implements ResultCallback {
	public Object target;

	@Override
	public void onFailed(Object object) {
		((YouthResultCallback) target).onFail(object);
	}

	@Override
	public void onSuccess(Object object) {
		// The result must be a JSONObject, or this cast throws ClassCastException.
		final JSONObject j = (JSONObject) object;

		final YouthResultCallback task = (YouthResultCallback) target;
		final String errorCode = JsonUtil.optStringOr(j, "code", "");
		final String errorMsg = JsonUtil.optStringOr(j, "msg", "");
		Logger2.log("PsdkYouthApi----->", String.valueOf(j));
		// An empty or absent code does not equal A00000, so it is treated as a failure.
		if ("A00000".equals(errorCode)) {
			final Callback callback = task.callback;
			// If the task has no Callback, a success is dropped without notice.
			if (callback != null) {
				callback.onSuccess("");
			}
		} else {
			PassportModuleV2.failCallback(task.callback, errorMsg);
		}
	}
}
