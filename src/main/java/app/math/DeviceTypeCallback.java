/*
 * Routes player audio-mode and asynchronous result callbacks to a target chosen by kind. Kind 1
 * feeds a NickEditFragment: it shows tips on success and logs on failure. Any other kind refreshes
 * a PhoneMainDeviceManagerPageV2. On success it maps the device type and the online device count
 * to a DevicePageType, and that type picks either the no-master view or the online list. On
 * failure it falls back to PAGE_TYPE_0. Neither device path does anything once the fragment is no
 * longer added.
 */
package app.math;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.pexui.editinfo.NickEditFragment;
import com.iqiyi.pexui.mdevice.DevicePageType;

import app.common.Logger2;
import app.passport.login.PassportUtils;
import app.player.AudioModeListener;
import device.ResultCallback;
import devicemanage.PhoneMainDeviceManagerPageV2;
import player.stats.TallaRa;

public final class DeviceTypeCallback implements AudioModeListener, ResultCallback {
    /**
     * Selects the branch in each callback and the type the target is cast to: 1 for a
     * NickEditFragment, anything else for a PhoneMainDeviceManagerPageV2.
     */
    public final int kind;

    /**
     * Cast on each call to the type that kind implies, so a mismatched pair throws
     * ClassCastException.
     */
    public final Object target;

    public DeviceTypeCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void isAudioMode() {
        // Ignores kind and always casts the target to SinglePlayManager, whatever type the result
        // callbacks expect.
        TallaRa.getOrCreate(((SinglePlayManager) this.target).videoContext.id).getClass();
    }

    @Override
    public void onFailed(Object obj) {
        switch (this.kind) {
            case 1:
                Logger2.log("PhoneEditRealInfoPage-->", "tips is null ,so return");
                return;
            default:
                PhoneMainDeviceManagerPageV2 phoneMainDeviceManagerPageV2 = (PhoneMainDeviceManagerPageV2) this.target;
                // Fragment.isAdded() is false once the page has left its activity, and a late
                // result is then dropped.
                if (phoneMainDeviceManagerPageV2.isAdded()) {
                    // Type 0 shows the no-master view, and every other type shows the online list
                    // with no data. Both use PAGE_TYPE_0.
                    if (phoneMainDeviceManagerPageV2.mdeviceInfo.getDeviceType() == 0) {
                        PhoneMainDeviceManagerPageV2.refreshNoMasterView(phoneMainDeviceManagerPageV2, DevicePageType.PAGE_TYPE_0);
                        return;
                    } else {
                        PhoneMainDeviceManagerPageV2.refreshOnlineList(phoneMainDeviceManagerPageV2, null, DevicePageType.PAGE_TYPE_0);
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            // Kind 1 expects the result to be a String, which is passed to showTipsFromJson.
            case 1:
                ((NickEditFragment) this.target).showTipsFromJson((String) obj);
                return;
            default:
                OnlineDeviceInfoNew onlineDeviceInfoNew = (OnlineDeviceInfoNew) obj;
                PhoneMainDeviceManagerPageV2 phoneMainDeviceManagerPageV2 = (PhoneMainDeviceManagerPageV2) this.target;
                // mdeviceInfo is needed for the device type lookup that drives the mapping below.
                if (phoneMainDeviceManagerPageV2.isAdded() && phoneMainDeviceManagerPageV2.mdeviceInfo != null) {
                    int a = phoneMainDeviceManagerPageV2.mdeviceInfo.getDeviceType();
                    Logger2.log("PhoneMainDeviceManagerPageV2", "getDevicePageType : deviceType=" + phoneMainDeviceManagerPageV2.mdeviceInfo.getDeviceType());
                    DevicePageType devicePageType = DevicePageType.PAGE_TYPE_0;
                    // Type 0 with one device gives PAGE_TYPE_1 and with two or more gives
                    // PAGE_TYPE_2. Type 0 whose list isListEmpty reports as empty, and types 2 or
                    // above 4, stay PAGE_TYPE_0. Type 1 gives PAGE_TYPE_3 whatever the list holds.
                    if (a == 0 && !PassportUtils.isListEmpty(onlineDeviceInfoNew.deviceList)) {
                        if (onlineDeviceInfoNew.deviceList.size() == 1) {
                            devicePageType = DevicePageType.PAGE_TYPE_1;
                        } else {
                            devicePageType = DevicePageType.PAGE_TYPE_2;
                        }
                    } else if (a == 1) {
                        devicePageType = DevicePageType.PAGE_TYPE_3;
                    } else if (a == 3 || a == 4) {
                        // For types 3 and 4, one device gives PAGE_TYPE_4 and any other count,
                        // zero included, gives PAGE_TYPE_5.
                        if (onlineDeviceInfoNew.deviceList.size() == 1) {
                            devicePageType = DevicePageType.PAGE_TYPE_4;
                        } else {
                            devicePageType = DevicePageType.PAGE_TYPE_5;
                        }
                    }
                    Logger2.log("PhoneMainDeviceManagerPageV2", "getOnlineDeviceList#onSuccess : pageType=" + devicePageType);
                    // Only PAGE_TYPE_0 and PAGE_TYPE_1 use the no-master view. Type 0 with a
                    // single device lands there, and every other page type gets the online list
                    // together with the fetched data.
                    if (devicePageType == DevicePageType.PAGE_TYPE_0 || devicePageType == DevicePageType.PAGE_TYPE_1) {
                        PhoneMainDeviceManagerPageV2.refreshNoMasterView(phoneMainDeviceManagerPageV2, devicePageType);
                    } else {
                        PhoneMainDeviceManagerPageV2.refreshOnlineList(phoneMainDeviceManagerPageV2, onlineDeviceInfoNew, devicePageType);
                    }
                }
                return;
        }
    }
}
