// Stand-in for the MSA (Mobile Security Alliance) OAID SDK (not served by any registry): the
// MSA identifier service is not present, so the certificate is not accepted and initialisation
// reports that the device is not supported; the listener is not called, so the caller's own
// fallback for that code runs.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    /** InitSdk result: this device offers no identifiers through the SDK. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static boolean InitCert(Context context, String cert) {
        Log.i("MdidSdk", "InitCert: MSA identifier service not available, certificate not checked");
        return false;
    }

    public static int InitSdk(Context context, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID,
                              boolean isLimitedOnly, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
