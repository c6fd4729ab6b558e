package com.velreren.fresco.all;

public final class R {
    private R() {
    }
}
