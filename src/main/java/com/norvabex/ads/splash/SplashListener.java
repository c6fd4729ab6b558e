/*
 * Receives splash results. The terminal methods call onSplashSuccess or onSplashError, and
 * onSplashReady passes the map filled by tryUseCache or by a load callback.
 */
package com.norvabex.ads.splash;

import ad.delivery.AdResponse;

import com.norvabex.ads.internal.common.AdSlotConfig;

import java.util.ArrayList;
import java.util.Map;

public interface SplashListener {

    void onSplashReady(Map<Integer, String> map);

    void onSplashSuccess(ArrayList arrayList, int i, AdResponse adResponse, AdSlotConfig adSlotConfig);

    void onSplashError(int errorCode, int sessionId, int delay, AdResponse adResponse, AdSlotConfig adSlotConfig);
}
