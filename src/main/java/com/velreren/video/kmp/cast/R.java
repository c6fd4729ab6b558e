package com.velreren.video.kmp.cast;

public final class R {
    private R() {
    }
}
