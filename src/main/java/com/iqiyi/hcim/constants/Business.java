package com.iqiyi.hcim.constants;

/**
 * The IM businesses the SDK serves; domain() is the business's service domain name, as the config
 * names it (HCConfig.business / serviceName).
 */
public enum Business {
    paopao("paopao"),
    hotchat("hotchat");

    private final String domain;

    Business(String domain) {
        this.domain = domain;
    }

    public String domain() {
        return domain;
    }

    /** The business a config value names (by name or domain); null for any other value. */
    public static Business nameOf(String business) {
        for (Business b : values()) {
            if (b.name().equals(business) || b.domain.equals(business)) {
                return b;
            }
        }
        return null;
    }
}
