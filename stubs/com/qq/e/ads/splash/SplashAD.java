// Stand-in for the Tencent GDT ad SDK (not served by any registry): the GDT ad service is not
// present, so fetching loads no splash ad and the ad is never valid.
package com.qq.e.ads.splash;

import android.content.Context;
import android.util.Log;

public class SplashAD {
    private final String posId;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.posId = posId;
    }

    public void fetchAdOnly() {
        Log.i("GdtAd", "no splash ad for " + posId + ": GDT ad SDK not available");
    }

    public boolean isValid() {
        return false;
    }
}
