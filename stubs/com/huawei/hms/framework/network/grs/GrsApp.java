// Stand-in for the Huawei GRS SDK (not served by any registry): no GRS brand is configured, so the
// brand prefix of GRS asset paths is empty.
package com.huawei.hms.framework.network.grs;

public final class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /** The brand folder followed by separator; empty, as no brand is configured. */
    public String getBrand(String separator) {
        return "";
    }
}
