// Stand-in for the MSA OAID SDK's Huawei provider (not served by any registry): HMS Core is not
// present, so an AAID result handed to the provider is only logged.
package com.bun.miitmdid.provider.huawei;

import android.util.Log;

import com.huawei.hms.aaid.entity.AAIDResult;

public class HWProvider {

    public static void dispatchAaidResult(HWProvider provider, AAIDResult result) {
        Log.i("MdidSdk", "AAID result ignored: Huawei identifier provider not available");
    }
}
