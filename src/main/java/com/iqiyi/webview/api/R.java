package com.iqiyi.webview.api;

public final class R {
    private R() {
    }
}
