/*
 * Handles the result of a profile edit and applies it. onSuccess reads icon and nickname from the
 * returned JSON, then either uploads a new avatar first (source 29 with an icon) or goes straight
 * to updateProfile. updateProfile compares the values with the logged-in user and sends only the
 * requests needed. When both values change, it sends the icon request with a callback built around
 * a UsernameRetryCallback for the new name.
 */
package passport.module;

import android.content.Context;
import android.os.AsyncTask;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.pexui.editinfo.ImageUploadTask;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.auth.JsonUtil;
import app.common.Logger2;
import device.ResultCallback;
import app.passport.login.PassportUtils;
import passport.PassportRequests;
import upload.AvatarUploadCallback;
import app.passport.util.PassportManager;

public final class ProfileUpdateCallback implements ResultCallback {
    public final Callback callback;
    public final PassportApiImpl passport;
    public final int source;
    /**
     * When false, updateProfile only echoes the values back as JSON and sends no request.
     */
    public final boolean useLoginInfo;

    public ProfileUpdateCallback(PassportApiImpl passport, Callback callback, int source, boolean useLoginInfo) {
        this.passport = passport;
        this.callback = callback;
        this.source = source;
        this.useLoginInfo = useLoginInfo;
    }

    public final void updateProfile(String imageUrl, String username, Callback<String> callback, boolean useLoginInfo) {
        UserInfo.LoginResponse userInfo;
        boolean equals;
        boolean equals2;
        Logger2.log("passport_extraModule", "icon is + " + imageUrl + " , nickname is " + username);
        if (useLoginInfo) {
            userInfo = PassportManager.getCurrentUser().getLoginResponse();
            // An empty value counts as unchanged
            equals = !PassportUtils.isInvalidString(imageUrl) ? imageUrl.equals(userInfo.icon) : true;
            if (!PassportUtils.isInvalidString(username)) {
                equals2 = username.equals(userInfo.uname);
            } else {
                equals2 = true;
            }
            // Both values changed: the icon request is sent with an IconUploadCallback that wraps
            // a UsernameRetryCallback for the new name.
            if (!equals && !equals2) {
                PassportApiImpl passportApiImpl = this.passport;
                UsernameRetryCallback usernameRetryCallback = new UsernameRetryCallback(passportApiImpl, username, callback);
                PassportRequests.modifyIcon(imageUrl, new IconUploadCallback(imageUrl, username, usernameRetryCallback));
                return;
            } else if (equals && equals2) {
                // Nothing changed, so success is reported with an empty string and no request is
                // made.
                PassportApiImpl.notifySuccess("", callback);
                return;
            } else if (equals) {
                PassportApiImpl passportApiImpl2 = this.passport;
                passportApiImpl2.modifyUsername(username, callback);
                return;
            } else {
                // Only the icon changed; the caller's callback goes straight into
                // IconUploadCallback.
                PassportRequests.modifyIcon(imageUrl, new IconUploadCallback(imageUrl, username, callback));
                return;
            }
        }
        // Example: icon a.png and nickname Bo give {"icon":"a.png","nickname":"Bo"} as the success
        // value.
        JSONObject result = new JSONObject();
        JsonUtil.putSafely("icon", imageUrl, result);
        JsonUtil.putSafely("nickname", username, result);
        PassportApiImpl.notifySuccess(String.valueOf(result), callback);
    }

    @Override // device.ResultCallback
    public final void onSuccess(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        Callback callback = this.callback;
        // A missing result is reported as a failure with an empty message.
        if (jSONObject == null) {
            PassportApiImpl.notifyFail(callback, "");
            return;
        }
        String optStringOr = JsonUtil.optStringOr(jSONObject, "icon", "");
        String optStringOr2 = JsonUtil.optStringOr(jSONObject, "nickname", "");
        // Only source 29 with a usable icon goes through the image upload; every other case
        // updates directly.
        if (this.source != 29 || PassportUtils.isInvalidString(optStringOr)) {
            updateProfile(optStringOr, optStringOr2, callback, this.useLoginInfo);
            return;
        }
        Context appContext = PassportManager.getAppContext();
        // The upload callback is given this object and the nickname, so the profile can be updated
        // after the upload.
        AvatarUploadCallback uploadCallback = new AvatarUploadCallback(this, optStringOr2);
        if (PassportUtils.isInvalidString(optStringOr)) {
            uploadCallback.onFailed(null);
        } else {
            // The upload runs on AsyncTask's serial executor, so uploads queued here run one at a
            // time in order.
            AsyncTask.SERIAL_EXECUTOR.execute(new ImageUploadTask(appContext, optStringOr, uploadCallback));
        }
    }

    @Override // device.ResultCallback
    public final void onFailed(Object obj) {
        // The failure payload is passed on to the caller unchanged.
        PassportApiImpl.notifyFail(this.callback, obj);
    }
}
