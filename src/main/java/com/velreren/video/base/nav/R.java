package com.velreren.video.base.nav;

public final class R {
    private R() {
    }
}
