package com.velreren.knet;

public final class R {
    private R() {
    }
}
