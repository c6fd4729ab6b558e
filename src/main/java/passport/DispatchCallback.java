/*
 * Routes results to a callback chosen by kind and by which onSuccess overload runs. For kind 0, an
 * auth reply is reduced to its bizData string. For other kinds, a youth reply becomes either an
 * empty-string success or a failure message. A Bitmap result is cropped to a circle and shown in
 * two poster icon views. Network failures go unchanged to the target's onFail, and image failures
 * are ignored.
 */
package passport;

import android.graphics.Bitmap;

import com.velreren.share.model.SharePosterActivity;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import account.auth.AuthSuccessCallback;
import app.auth.JsonUtil;
import app.common.Logger2;
import app.graphics.BitmapUtils;
import app.passport.login.PassportUtils;
import device.ResultCallback;
import passport.module.PassportModuleV2;
import youth.YouthResultCallback;
import share.poster.PosterImageCallback;

/**
 * With kind 0 the target must be an AuthSuccessCallback, and with any other kind a
 * youth.YouthResultCallback. The Bitmap callbacks need a SharePosterActivity target, and
 * a mismatch throws ClassCastException.
 */
public final class DispatchCallback implements ResultCallback, PosterImageCallback {
    public final int kind;
    public final Object target;

    public DispatchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onFailed(Object arg) {
        switch (this.kind) {
            case 0:
                ((AuthSuccessCallback) this.target).onFail(arg);
                return;
            default:
                ((YouthResultCallback) this.target).onFail(arg);
                return;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object arg) {
        switch (this.kind) {
            case 0: {
                JSONObject json = (JSONObject) arg;
                AuthSuccessCallback callback = (AuthSuccessCallback) this.target;
                // Success needs code "0", not "A00000", plus a bizData that passes
                // PassportUtils.isInvalidString. For example, a reply with code "A00000" skips
                // this block and ends in onFail(null).
                if ("0".equals(JsonUtil.optStringOr(json, "code", ""))) {
                    String bizData = JsonUtil.optStringOr(JsonUtil.optJsonObject("data", json), "bizData", "");
                    if (!PassportUtils.isInvalidString(bizData)) {
                        callback.onSuccess(bizData);
                        return;
                    }
                }
                callback.onFail(null);
                return;
            }
            default: {
                JSONObject json = (JSONObject) arg;
                YouthResultCallback youths = (YouthResultCallback) this.target;
                String code = JsonUtil.optStringOr(json, "code", "");
                String msg = JsonUtil.optStringOr(json, "msg", "");
                Logger2.debug("PsdkYouthApi----->", String.valueOf(json));
                // On success the inner callback gets an empty string, not the reply data. If the
                // inner callback is null, nothing is reported.
                if ("A00000".equals(code)) {
                    Callback cb = youths.callback;
                    if (cb != null) {
                        cb.onSuccess("");
                    }
                } else {
                    // Every non-"A00000" code goes through PassportModuleV2.failCallback with the
                    // server message.
                    PassportModuleV2.failCallback(youths.callback, msg);
                }
                return;
            }
        }
    }

    /**
     * An image load failure leaves both icon views unchanged.
     */
    @Override
    public void onFailure(String str) {
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // One circular bitmap is shared by both image views.
        Bitmap toCircle = BitmapUtils.toCircle(bitmap);
        SharePosterActivity sharePosterActivity = (SharePosterActivity) this.target;
        sharePosterActivity.posterUserIcon.setImageBitmap(toCircle);
        sharePosterActivity.sharePosterUserIcon.setImageBitmap(toCircle);
    }
}
