/*
 * Opens the online-device detail page for the tapped device row. The host is read from the adapter
 * at click time. The device name and id are packed into a Bundle, along with the agent type unless
 * a stored config equals "1". The bundle is then stored as the host fragment's PageActivity
 * pageData and passed to switchPageWithData.
 */
package devicemanage;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import org.velreren.android.video.ui.account.UiId;

import app.page.PageActivity;
import pagestack.PassportFragment;

public final class DeviceLogoutClickListener2 implements View.OnClickListener
{
    public final OnlineDeviceAdapter adapter;
    public final OnlineDeviceInfoNew.Device device;
    
    public DeviceLogoutClickListener2(final OnlineDeviceAdapter adapter, final OnlineDeviceInfoNew.Device device) {
        this.adapter = adapter;
        this.device = device;
    }
    
    @Override
    public final void onClick(final View view) {
        final ListenerHolder host = this.adapter.host;
        // While the adapter has no host, the tap is ignored and no page opens.
        if (host != null) {
            final PassportFragment fragment = host.listener.fragment;
            final Bundle bundle = new Bundle();
            final OnlineDeviceInfoNew.Device device = this.device;
            ((BaseBundle)bundle).putString("deviceName", device.deviceName);
            ((BaseBundle)bundle).putString("deviceId", device.deviceId);
            // agenttype is added only when the stored string config is not "1". Otherwise the
            // detail page receives no agent type.
            if (!"1".equals(ScrollBridgeUtil.getStringConfig("psdk_remove_other_app_agent_type", "", "com.iqiyi.passportsdk.SharedPreferences"))) {
                ((BaseBundle)bundle).putInt("agenttype", device.agentType);
            }
            final PageActivity activity = fragment.activity;
            activity.pageData = bundle;
            activity.switchPageWithData(UiId.ONLINE_DETAIL.ordinal(), bundle);
        }
    }
}
