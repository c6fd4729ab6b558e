/*
 * Handles the server answer to a nickname save and decides where to report it. The iconUrl field
 * sets the mode. When it is an invalid string, failures go to toasts or a dialog; when it holds an
 * icon URL, as after AvatarUploadCallback, most failures go to the view through
 * notifyValueChanged. A "success" answer stores the nickname on the current user, marks the name
 * as set, shows a toast and tells the view.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import account.dialog.DialogUtils;
import app.auth.TipHelper;
import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;

import passport.module.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.exui.R;

import device.ResultCallback;

import java.lang.ref.SoftReference;

public final class NicknameSaveCallback implements ResultCallback<String> {

    public final SoftReference activityRef;
    public final String nickname;
    public final SoftReference viewRef;
    public final String iconUrl;

    /**
     * Arguments arrive in this order: nickname, icon URL, activity reference, view reference.
     */
    public NicknameSaveCallback(String str, String str2, SoftReference softReference, SoftReference softReference2) {
        this.activityRef = softReference;
        this.nickname = str;
        this.viewRef = softReference2;
        this.iconUrl = str2;
    }

    /**
     * InputCallback.onValueChanged is used when the view implements it, and
     * EditInfoView.onBirthdayChanged otherwise. viewRef itself must be non-null here, since it is
     * not checked.
     */
    public final void notifyValueChanged(String str) {
        SoftReference softReference = this.viewRef;
        if (softReference.get() != null && (softReference.get() instanceof InputCallback)) {
            ((InputCallback) softReference.get()).onValueChanged(str);
        } else if (softReference.get() != null) {
            ((EditInfoView) softReference.get()).onBirthdayChanged(str);
        }
    }

    @Override
    public final void onFailed(Object obj) {
        SoftReference softReference = this.activityRef;
        if (softReference != null && softReference.get() != null) {
            ((PassportBaseActivity) softReference.get()).dismissLoading();
        }
        // Without an icon URL the failure becomes a toast, with the activity as context when its
        // reference exists and the app context otherwise. With an icon URL the nickname goes to
        // the view instead.
        if (PassportUtils.isInvalidString(this.iconUrl)) {
            if (softReference != null) {
                TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, (Context) softReference.get());
            } else {
                TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, PassportManager.getAppContext());
            }
            return;
        }
        notifyValueChanged(this.nickname);
    }

    @Override
    public final void onSuccess(String str3) {
        SoftReference softReference = this.activityRef;
        // activityRef must be non-null here, since it is read without a null check.
        if (softReference.get() != null) {
            ((PassportBaseActivity) softReference.get()).dismissLoading();
        }
        String str4 = this.nickname;
        SoftReference softReference2 = this.viewRef;
        // Only the exact answer "success" counts as a saved name.
        if (!TextUtils.isEmpty(str3) && "success".equals(str3)) {
            UserInfo userInfo = PassportManager.getCurrentUser();
            userInfo.getLoginResponse().uname = str4;
            PassportManager.updateUser(userInfo);
            PassportUtil.markNameSet();
            TipHelper.showToastRes(R.string.psdk_half_info_save_success, (Context) softReference.get());
            if (softReference2 != null && softReference2.get() != null) {
                ((EditInfoView) softReference2.get()).onIconChanged("nickName");
            }
            return;
        }
        // Every answer other than P00600 is handled in this block, and P00181 is checked first.
        if (!"P00600".equals(str3)) {
            if (str3.startsWith("P00181")) {
                if (PassportUtils.isInvalidString(this.iconUrl)) {
                    // The dialog text follows the '#' separator.
                    int indexOf = str3.indexOf(35);
                    // For "P00181#abc" the dialog shows "abc"; with no '#', indexOf gives -1 and
                    // the whole answer is shown.
                    DialogUtils.showSignInFailedDialog((Activity) softReference.get(), str3.substring(indexOf + 1), null);
                    return;
                }
                notifyValueChanged(str4);
                return;
            }
            // Without an icon URL, any other answer is shown as a toast as it stands, or as a
            // generic failure text when it is empty.
            if (PassportUtils.isInvalidString(this.iconUrl)) {
                if (TextUtils.isEmpty(str3)) {
                    TipHelper.showToastRes(R.string.psdk_half_info_save_failed, (Context) softReference.get());
                    return;
                }
                TipHelper.showToast((Context) softReference.get(), str3);
                return;
            }
            notifyValueChanged(str4);
            return;
        }
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        // For P00600 the value passed on is the session's lastErrorCode when that is a valid
        // string, and the nickname otherwise.
        if (!PassportUtils.isInvalidString(session.lastErrorCode)) {
            str4 = session.lastErrorCode;
        }
        if (!PassportUtils.isInvalidString(this.iconUrl)) {
            notifyValueChanged(str4);
            return;
        }
        // This repeats the notifyValueChanged dispatch but checks viewRef for null first.
        if (softReference2 != null && softReference2.get() != null && (softReference2.get() instanceof InputCallback)) {
            ((InputCallback) softReference2.get()).onValueChanged(str4);
            return;
        }
        if (softReference2 != null && softReference2.get() != null) {
            ((EditInfoView) softReference2.get()).onBirthdayChanged(str4);
        }
    }
}
