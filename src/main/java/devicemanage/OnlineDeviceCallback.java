/*
 * Receives the result of the online-device request started by OnlineDeviceFragment. When the code
 * is "A00000", it builds a new OnlineDeviceAdapter over the result and sets it on the fragment's
 * list. Any other code shows the server message as a toast. A failure logs the error and shows a
 * network-error toast. Each path that reaches the fragment then dismisses the loading message.
 */
package devicemanage;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import app.common.Logger2;
import app.auth.TipHelper;
import device.ResultCallback;

public final class OnlineDeviceCallback implements ResultCallback<OnlineDeviceInfoNew> {
    public final OnlineDeviceFragment fragment;

    public OnlineDeviceCallback(OnlineDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OnlineDeviceInfoNew onlineDeviceInfo) {
        // A result that arrives after the fragment is detached is dropped without touching the UI,
        // and the loading message is not dismissed.
        if (!fragment.isAdded()) {
            return;
        }
        if (!"A00000".equals(onlineDeviceInfo.code)) {
            TipHelper.showToast(fragment.activity, onlineDeviceInfo.msg);
            fragment.activity.dismissLoading();
            return;
        }
        // A new adapter replaces the list's previous one on every successful load.
        OnlineDeviceAdapter adapter = new OnlineDeviceAdapter();
        adapter.context = fragment.activity;
        adapter.deviceInfo = onlineDeviceInfo;
        adapter.host = new ListenerHolder(this);
        fragment.recyclerView.setAdapter(adapter);
        fragment.activity.dismissLoading();
    }

    @Override
    public void onFailed(Object object) {
        Logger2.log("PhoneOnlineDeviceUI", "getOnlineDevice failed: " + object);
        if (!fragment.isAdded()) {
            return;
        }
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, fragment.activity);
        fragment.activity.dismissLoading();
    }
}
