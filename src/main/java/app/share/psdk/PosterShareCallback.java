/*
 * Routes passport JSON results and a poster bitmap to the object held in target. Each JSON result
 * is read for code and msg. Code A00000 passes the data object to the task's Callback, and any
 * other code passes msg to PassportModuleV2.failCallback. A bitmap is set on the activity's two
 * VIP-level image views.
 */
package app.share.psdk;

import android.graphics.Bitmap;

import app.common.Logger2;

import com.velreren.share.model.SharePosterActivity;

import device.ResultCallback;

import app.webview.event.PageLoadFinishedListener;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import share.poster.PosterImageCallback;

import app.auth.JsonUtil;

import passport.module.PassportModuleV2;
import youth.YouthResultCallback;

/**
 * One class serves three callback roles. target must be a YouthResultCallback for the result
 * callbacks and a SharePosterActivity for the bitmap callback, or the cast fails.
 */
public final class PosterShareCallback implements ResultCallback, PageLoadFinishedListener, PosterImageCallback {
	public final Object target;

	public PosterShareCallback(Object target) {
		this.target = target;
	}

	@Override
	public void onFailure(String data) {

	}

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
		// Only the exact code A00000 counts as success; every other value, including an empty one,
		// takes the failure branch.
		if ("A00000".equals(errorCode)) {
			final JSONObject dataObject = JsonUtil.optJsonObject("data", j);
			final Callback callback = task.callback;
			// A task without a Callback drops the success silently, while the failure branch
			// passes that possibly null callback to failCallback.
			if (callback != null) {
				callback.onSuccess(dataObject);
			}
		} else {
			PassportModuleV2.failCallback(task.callback, errorMsg);
		}
	}

	@Override
	public void onSuccess(Bitmap bitmap) {
		SharePosterActivity sharePosterActivity = (SharePosterActivity) target;
		// Both poster views receive the same bitmap instance.
		sharePosterActivity.posterUserVipLevel.setImageBitmap(bitmap);
		sharePosterActivity.sharePosterUserVipLevel.setImageBitmap(bitmap);
	}
}
