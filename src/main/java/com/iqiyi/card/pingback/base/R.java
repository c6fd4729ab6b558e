package com.iqiyi.card.pingback.base;

public final class R {
    private R() {
    }
}
