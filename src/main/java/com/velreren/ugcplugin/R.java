package com.velreren.ugcplugin;

public final class R {
    private R() {
    }
}
