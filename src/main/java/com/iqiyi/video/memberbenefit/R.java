package com.iqiyi.video.memberbenefit;

public final class R {
    private R() {
    }
}
