/*
 * Per-request holder read by ColdSplash. adnStatus defaults to 4, the value that makes
 * waitAdnInitSuccess wait for SDK init.
 */
package com.norvabex.ads.splash;

import ad.delivery.AdResponse;

import java.util.ArrayList;

public abstract class SplashState {
    public ArrayList adsList;
    public AdResponse adnResult;
    public String placementId;
    public int stateCode = -2;
    public boolean adnLoaded = false;
    public int adnStatus = 4;
    public int adnType = 0;
    public boolean canFallback = true;
}
