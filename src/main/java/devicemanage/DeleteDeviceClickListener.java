/*
 * Opens a delete confirmation for one device row of TrustDeviceAdapter2; confirming runs
 * DeleteDeviceClickListener4 with the fragment and the device.
 */
package devicemanage;

import android.view.View;

import account.dialog.DialogUtils;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

/**
 * @description 删除设备的监听
 */
public final class DeleteDeviceClickListener implements View.OnClickListener {
    public final TrustDeviceAdapter2 adapter;
    public final OnlineDeviceInfoNew.Device device;
    public DeleteDeviceClickListener(TrustDeviceAdapter2 deviceAdapter, OnlineDeviceInfoNew.Device device) {
        adapter = deviceAdapter;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        TrustDeviceAdapter2.DeleteListener listener = adapter.listener;
        // With no listener the tap does nothing; a listener that is set must be a
        // PrimaryDeviceFragment, whose activity and strings build the dialog.
        if (listener != null) {
            PrimaryDeviceFragment dialog = (PrimaryDeviceFragment) listener;
            final OnlineDeviceInfoNew.Device device = this.device;
            // The warning text includes the device name, and the cancel button gets a null action.
            DialogUtils.showConfirmDialog(dialog.activity, dialog.getString(R.string.psdk_delete_device), dialog.getString(R.string.psdk_delete_device_warn, device.deviceName), dialog.getString(R.string.psdk_phone_my_account_cancel), null, dialog.getString(R.string.psdk_delete_device_continue), new DeleteDeviceClickListener4(dialog, device), null);
        }
    }
}
