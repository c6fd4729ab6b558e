package com.iqiyi.pexui.mdevice;

/** The kinds of device management page; the pages pass them around by ordinal. */
public enum DevicePageType {
    PAGE_TYPE_0,
    PAGE_TYPE_1,
    PAGE_TYPE_2,
    PAGE_TYPE_3,
    PAGE_TYPE_4,
    PAGE_TYPE_5
}
