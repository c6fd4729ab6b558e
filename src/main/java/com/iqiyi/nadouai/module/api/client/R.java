package com.iqiyi.nadouai.module.api.client;

public final class R {
    private R() {}
}
