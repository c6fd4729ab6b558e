/*
 * Shows online devices in a list. onViewCreated keeps the root view, sets the list background from
 * the color scheme and a vertical layout manager, sends a page pingback and starts a load.
 * onHiddenChanged repeats the setup and the load each time the page becomes visible again.
 * loadDevices shows a loading message and hands the result to OnlineDeviceCallback, which fills
 * the list.
 */
package devicemanage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.psdk.exui.R;

import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.theme2.ColorSchemeHolder;
import pagestack.PassportFragment;

public class OnlineDeviceFragment extends PassportFragment {
    public RecyclerView recyclerView;
    /**
     * Set in onViewCreated. onHiddenChanged reads it to find the list again.
     */
    public View rootView = null;

    public OnlineDeviceFragment() {
    }

    /**
     * 获取布局
     */
    @Override
    public final int getLayoutId() {
        return R.layout.psdk_online_device;
    }

    /**
     * 页面重新显示时刷新背景色并重新加载设备列表
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // This path expects onViewCreated to have run already, because it reads views through
            // rootView.
            recyclerView = rootView.findViewById(R.id.rcv_online_device);
            if (recyclerView != null) {
                recyclerView.setBackgroundColor(PassportUtils.parseColorOrDefault(-1,
                        ColorSchemeHolder.instance.colorScheme.pageBackground));
            }
            // A fresh layout manager replaces the previous one each time the page is shown.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            loadDevices();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        recyclerView = view.findViewById(R.id.rcv_online_device);
        if (recyclerView != null) {
            recyclerView.setBackgroundColor(PassportUtils.parseColorOrDefault(-1,
                    ColorSchemeHolder.instance.colorScheme.pageBackground));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        PingbackUtils.sendPingbackUrl("devonline");
        loadDevices();
    }

    /**
     * 获取在线设备并进行显示
     */
    public void loadDevices() {
        // The message stays until OnlineDeviceCallback dismisses it. That happens only if the
        // fragment is still added when the result arrives.
        activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
        MdeviceApiNew.getOnlineDevice(new OnlineDeviceCallback(this));
    }

}
