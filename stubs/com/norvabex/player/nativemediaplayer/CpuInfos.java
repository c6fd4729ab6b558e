// Stand-in for the native player engine (not served by any registry): CPU facts the core
// reads. The core's library is not installed here, so the query fails as a missing native
// library does (callers catch UnsatisfiedLinkError).
package com.norvabex.player.nativemediaplayer;

public final class CpuInfos {

    private CpuInfos() {
    }

    public static String GetPlatform() {
        throw new UnsatisfiedLinkError("player core not installed");
    }
}
