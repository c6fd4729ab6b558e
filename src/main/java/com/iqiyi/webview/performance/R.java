package com.iqiyi.webview.performance;

public final class R {
    private R() {}
}
