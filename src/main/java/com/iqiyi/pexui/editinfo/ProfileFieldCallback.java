/*
 * Adapts a request result into a ProfileEditListener call that always carries the stored tag.
 */
package com.iqiyi.pexui.editinfo;

import app.passport.login.PassportUtils;

import device.ResultCallback;

public final class ProfileFieldCallback implements ResultCallback {
    public final ProfileEditListener listener;
    public final String tag;
    public final String fallbackText;

    public ProfileFieldCallback(ProfileEditListener listener, String tag, String fallbackText) {
        this.listener = listener;
        this.tag = tag;
        this.fallbackText = fallbackText;
    }

    @Override
    public final void onFailed(Object obj) {
        // On failure, the listener gets the fallback text given at construction.
        listener.onResult(fallbackText, tag);
    }

    @Override
    public final void onSuccess(Object obj) {
        String parsePicUrl = (String) obj;
        ProfileEditListener listener = this.listener;
        // On success, a result rejected by isInvalidString becomes an empty string rather than the
        // fallback text.
        if (PassportUtils.isInvalidString(parsePicUrl)) {
            parsePicUrl = "";
        }
        listener.onResult(parsePicUrl, tag);
    }
}
