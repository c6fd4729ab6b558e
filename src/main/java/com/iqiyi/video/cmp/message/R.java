package com.iqiyi.video.cmp.message;

public final class R {
    private R() {
    }
}
