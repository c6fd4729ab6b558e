/*
 * Runnable that stores a provider setting using the held context, then runs HarmonyOS detection.
 */
package adsbase;

import com.norvabex.ads.internal.common.CupidUtils2;

/**
 * 广告初始化任务
 */
public final class AdsInitTask implements Runnable {
    @Override
    public void run() {
        CupidUtils2.saveMiAppStoreDirectMailProvider(AdsContextHolder.context);
        HarmonyOsDetector.detectHarmonyOs();
    }
}
