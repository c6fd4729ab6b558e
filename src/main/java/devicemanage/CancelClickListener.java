/*
 * Handles a cancel tap for two kinds of target chosen by type: type 0 dismisses a
 * CheckDevicePopup, and any other type logs and finishes a LanviRioActivity with
 * finishWithReport(false). The target must match its type or the cast throws.
 */
package devicemanage;

import android.view.View;

import app.common.Logger2;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;

/**
 * @description 取消监听
 */
public final class CancelClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;


    public CancelClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {

                ((CheckDevicePopup) target).dismiss();

                break;
            }
            default: {

                final LanviRioActivity activity = (LanviRioActivity) target;
                Logger2.info("LanviRioActivity--->", "closeView cancel click");
                activity.finishWithReport(false);
                break;
            }
        }

    }
}
