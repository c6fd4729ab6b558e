// Stand-in for the Tencent GDT ad SDK (not served by any registry): entry point to the ad manager.
package com.qq.e.comm.managers;

public final class GDTAdSdk {
    private static final GDTAdManager MANAGER = new GDTAdManager();

    public static GDTAdManager getGDTAdManger() {
        return MANAGER;
    }
}
