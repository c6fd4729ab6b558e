/*
 * Handles the result of an avatar upload that is followed by a nickname save. Failure dismisses
 * loading and shows an upload-failure toast. Success dismisses loading and passes the icon URL to
 * the view, marks the icon as set and stores a changed URL on the current user. It then sends the
 * nickname with updateUserInfoField and hands that outcome to NicknameSaveCallback with the same
 * activity and view references.
 */
package com.iqiyi.pexui.editinfo;

import app.auth.TipHelper;
import app.page.PassportBaseActivity;
import app.passport.util.PassportManager;

import passport.module.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.exui.R;

import device.ResultCallback;

import java.lang.ref.SoftReference;

import passport.PassportRequests;

public final class AvatarUploadCallback implements ResultCallback<Void> {

    public final SoftReference activityRef;
    public final SoftReference viewRef;
    public final String iconUrl;
    public final String nickname;

    /**
     * Arguments arrive in this order: icon URL, nickname, activity reference, view reference.
     */
    public AvatarUploadCallback(String str, String str2, SoftReference softReference, SoftReference softReference2) {
        this.activityRef = softReference;
        this.viewRef = softReference2;
        this.iconUrl = str;
        this.nickname = str2;
    }

    @Override
    public final void onFailed(Object obj) {
        SoftReference softReference = this.activityRef;
        if (softReference != null && softReference.get() != null) {
            ((PassportBaseActivity) softReference.get()).dismissLoading();
        }
        TipHelper.showToastRes(R.string.psdk_tips_upload_avator_failure, PassportManager.getAppContext());
    }

    @Override
    public final void onSuccess(Void r8) {
        SoftReference softReference = this.activityRef;
        if (softReference != null && softReference.get() != null) {
            ((PassportBaseActivity) softReference.get()).dismissLoading();
        }
        String str = this.iconUrl;
        SoftReference softReference2 = this.viewRef;
        // InputCallback takes precedence. Any other live referent is cast to EditInfoView, so it
        // must implement that type.
        if (softReference2 != null && softReference2.get() != null && (softReference2.get() instanceof InputCallback)) {
            ((InputCallback) softReference2.get()).onValueInvalid(str);
        } else if (softReference2 != null && softReference2.get() != null) {
            ((EditInfoView) softReference2.get()).onNameChanged(str);
        }
        PassportUtil.markIconSet();
        EditInfoViewHolder.avatarUploaded = true;
        UserInfo userInfo = PassportManager.getCurrentUser();
        // As with the other upload callback, the user is rewritten only when the new URL differs
        // from the stored icon.
        if (!str.equals(PassportManager.getCurrentUser().getLoginResponse().icon)) {
            userInfo.getLoginResponse().icon = str;
            PassportManager.updateUser(userInfo);
        }
        String str2 = this.nickname;
        // The nickname request starts only after the icon has been stored. Because it is given the
        // icon URL, NicknameSaveCallback sends most of its failures to the view rather than to
        // toasts.
        PassportRequests.updateUserInfoField(str2, "", new NicknameSaveCallback(str2, str, softReference, softReference2));
    }
}
