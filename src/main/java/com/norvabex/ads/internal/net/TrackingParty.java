package com.norvabex.ads.internal.net;

/**
 * The party a tracking url belongs to (AdItem's cupid/adx/qilin tracking blocks). value() is the
 * party name TrackingUrls matches the stored url's party against ("cupid", "adx", "thirdParty").
 */
public enum TrackingParty {
    CUPID("cupid"),
    ADX("adx"),
    // No party name for it stands in the tree; nothing asks its value().
    QILIN(null),
    THIRD("thirdParty");

    private final String value;

    TrackingParty(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
