package com.iqiyi.paopao.pplint;

public final class R {
    private R() {}
}
