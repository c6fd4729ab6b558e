package com.velreren.emotion.exbean;

public final class R {
    private R() {
    }

}
