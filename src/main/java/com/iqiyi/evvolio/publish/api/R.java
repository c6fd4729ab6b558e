package com.iqiyi.evvolio.publish.api;

public final class R {
    private R() {}
}
