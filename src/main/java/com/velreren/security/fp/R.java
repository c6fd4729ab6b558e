package com.velreren.security.fp;

public final class R {

    private R() {
    }

}
