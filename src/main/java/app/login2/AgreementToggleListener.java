/*
 * Click handler that inverts the activity's protocolCheckBox, so any view it is set on toggles the
 * agreement checkbox.
 */
package app.login2;

import android.view.View;

import org.velreren.pad.DialogLoginActivity;

/**
 * 登录协议条款勾选状态切换的回调
 */
public final class AgreementToggleListener implements View.OnClickListener {
    public final DialogLoginActivity activity;

    public AgreementToggleListener(DialogLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.protocolCheckBox.setChecked(!activity.protocolCheckBox.isChecked());
    }
}
