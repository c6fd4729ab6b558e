package com.iqiyi.video.qyplayersdk.lanmevia;

public final class R {
    private R() {
    }
}
