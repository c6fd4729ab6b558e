/*
 * Confirm action of the device-check appeal dialog: on click it shows a toast with the confirm
 * text. It uses the fragment's activity as read at click time rather than at construction.
 */
package app.verify;

import account.dialog.ToastHelper;

import android.view.View;

import app.page.PageActivity;

import org.velreren.android.video.ui.account.R;

/**
 * 设备验证弹窗的确认按钮点击回调
 */
public final class VerifyDeviceConfirmListener implements View.OnClickListener {
    public final PhoneVerifyFragment fragment;

    public VerifyDeviceConfirmListener(PhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PageActivity activity = fragment.activity;
        ToastHelper.show(activity, activity.getString(R.string.psdk_phone_my_account_verify_device_dialog_confirm), null, "", null);
    }
}
