package com.velreren.video.kmp.core;

public final class R {
    private R() {
    }
}
