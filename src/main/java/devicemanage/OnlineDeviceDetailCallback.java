/*
 * Receives the online device detail list for OnlineDeviceDetailFragment. A reply with any code
 * other than A00000 shows the server message. A success builds a DeviceListAdapter from the info,
 * optionally cut down to the fragment's own device, and attaches it to the recycler view. The
 * adapter's host holder wraps this callback, which is how row click handlers reach the fragment.
 * Loading is dismissed on every attached path.
 */
package devicemanage;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import java.util.Iterator;

import app.common.Logger2;
import app.page.PageActivity;
import app.passport.login.PassportUtils;
import app.auth.TipHelper;
import device.ResultCallback;

public final class OnlineDeviceDetailCallback implements ResultCallback {
    public final OnlineDeviceDetailFragment fragment;
    /**
     * When true and the list has two or more entries, the list is reduced to the matching device.
     */
    public final boolean filterCurrent;

    public OnlineDeviceDetailCallback(OnlineDeviceDetailFragment fragment, boolean filterCurrent) {
        this.fragment = fragment;
        this.filterCurrent = filterCurrent;
    }

    @Override
    public final void onFailed(Object error) {
        Logger2.log("PhoneOnlineDetailUI", "getOnlineDeviceDetail failed: " + error);
        OnlineDeviceDetailFragment fragment = this.fragment;
        if(!fragment.isAdded()) {
            return;
        }

        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, fragment.activity);
        fragment.activity.dismissLoading();
    }

    @Override
    public final void onSuccess(Object data) {
        OnlineDeviceInfoNew info = (OnlineDeviceInfoNew)data;
        OnlineDeviceDetailFragment fragment = this.fragment;
        if(!fragment.isAdded()) {
            return;
        }

        if(!"A00000".equals(info.code)) {
            TipHelper.showToast(fragment.activity, info.msg);
            fragment.activity.dismissLoading();
            return;
        }

        // keep only the device whose id matches the fragment's device id, if present
        if(filterCurrent && !PassportUtils.isListEmpty(info.deviceList) && info.deviceList.size() > 1) {
            try {
                Iterator iterator = info.deviceList.iterator();
                // Walks the list until the first non-null device whose id equals a non-empty
                // fragment id. Example: list A, B, C with fragment id B becomes just B; an empty
                // fragment id or no match leaves all three.
                while(true) {
                    OnlineDeviceInfoNew.Device device;
                    if(iterator.hasNext()) {
                        device = (OnlineDeviceInfoNew.Device)iterator.next();
                        if (device == null || PassportUtils.isInvalidString(fragment.deviceId) || !fragment.deviceId.equals(device.deviceId)) {
                            continue;
                        }
                    } else {
                        device = null;
                    }

                    if(device != null) {
                        info.deviceList.clear();
                        info.deviceList.add(device);
                    }
                    break;
                }
            } catch(Exception e) {
            }
        }

        PageActivity activity = fragment.activity;
        DeviceListAdapter adapter = new DeviceListAdapter();
        adapter.context = activity;
        adapter.deviceInfo = info;
        fragment.callback = adapter;
        adapter.host = new DeviceDetailHolder(this);
        fragment.recyclerView.setAdapter(adapter);
        fragment.activity.dismissLoading();
    }
}
