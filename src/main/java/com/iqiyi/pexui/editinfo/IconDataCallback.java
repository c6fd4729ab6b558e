/*
 * Handles the response of an avatar upload and reports the outcome to the uploader's handler as
 * message 1 carrying the picture URL, or as message 2 on failure. With saveLocally set, a valid
 * URL is passed to PassportRequests.modifyIcon instead, and that request's result goes to an
 * UploadHandlerCallback.
 */
package com.iqiyi.pexui.editinfo;

import android.os.Handler;

import org.json.JSONObject;

import app.passport.login.PassportUtils;

import device.ResultCallback;

import passport.PassportRequests;

public final class IconDataCallback implements ResultCallback {
    public final AvatarUploader uploader;
    public final boolean saveLocally;

    public IconDataCallback(AvatarUploader uploader, boolean saveLocally) {
        this.uploader = uploader;
        this.saveLocally = saveLocally;
    }

    @Override
    public final void onFailed(Object obj) {
        Handler handler = uploader.handler;
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        if (jsonObject == null) {
            onFailed(null);
            return;
        }
        String parsePicUrl = AvatarUploader.parsePicUrl(jsonObject.toString());
        AvatarUploader avatarUploader = uploader;
        // Without a handler nothing is reported, not even a failure.
        if (avatarUploader.handler == null) {
            return;
        }
        if (!PassportUtils.isInvalidString(parsePicUrl)) {
            if (saveLocally) {
                PassportRequests.modifyIcon(parsePicUrl, new UploadHandlerCallback(avatarUploader, parsePicUrl));
                return;
            }
            avatarUploader.handler.obtainMessage(1, parsePicUrl).sendToTarget();
            return;
        }
        // A URL that PassportUtils.isInvalidString rejects counts as failure and gets the same
        // message as onFailed.
        avatarUploader.handler.sendEmptyMessage(2);
    }
}
