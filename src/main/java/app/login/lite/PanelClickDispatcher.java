/*
 * Click listener that casts its target by method code. 0 runs the SMS login fragment's login
 * click, 1 hides a mix right panel, and any other value dismisses a group share dialog.
 */
package app.login.lite;

import android.view.View;

import app.wechat.dialog.GroupShareDialog;
import com.velreren.mixui.splitscreen.MixRightPanel;

public final class PanelClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int method;

    public PanelClickDispatcher(Object mixView, int requestType) {
        this.method = requestType;
        this.target = mixView;
    }

    @Override
    public final void onClick(View mixDrawerView) {
        switch (this.method) {
            case 0:
                ((SmsLoginFragment2) this.target).onLoginClicked();
                return;
            case 1:
                MixRightPanel mixRightPanel = (MixRightPanel) this.target;
                final int initValue = MixRightPanel.INIT_VALUE;
                mixRightPanel.hide();
                return;
            // Every code other than 0 or 1 lands here, so the target must then be a
            // GroupShareDialog.
            default:
                ((GroupShareDialog) this.target).dialog.dismiss();
        }
    }
}
