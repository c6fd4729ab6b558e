/*
 * Handles the outcome of a check on the EditPersonalInfoFragment that precedes avatar upload.
 * Every callback stops early when the fragment is no longer added, and otherwise first hides the
 * loading indicator. Failures send a pingback and show a dialog or a toast. Success either starts
 * the upload or, depending on the platform id, asks the user to verify a phone number.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

import com.iqiyi.psdk.exui.R;

import account.dialog.ToastHelper;
import app.login4.LoginState;
import org.velreren.android.video.ui.account.UiId;
import passport.module.PassportUtil;
import app.passport.login.PingbackUtils;
import app.login5.PrefetchSession;
import app.auth.TipHelper;
import passport.account2.AuthCallback;

/** 校验结果的处理：通过后继续，或弹窗提示验证手机号 */
public final class VerifyResultCallback implements AuthCallback {
    public final EditPersonalInfoFragment fragment;
    /**
     * Passed on unchanged to startAvatarUpload.
     */
    public final boolean nextStep;

    public VerifyResultCallback(EditPersonalInfoFragment fragment, boolean nextStep) {
        this.fragment = fragment;
        this.nextStep = nextStep;
    }

    @Override
    public void onFailure(String code, String message) {
        final EditPersonalInfoFragment fragment = this.fragment;
        if (!fragment.isAdded()) {
            return;
        }

        fragment.activity.dismissLoading();
        PingbackUtils.sendPsprtPingback(fragment.getTrackPageName(), false, code);
        // A00101 gets a dialog asking to try later; any other code shows the server message as a
        // toast.
        if ("A00101".equals(code)) {
            ToastHelper.showDialog(fragment.activity, fragment.getString(R.string.psdk_frequent_operation_tip),
                    fragment.getString(R.string.psdk_frequent_operation_try_later),
                    fragment.getString(R.string.psdk_btn_OK), null, null, false);
        } else {
            TipHelper.showToast(fragment.activity, message);
        }
    }

    @Override
    public void onFailed2() {
        final EditPersonalInfoFragment fragment = this.fragment;
        if (!fragment.isAdded()) {
            return;
        }

        fragment.activity.dismissLoading();
        // This failure carries no code, so it sends the psprt_timeout pingback and shows the
        // generic network error.
        PingbackUtils.sendPassportPingbackWithBlock("psprt_timeout", fragment.getTrackPageName());
        TipHelper.showToast(fragment.activity, fragment.getString(R.string.psdk_net_err));
    }

    @Override
    public void onSuccess() {
        final EditPersonalInfoFragment fragment = this.fragment;
        if (!fragment.isAdded()) {
            return;
        }

        fragment.activity.dismissLoading();
        int platformId = PassportUtil.getPlatformId();
        // Platform id 1 uploads right away and 0 asks for phone verification; any other id only
        // hides the loading indicator.
        if (platformId == 1) {
            fragment.startAvatarUpload(nextStep);
        } else if (platformId == 0) {
            // 弹框提示要求验证手机号
            ToastHelper.showDialog(fragment.activity,
                    fragment.getString(R.string.psdk_verification_phone_entrance_title),
                    fragment.getString(R.string.psdk_verify_phone_by_law),
                    fragment.getString(R.string.psdk_phone_my_account_cancel),
                    fragment.getString(R.string.psdk_please_verify_phone), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final LoginState state = LoginState.SingletonHolder.INSTANCE;
                            // Before the verification page opens, the shared login state's
                            // sessionCount is set to 5 and both verified flags in the prefetch
                            // session are reset.
                            state.sessionCount = 5;
                            final PrefetchSession session = PrefetchSession.InstanceHolder.instance;
                            session.isDeviceVerified = false;
                            session.isUserVerified = false;

                            // 进入手机验证页面
                            fragment.activity.showSelfIntro(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
                        }
                    }, true);
        }
    }
}
