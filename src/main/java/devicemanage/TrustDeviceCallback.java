/*
 * Receives trusted-device list results for SafeDeviceFragment. A success builds the adapter on
 * first use and only swaps its data afterwards; a failure shows a toast and leaves the page. Each
 * path first checks that the fragment is still added, then dismisses the loading message.
 */
package devicemanage;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import app.auth.TipHelper;
import app.page.PageActivity;
import device.ResultCallback;

public final class TrustDeviceCallback implements ResultCallback
{
    public final SafeDeviceFragment fragment;

    // 构造方法

    public TrustDeviceCallback(SafeDeviceFragment fragment) {
        this.fragment = fragment;
    }

    // 接口回调

    @Override
    public void onSuccess(final Object obj) {
        final OnlineDeviceInfoNew info = (OnlineDeviceInfoNew) obj;
        final SafeDeviceFragment fragment = this.fragment;

        // Fragment 可能已被销毁，检查并提前中断
        if ( !fragment.isAdded() ) {
            return;
        }

        fragment.activity.dismissLoading();

        // First load: the adapter is created in edit mode with a DeviceHolder listener and
        // attached. Reloads after a delete reuse it.
        if (fragment.adapter == null) {
            final PageActivity activity    = fragment.activity;
            final OnlineDeviceAdapter2 adp = new OnlineDeviceAdapter2();
            adp.context    = activity;
            adp.deviceInfo = info;
            fragment.adapter = adp;

            adp.editMode = true;
            adp.listener = new DeviceHolder(this);
            fragment.deviceList.setAdapter(fragment.adapter);
        }
        else {
            final OnlineDeviceAdapter2 adp = fragment.adapter;
            adp.deviceInfo = info;
            // Replacing the data and then notifying redraws the rows without rebuilding the
            // adapter.
            adp.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(final Object obj) {
        final SafeDeviceFragment fragment = this.fragment;

        // Fragment 可能已被销毁，检查并提前中断
        if ( !fragment.isAdded() ) {
            return;
        }

        fragment.activity.dismissLoading();

        final PageActivity activity = fragment.activity;
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
        // The page backs out, since it has no list to show.
        fragment.activity.dispatchBack();
    }
}
