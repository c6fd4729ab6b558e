/*
 * Detail page for one online device, built on OnlineDeviceFragment. onViewCreated reads name, id
 * and agent type from the activity's page data, sends a web or mobile detail pingback and sets the
 * title before the parent setup runs. loadDevices maps web agent types to fixed ids and requests
 * the detail. onActivityResult resumes code verification with a returned token.
 */
package devicemanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

public class OnlineDeviceDetailFragment extends OnlineDeviceFragment {

    public String deviceName;
    public String deviceId;
    public OnlineDeviceInfoNew.Device device;
    public DeviceListAdapter callback;
    public String detailTag;
    /**
     * -100 marks that no agent type was supplied. It matches no case in loadDevices, so the stored
     * id is requested unchanged.
     */
    public int agentType = -100;

    public VerifyCodeDialog verifyDialog;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Object data = activity.pageData;
        if (data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            deviceName = bundle
                    .getString("deviceName");
            deviceId = bundle.getString("deviceId");
            agentType = bundle.getInt("agenttype", -100);
            // These three ids are tagged as web detail; any other id, including null, is tagged as
            // mobile detail.
            if ("pcw".equals(deviceId)
                    || "ios_h5".equals(deviceId)
                    || "android_h5".equals(deviceId)) {
                detailTag = "devonline-webdetail";
            } else {
                detailTag = "devonline-mtdetail";
            }
            PingbackUtils.sendPingbackUrl(detailTag);
        }

        if (activity instanceof PhoneAccountActivity) {
            ((PhoneAccountActivity) activity).setTitleText(deviceName + getString(R.string.psdk_online_detail));
        }
        // The fields and title are set before the parent setup is called.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void loadDevices() {
        activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
        String deviceId = this.deviceId;
        int agentType = this.agentType;
        boolean isWebAgent = false;

        // Web agent types replace the stored id and set isWebAgent for the callback: 1 becomes
        // pcw, 10 or 12 ios_h5, and 11 or 13 android_h5. For example, agentType 12 requests ios_h5
        // with isWebAgent true.
        switch (agentType) {
            case 1:
                deviceId = "pcw";
                break;
            case 10:
            case 12:
                deviceId = "ios_h5";
                break;
            case 11:
            case 13:
                deviceId = "android_h5";
                break;
        }
        if (agentType == 1 ||
                agentType == 10 ||
                agentType == 12 ||
                agentType == 11 ||
                agentType == 13) {
            isWebAgent = true;
        }
        MdeviceApiNew.getOnlineDeviceDetail(deviceId, new OnlineDeviceDetailCallback(this, isWebAgent));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Verification resumes with type 28 only when an earlier dialog
        // exists; otherwise the result is dropped.
        if (requestCode == 9494 && resultCode == -1) {
            String token = (data != null) ? data.getStringExtra("token") : null;
            if (verifyDialog != null) {
                String phone = PBUtil.getPhone();
                verifyDialog.showForVerify(28, phone, activity, this, token, deviceId);
            }
        }
    }

}
