// Stand-in for the Tencent GDT ad SDK (not served by any registry): the GDT ad service is not
// present, so loading yields no native ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.Log;

public class NativeUnifiedAD {
    private final String posId;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this(context, posId, listener);
    }

    public void loadData(int count) {
        Log.i("GdtAd", "no native ad for " + posId + ": GDT ad SDK not available");
    }
}
