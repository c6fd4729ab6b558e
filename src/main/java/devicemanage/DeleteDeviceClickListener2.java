/*
 * Click handler that logs a pingback and opens the safe-device delete page.
 */
package devicemanage;

import android.os.Bundle;
import android.view.View;

import org.velreren.android.video.ui.account.UiId;

import app.passport.login.PingbackUtils;

public final class DeleteDeviceClickListener2 implements View.OnClickListener {
    public final DeviceDetailFragment fragment;

    public DeleteDeviceClickListener2(DeviceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingbackWithRseat("delete", "limit_max", "limit_max");
        // The same empty bundle is stored as the activity's page data and passed with the page
        // switch, so both refer to one object.
        Bundle bundle = new Bundle();
        fragment.activity.pageData = bundle;
        fragment.activity.switchPageWithData(UiId.SAFE_DEVICE_DELETE.ordinal(), bundle);
    }
}
