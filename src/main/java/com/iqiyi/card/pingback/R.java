package com.iqiyi.card.pingback;

public final class R {

    private R() {
    }

}
