/*
 * Opens the change-phone page for the owning PrimaryDeviceFragment2, passing
 * isMdeviceChangePhone=true and the owner's pageAction under page_action_vcode.
 */
package devicemanage;

import android.os.Bundle;
import android.view.View;

import org.velreren.android.video.ui.account.UiId;

public final class ChangePhoneClickListener implements View.OnClickListener {
    public final PrimaryDeviceFragment2 owner;

    public ChangePhoneClickListener(PrimaryDeviceFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putBoolean("isMdeviceChangePhone", true);
        // pageAction is read when the click happens, not when the listener is built.
        args.putInt("page_action_vcode", owner.pageAction);
        owner.activity.switchPageWithData(UiId.CHANGE_PHONE.ordinal(), args);
    }
}
