/*
 * Handles the server reply to a device logout request from PhoneMainDeviceManagerPageV2. Code
 * "A00000" shows a success toast, removes the device from the online list, regroups that list and
 * updates the banner count. "P00159" opens a VerifyCodeDialog for a second verification and stores
 * it on the page so later replies can dismiss it. Other codes and network failures dismiss that
 * dialog if present and show a failure toast. Nothing happens once the page is no longer added.
 */
package devicemanage;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import device.ResultCallback;
import app.common.Logger2;
import app.auth.TipHelper;
import app.page.PageActivity;
import app.passport.util.PBUtil;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import java.util.List;

import org.json.JSONObject;

/**
 * @description 踢出设备回调
 */
public final class KickDeviceCallback implements ResultCallback {
    public final PhoneMainDeviceManagerPageV2 page;
    public final OnlineDeviceInfoNew.Device device;

    public KickDeviceCallback(PhoneMainDeviceManagerPageV2 page, OnlineDeviceInfoNew.Device device) {
        this.page = page;
        this.device = device;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject response = (JSONObject) obj;
        PhoneMainDeviceManagerPageV2 page = this.page;
        if (!page.isAdded()) return;

        String code = response.optString("code");
        if ("A00000".equals(code)) {
            PingbackUtils.sendPingbackUrl("devonline-logoutscs");

            PageActivity activity = page.activity;
            TipHelper.showToastRes(R.string.psdk_logout_success, activity);

            removeDevice(device);

            if (page.secondVerifyDialog != null) {
                page.secondVerifyDialog.dismiss();
            }
        } else if ("P00159".equals(code)) {
            // The verification dialog is built with type 28 and the account phone; its listener, a
            // KickDeviceAction, gets the page, the device and the phone for the next step.
            String phoneNumber = PBUtil.getPhone();

            page.secondVerifyDialog = new VerifyCodeDialog();
            Bundle bundle = new Bundle();
            bundle.putString("phone", phoneNumber);
            bundle.putInt("type", 28);
            page.secondVerifyDialog.setArguments(bundle);
            page.secondVerifyDialog.listener = new KickDeviceAction(page, device, phoneNumber);
            VerifyCodeDialog verifyCode = page.secondVerifyDialog;
            verifyCode.showForVerify(28, phoneNumber, page.activity, page, null, device.deviceId);
        } else {
            // Only the code is logged, and the user sees a fixed failure string rather than the
            // server msg.
            if (page.secondVerifyDialog != null) {
                page.secondVerifyDialog.dismiss();
            }
            Logger2.info("PhoneMainDeviceManagerPageV2", "kickDevice code is" + code);

            PageActivity activity = page.activity;
            TipHelper.showToastRes(R.string.psdk_logout_failed, activity);
        }
    }

    @Override
    public void onFailed(Object response) {
        PhoneMainDeviceManagerPageV2 page = this.page;
        if (!page.isAdded())
            return;
        DialogFragment secondVerifyDialog = page.secondVerifyDialog;
        if (secondVerifyDialog != null)
            secondVerifyDialog.dismiss();
        PageActivity activity = page.activity;
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
    }

    /**
     * A device alone in its group (groupPosition 3) is counted in both displayCount and
     * totalCount; a device sharing a group only in totalCount. The banner shows displayCount.
     */
    private void removeDevice(OnlineDeviceInfoNew.Device device) {
        DeviceListAdapter2 onlineAdapter = page.onlineAdapter;
        OnlineDeviceInfoNew deviceInfo = onlineAdapter.deviceInfo;

        // With an already empty list the adapter is left as is, but the banner below is still
        // refreshed.
        if (!PassportUtils.isListEmpty(deviceInfo.deviceList)) {

            deviceInfo.deviceList.remove(device);
            // No regrouping happens on this branch; the other branch rebuilds every group range.
            if (device.groupPosition == 3) {
                deviceInfo.displayCount -= 1;
                deviceInfo.totalCount -= 1;

            } else {
                if (!PassportUtils.isListEmpty(deviceInfo.deviceList)) {
                    int mLastPos;
                    String group;
                    String groupNext;

                    mLastPos = 0;
                    group = null;
                    groupNext = null;
                    int size = deviceInfo.deviceList.size();
                    if (size != 0) {
                        for (int i = 0; i < size; i++) {
                            OnlineDeviceInfoNew.Device item = (OnlineDeviceInfoNew.Device) deviceInfo.deviceList.get(i);
                            if (item != null) {
                                // Invalid names become null, and groupNext below holds the
                                // previous item's name, not the next one's.
                                group = PassportUtils.isInvalidString(item.groupName) ? null : item.groupName;

                                if (i != 0) {
                                    List list = deviceInfo.deviceList;
                                    OnlineDeviceInfoNew.Device item2 = (OnlineDeviceInfoNew.Device) list.get(i - 1);
                                    if (item2 != null) {
                                        if (PassportUtils.isInvalidString(item2.groupName)) {
                                            groupNext = null;
                                        } else {
                                            groupNext = item2.groupName;
                                        }

                                        // A new range starts when the current name is null or
                                        // differs from the previous one, so unnamed devices always
                                        // get their own range: names A, A, B give (0,1) then
                                        // (2,2), and A, null, A give (0,0), (1,1), (2,2).
                                        if (group == null || !group.equals(groupNext)) {
                                            //设置分组的范围
                                            onlineAdapter.setGroupPositions(mLastPos, i - 1);
                                            mLastPos = i;
                                        }
                                    }
                                }

                                // The last item closes the open range; a one-item list gives
                                // (0,0).
                                if (i == size - 1) {
                                    onlineAdapter.setGroupPositions(mLastPos, i);
                                }
                            }
                        }
                    }
                }
                // Only totalCount drops here, so the banner count, which is read from
                // displayCount, stays the same.
                deviceInfo.totalCount -= 1;
            }

            // Redraws once both the removal and the new ranges are in place.
            onlineAdapter.notifyDataSetChanged();
        }
        OnlineDeviceInfoNew deviceInfo2 = page.onlineAdapter.deviceInfo;

        // Falls back to 0 when the adapter has no device info.
        int count = 0;
        if (deviceInfo2 != null) {
            count = deviceInfo2.displayCount;
        }

        if (page.bannerFirstLine != null) {
            page.bannerFirstLine.setText(PhoneMainDeviceManagerPageV2.buildDeviceCountText(count));
        }
    }
}
