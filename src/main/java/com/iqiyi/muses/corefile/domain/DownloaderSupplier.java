package com.iqiyi.muses.corefile.domain;

import kotlin.jvm.functions.Function0;

import ui.style.UISize;

/**
 * selector chooses what invoke builds. Any value other than 1 returns the last size.
 */
public final class DownloaderSupplier implements Function0 {
    public final int selector;

    public DownloaderSupplier(int i) {
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 1:
                return new UISize("26px", "26px", "26px", "38px");
            default:
                return new UISize("46px", "50px", "50px", "66px", "50px");
        }
    }
}
