package com.norvabex.ads;

import com.norvabex.ads.internal.common.AdSlotConfig;

import ad.delivery.AdItem;

/**
 * One ad as the splash listener receives it (CupidUtils2.toCupidAds): the parsed ad item with the
 * slot config it was delivered for.
 */
public final class CupidAd {
    public final AdItem adItem;
    public final AdSlotConfig adSlotConfig;

    public CupidAd(AdItem adItem, AdSlotConfig adSlotConfig) {
        this.adItem = adItem;
        this.adSlotConfig = adSlotConfig;
    }
}
