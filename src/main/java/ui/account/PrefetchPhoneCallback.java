/*
 * Receives the result of a phone-number prefetch for PhoneAccountActivity, logging how long it
 * took since startTime and hiding the loading view in both outcomes. On success it continues into
 * mobile login with the two stored flags; on failure it opens the register page in register mode
 * and the default login otherwise.
 */
package ui.account;

import android.view.View;

import app.common.Logger2;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.video.module.icommunication.Callback;

/**
 * 预取手机号 - 回调接口
 */
public final class PrefetchPhoneCallback extends Callback<String> {
    public PrefetchPhoneCallback(
            final PhoneAccountActivity phoneAccountActivity,
            final long startTime,
            final boolean prefetchLogin,
            final boolean autoSubmit
    ) {
        this.activity = phoneAccountActivity;
        this.startTime = startTime;
        this.registerMode = prefetchLogin;
        this.autoSubmit = autoSubmit;
    }

    @Override
    public final void onSuccess(final String result) {
        // Elapsed milliseconds since startTime, which must come from System.currentTimeMillis for
        // the figure to be meaningful.
        Logger2.d("prefetch phone success time is %d", System.currentTimeMillis() - this.startTime);

        // 隐藏 loading
        this.activity.loadingLayout.setVisibility(View.GONE);

        this.activity.handleMobileLogin(registerMode, autoSubmit);
    }

    @Override
    public final void onFail(final Object error) {
        Logger2.d("prefetch phone fail time is %d", System.currentTimeMillis() - this.startTime);

        this.activity.loadingLayout.setVisibility(View.GONE);

        // registerMode holds the constructor's prefetchLogin argument.
        if (this.registerMode) {
            // 注册场景下失败则跳转注册页面
            this.activity.switchPage(UiId.REGISTER.ordinal());
        } else {
            this.activity.goToDefaultLogin();
        }
    }

    public final PhoneAccountActivity activity;

    public final long startTime;

    public final boolean registerMode;

    public final boolean autoSubmit;
}
