package com.iqiyi.ugc.exbean;

public final class R {
    private R() {
    }
}
