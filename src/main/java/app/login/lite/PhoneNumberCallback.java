/*
 * Receives the result of the number fetch started from LiteMobileLoginFragment.onClick and updates
 * that fragment.
 */
package app.login.lite;

import android.view.View;

import app.auth.TipHelper;

import org.velreren.video.module.icommunication.Callback;

public final class PhoneNumberCallback extends Callback
{
    public final LiteMobileLoginFragment fragment;

    public PhoneNumberCallback(LiteMobileLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * On failure, a toast asks for manual input, the loading view is hidden and the page falls
     * back to SMS login.
     */
    @Override
    public final void onFail(Object data)
    {
        LiteMobileLoginFragment fragment = this.fragment;
        TipHelper.showToast(fragment.activity, "未取到本机号，请输入手机号");
        View loadingView = fragment.activity.loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        fragment.switchToOtherLogin();
    }

    /**
     * The number is applied with source 1 before the loading view is hidden.
     */
    @Override
    public final void onSuccess(Object data)
    {
        LiteMobileLoginFragment fragment = this.fragment;
        fragment.onPhoneFetched(1);
        View loadingView = fragment.activity.loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
