/*
 * Handles the outcome of an avatar upload started from the edit-info screen. It reaches the
 * activity, listener, avatar view, edit view and name input only through soft references, so any
 * of them may already be gone. Both outcomes first dismiss the activity's loading indicator.
 * Failure goes to the listener when one is still alive; otherwise a failure toast is shown and the
 * nickname text is restored. Success marks the icon as set, stores the new icon URL on the current
 * user only if it changed, shows the image in the avatar view and tells the edit view.
 */
package com.iqiyi.pexui.editinfo;

import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import app.auth.TipHelper;
import app.page.PassportBaseActivity;
import app.passport.util.PassportManager;

import passport.module.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.exui.R;

import device.ResultCallback;

import java.lang.ref.SoftReference;

import login.match.AccountViewUtils;
import psdk.view.PDV;

public final class AvatarPhotoUploadCallback implements ResultCallback<Void> {

    /**
     * Each of these references may be null or cleared; most uses below check both the reference
     * and its referent before casting.
     */
    public final SoftReference activityRef;
    public final SoftReference listenerRef;
    public final String iconUrl;
    public final SoftReference avatarViewRef;
    public final SoftReference editViewRef;
    public final SoftReference nameInputRef;
    public final String nickname;

    /**
     * Arguments arrive in this order: activity, listener, icon URL, avatar view, edit view, name
     * input, nickname.
     */
    public AvatarPhotoUploadCallback(SoftReference softReference, SoftReference softReference2, String str, SoftReference softReference3, SoftReference softReference4, SoftReference softReference5, String str2) {
        this.activityRef = softReference;
        this.listenerRef = softReference2;
        this.iconUrl = str;
        this.avatarViewRef = softReference3;
        this.editViewRef = softReference4;
        this.nameInputRef = softReference5;
        this.nickname = str2;
    }

    @Override
    public final void onFailed(Object obj) {
        SoftReference softReference = this.activityRef;
        if (softReference != null && softReference.get() != null) {
            ((PassportBaseActivity) softReference.get()).dismissLoading();
        }
        SoftReference softReference2 = this.listenerRef;
        // A live listener takes over failure reporting with an empty message, and the toast and
        // nickname restore below are then skipped.
        if (softReference2 != null && softReference2.get() != null) {
            ((EditInfoListener) softReference2.get()).onError("");
            return;
        }
        TipHelper.showToastRes(R.string.psdk_tips_upload_avator_failure, PassportManager.getAppContext());
        SoftReference softReference5 = this.nameInputRef;
        // Only the reference is checked here, so a cleared referent is passed on to
        // setTextIfNotEmpty as null.
        if (softReference5 != null) {
            EditInfoViewHolder.setTextIfNotEmpty((EditText) softReference5.get(), this.nickname);
        }
    }

    @Override
    public final void onSuccess(Void r8) {
        SoftReference softReference = this.activityRef;
        if (softReference != null && softReference.get() != null) {
            ((PassportBaseActivity) softReference.get()).dismissLoading();
        }
        // The icon flag and the shared avatarUploaded flag are set before any view is touched, so
        // they are recorded even when every view is gone.
        PassportUtil.markIconSet();
        EditInfoViewHolder.avatarUploaded = true;
        UserInfo userInfo = PassportManager.getCurrentUser();
        SoftReference softReference2 = this.listenerRef;
        if (softReference2 != null && softReference2.get() != null) {
            ((EditInfoListener) softReference2.get()).onDismissed();
        }
        String str = this.iconUrl;
        // The user is saved only when the uploaded URL differs from the stored icon, and equals is
        // called on iconUrl, so it must be non-null here.
        if (!str.equals(PassportManager.getCurrentUser().getLoginResponse().icon)) {
            userInfo.getLoginResponse().icon = str;
            PassportManager.updateUser(userInfo);
        }
        SoftReference softReference3 = this.editViewRef;
        SoftReference softReference4 = this.avatarViewRef;
        if (softReference4 != null && softReference4.get() != null) {
            ((ImageView) softReference4.get()).setImageURI(Uri.parse(str));
            // The overlay is cleared only for an EditPersonalInfoFragment edit view paired with a
            // PDV avatar view; other pairs just get the new image.
            if (softReference3 != null && (softReference3.get() instanceof EditPersonalInfoFragment) && (softReference4.get() instanceof PDV)) {
                AccountViewUtils.setAvatarOverlay((PDV) softReference4.get(), false);
            }
        }
        // Whatever the edit-view reference holds must implement EditInfoView, since it is cast
        // without a type check.
        if (softReference3 != null && softReference3.get() != null) {
            ((EditInfoView) softReference3.get()).onIconChanged(str);
        }
        SoftReference softReference5 = this.nameInputRef;
        if (softReference5 != null) {
            EditInfoViewHolder.setTextIfNotEmpty((EditText) softReference5.get(), this.nickname);
        }
    }
}
