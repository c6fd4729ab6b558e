package com.velreren.qui;

public final class R {
    private R() {
        // not instantiated
    }
}
