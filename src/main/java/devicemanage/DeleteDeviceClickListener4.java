/*
 * Click handler for one device row: it marks that device as the fragment's selected device, shows
 * a waiting message, and asks the device API to delete it, with a DeleteDeviceCallback for the
 * same fragment handling the reply.
 */
package devicemanage;

import android.view.View;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

public final class DeleteDeviceClickListener4 implements View.OnClickListener {
    public final OnlineDeviceInfoNew.Device device;
    public final PrimaryDeviceFragment fragment;

    public DeleteDeviceClickListener4(PrimaryDeviceFragment primaryDeviceFragment, OnlineDeviceInfoNew.Device device) {
        this.fragment = primaryDeviceFragment;
        this.device = device;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Set first, because the delete call below reads the device id back from this field.
        this.fragment.selectedDevice = this.device;
        this.fragment.activity.showLoadingMessage(this.fragment.getString(R.string.psdk_loading_wait), true);
        MdeviceApiNew.deleteDevice(this.fragment.selectedDevice.deviceId, null, null, null, new DeleteDeviceCallback(this.fragment, null));
    }
}
