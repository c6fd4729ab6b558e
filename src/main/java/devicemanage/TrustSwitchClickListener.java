/*
 * Handles a tap whose meaning depends on type. Type 0 toggles trust for the device in a
 * DeviceDetailFragment: a selected trust view sends a delete request handled by
 * DeleteDeviceCallback3, and an unselected one shows loading and sends an add request handled by
 * TrustDeviceCallback2. Each request follows a pingback tagged with the page's details tag. Any
 * other type collapses a BasePortraitViewPanel.
 */
package devicemanage;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.compat2.ThemeSupportFragment;
import app.page.PageActivity;
import ui2.BasePortraitViewPanel;
import app.passport.login.PingbackUtils;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.psdk.exui.R;

/**
 * @description 开关切换监听
 */
public final class TrustSwitchClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment target;

    public TrustSwitchClickListener(ThemeSupportFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        Fragment target = this.target;
        switch (type) {
            case 0: {
                DeviceDetailFragment deviceDialog = (DeviceDetailFragment) target;
                // The selected state of trustView is read as the current trust state; this
                // listener does not change that state itself.
                if (deviceDialog.trustView.isSelected()) {
                    // 信任取消
                    PingbackUtils.sendPassportPingbackWithRseat("close", "device_trust", deviceDialog.getDetailsPageTag());
                    MdeviceApiNew.deleteDevice(deviceDialog.device.deviceId, null, null, null, new DeleteDeviceCallback3(deviceDialog));
                } else {
                    // 信任开启
                    PingbackUtils.sendPassportPingbackWithRseat("open", "device_trust", deviceDialog.getDetailsPageTag());

                    PageActivity activity = deviceDialog.activity;
                    activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);


                    // agentType is sent as a string, built by concatenating it with an empty
                    // string.
                    MdeviceApiNew.addTrustDevice(deviceDialog.device.deviceId, deviceDialog.device.agentType + "", new TrustDeviceCallback2(deviceDialog));
                }
                break;
            }
            default: {
                BasePortraitViewPanel panel = (BasePortraitViewPanel) target;
                panel.collapseLayout();
                break;
            }
        }
    }
}
