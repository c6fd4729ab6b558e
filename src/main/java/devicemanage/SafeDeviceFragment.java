/*
 * Shows the account's trusted devices so they can be deleted. On view creation it titles the page,
 * prepares the RecyclerView and requests the list. TrustDeviceCallback then creates or refreshes
 * the adapter.
 */
package devicemanage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.psdk.exui.R;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import app.page.PageActivity;
import pagestack.PassportFragment;

public class SafeDeviceFragment extends PassportFragment
{
    /**
     * Gets its layout manager here; TrustDeviceCallback attaches the adapter later.
     */
    public RecyclerView deviceList;
    public OnlineDeviceAdapter2 adapter;

    @Override
    public final int getLayoutId() {
        return R.layout.psdk_safe_device_delete;
    }

    @Override
    public final void onViewCreated(View view, final Bundle bundle)
    {
        super.onViewCreated(view, bundle);

        // 设置页面标题
        final PageActivity activity = this.activity;
        // The title is set only inside PhoneAccountActivity.
        if (activity instanceof PhoneAccountActivity) {
            ((PhoneAccountActivity)activity).setTitleText("信任设备");
        }

        // 初始化设备列表
        this.deviceList = (RecyclerView) view.findViewById(R.id.rcv_protect_device);
        this.deviceList.setLayoutManager(new LinearLayoutManager(this.activity));

        // 加载受信任设备列表
        final PageActivity activity2 = this.activity;
        // Blocking loading message; TrustDeviceCallback dismisses it on either outcome if the
        // fragment is still added.
        activity2.showLoadingMessage(activity2.getString(R.string.psdk_loading_wait), true);
        MdeviceApiNew.getTrustDevice(new TrustDeviceCallback(this));
    }
}
