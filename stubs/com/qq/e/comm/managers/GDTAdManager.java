// Stand-in for the Tencent GDT ad SDK (not served by any registry): the GDT ad service is not
// present, so there is no bidding token and no buyer id (both empty).
package com.qq.e.comm.managers;

import java.util.Map;

public final class GDTAdManager {

    public String getSDKInfo(String posId) {
        return "";
    }

    public String getBuyerId(Map<String, Object> params) {
        return "";
    }
}
