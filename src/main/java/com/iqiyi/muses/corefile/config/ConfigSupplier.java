package com.iqiyi.muses.corefile.config;

import app.theme.colors.ThemeTokenProvider;

import ui.style.UISize;

import kotlin.jvm.functions.Function0;

/**
 * selector chooses what invoke builds. Any value other than 1 or 2, including negatives,
 * returns the last size.
 */
public final class ConfigSupplier implements Function0 {
    public final int selector;

    public ConfigSupplier(int i) {
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 1:
                return new ThemeTokenProvider();
            case 2:
                return new UISize("24px", "28px", "28px", "36px");
            default:
                return new UISize("30px", "34px", "34px", "30px", "34px");
        }
    }
}
