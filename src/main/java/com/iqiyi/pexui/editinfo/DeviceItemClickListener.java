/*
 * Shares one click handler between two uses chosen by mode. Mode 0 runs an optional wrapped
 * listener and then reports an area action to the popup's listener, if one is set. Any other mode
 * handles a tap on a device row: it logs and sends a pingback chosen by page type and by whether
 * the device is the current one. It then offers to make this phone the main device, opens the
 * device detail page, or shows a toast that only the main device can view other devices.
 */
package com.iqiyi.pexui.editinfo;

import android.os.Bundle;
import android.view.View;

import app.auth.TipHelper;
import app.common.Logger2;
import app.passport.login.PingbackUtils;
import com.iqiyi.passportsdk.mdevice.model.DeviceTagUserType;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.pexui.mdevice.DevicePageType;
import devicemanage.DeviceListAdapter2;
import devicemanage.DismissClickListener;
import devicemanage.PageInfo;
import devicemanage.PhoneMainDeviceManagerPageV2;
import devicemanage.UnbindDialogClickListener;

import org.velreren.android.video.ui.account.UiId;
import org.velreren.basecore.widget.dialog.AlertDialog2;

public final class DeviceItemClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object extra;

    public DeviceItemClickListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CityPickerPopup popup = (CityPickerPopup) target;
                View.OnClickListener extraListener = (View.OnClickListener) extra;
                // The wrapped listener may be null, in which case only the area tracking runs.
                if (extraListener != null) extraListener.onClick(view);
                EditPersonalInfoFragment listener = popup.listener;
                if (listener != null) listener.trackAreaAction(true);
                break;
            default:
                DeviceListAdapter2 adapter = (DeviceListAdapter2) target;
                OnlineDeviceInfoNew.Device device = (OnlineDeviceInfoNew.Device) extra;
                PageInfo pageInfo = adapter.callback;
                // Without a callback on the adapter the tap does nothing, not even logging.
                if (pageInfo != null) {
                    boolean isEditMode = adapter.editMode;
                    PhoneMainDeviceManagerPageV2 page = pageInfo.page;
                    DevicePageType pageType = pageInfo.pageType;
                    Logger2.log("PhoneMainDeviceManagerPageV2", "on selectDevice : pageType=" + pageType + " isCurrent=" + device.isCurrent);
                    // An isCurrent of 1 marks the tapped device as this phone. The page type then
                    // picks the block name, and page types not listed here send no pingback.
                    if (device.isCurrent == 1) {
                        if (pageType == DevicePageType.PAGE_TYPE_2) {
                            PingbackUtils.sendPassportPingbackWithRseat("device_own", "device_own", "none_master_single");
                        } else if (pageType == DevicePageType.PAGE_TYPE_3) {
                            PingbackUtils.sendPassportPingbackWithRseat("device_own", "device_own", "master_own");
                        } else if (pageType == DevicePageType.PAGE_TYPE_5 || pageType == DevicePageType.PAGE_TYPE_4) {
                            PingbackUtils.sendPassportPingbackWithRseat("device_own", "device_list", "master_other");
                        }
                    } else {
                        if (pageType == DevicePageType.PAGE_TYPE_2) {
                            PingbackUtils.sendPassportPingbackWithRseat("device_list", "device_list", "none_master_single");
                        } else if (pageType == DevicePageType.PAGE_TYPE_3) {
                            PingbackUtils.sendPassportPingbackWithRseat("device_list", "device_list", "master_own");
                        } else if (pageType == DevicePageType.PAGE_TYPE_5 || pageType == DevicePageType.PAGE_TYPE_4) {
                            // For another device on page types 4 and 5, the seat tells a master
                            // device apart from an ordinary one.
                            PingbackUtils.sendPassportPingbackWithRseat(device.isMaster == 1 ? "device_master" : "device_other", "device_list", "master_other");
                        }
                    }
                    // On page type 2, tapping any device other than this one offers to set this
                    // phone as the main device instead of opening the detail page. The type word
                    // is always the set wording here, because pageType is already known to be type
                    // 2.
                    if (pageType == DevicePageType.PAGE_TYPE_2 && device.isCurrent != 1) {
                        String type = pageType == DevicePageType.PAGE_TYPE_2 ? "设置" : "切换";
                        new AlertDialog2.Builder(page.activity)
                                .setMessage("仅主设备可管理账号登录设备，是否" + type + "本机为主设备？")
                                .setPositiveButton("去设置", new UnbindDialogClickListener(pageInfo))
                                .setNegativeButton("取消", new DismissClickListener())
                                .setOnDismissListener(null)
                                .setCanceledOnTouchOutside(false)
                                .show();
                    } else {
                        // Detail opens in edit mode, for the current device, or on any page type
                        // other than 0 and 1. For example, tapping another device on type 0
                        // outside edit mode falls through to the toast.
                        if (isEditMode || device.isCurrent == 1 || (pageType != DevicePageType.PAGE_TYPE_0 && pageType != DevicePageType.PAGE_TYPE_1)) {
                            Logger2.log("PhoneMainDeviceManagerPageV2", "clickDevice : pageType=" + pageType.ordinal());
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("currentDevice", device);
                            bundle.putInt("pageType", pageType.ordinal());
                            bundle.putInt("deviceTagUserType", page.hasCheckedDevice ?
                                    DeviceTagUserType.PRODUCER.ordinal() : DeviceTagUserType.PRODUCER.ordinal());
                            // The bundle is stored on the activity and also passed to
                            // switchPageWithData; the return skips the toast below.
                            page.activity.pageData = bundle;
                            page.activity.switchPageWithData(UiId.DEVICE_DETAIL.ordinal(), bundle);
                            return;
                        }
                        TipHelper.showToast(page.activity, "仅主设备可以查看其他登录设备详情");
                    }
                }
                break;
        }
    }
}
