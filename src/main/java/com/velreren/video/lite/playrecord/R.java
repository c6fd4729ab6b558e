package com.velreren.video.lite.playrecord;

public final class R {
    private R() {
    }
}
