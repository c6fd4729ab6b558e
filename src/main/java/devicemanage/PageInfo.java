/*
 * Holds a device manager page together with its page type as a fixed pair; both fields are final.
 */
package devicemanage;

import com.iqiyi.pexui.mdevice.DevicePageType;

/**
 *
 * @description 设备管理页面及其页面类型
 *
 */
public final class PageInfo {
    public final PhoneMainDeviceManagerPageV2 page;
    public final DevicePageType pageType;

    public PageInfo(PhoneMainDeviceManagerPageV2 deviceManagerPage, DevicePageType devicePageType) {
        page = deviceManagerPage;
        pageType = devicePageType;
    }
}
