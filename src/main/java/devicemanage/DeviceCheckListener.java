/*
 * Toggles a trusted device's checkbox row and keeps the adapter's shared selectedDeviceIds set and
 * selection state in step. Only devices with status 0 react; taps on any others are ignored.
 * Unchecking always succeeds, while checking is capped by deviceInfo.maxCount. For example, with
 * maxCount 3 and three ids already selected, a tap on an unchecked row does nothing.
 */
package devicemanage;

import android.view.View;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import java.util.HashSet;

import psdk.view.PCheckBox;

/**
 * Listener for device selection checkbox
 */
public final class DeviceCheckListener implements View.OnClickListener {
    public final TrustDeviceAdapter adapter;
    public final OnlineDeviceInfoNew.Device device;
    public final TrustDeviceAdapter.DeviceViewHolder holder;

    public DeviceCheckListener(TrustDeviceAdapter adapter, OnlineDeviceInfoNew.Device device, TrustDeviceAdapter.DeviceViewHolder holder) {
        this.adapter = adapter;
        this.device = device;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        final TrustDeviceAdapter a = adapter;
        HashSet selectedDevices = a.selectedDeviceIds;
        final OnlineDeviceInfoNew.Device d = device;
        if (d.status == 0) {
            final TrustDeviceAdapter.DeviceViewHolder h = holder;
            final PCheckBox checkBox = h.checkBox;
            if (h.checkBox.isChecked()) {
                checkBox.setChecked(false);
                selectedDevices.remove(d.deviceId);
                TrustDeviceAdapter.updateSelection(a, false, d);
            } else {
                OnlineDeviceInfoNew deviceInfo = a.deviceInfo;
                // deviceInfo must be non-null here; the cap compares the set size before the new
                // id is added.
                if (selectedDevices.size() < deviceInfo.maxCount) {
                    checkBox.setChecked(true);
                    selectedDevices.add(d.deviceId);
                    TrustDeviceAdapter.updateSelection(a, true, d);
                }
            }
        }
    }
}
