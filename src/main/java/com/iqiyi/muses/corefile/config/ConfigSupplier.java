package com.iqiyi.muses.corefile.config;

import app.theme.colors.ThemeTokenProvider;

import ui.style.UISize;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * selector chooses what invoke builds. Any value other than 0, 1 or 2, including negatives,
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
            case 0:
                Lazy lazy = SoConfigKt.allSoList;
                // A new list is built on every call, and the entries stay in the order listed.
                return CollectionsKt.listOf(So.VIDEO_AR_SDK, So.VIDEO_AR_RENDER, So.RENDER_ALGORITHM, So.RENDER_HEIR_3D, So.RENDER_RENDER_3D, So.RENDER_PHYSICS);
            case 1:
                return new ThemeTokenProvider();
            case 2:
                return new UISize("24px", "28px", "28px", "36px");
            default:
                return new UISize("30px", "34px", "34px", "30px", "34px");
        }
    }
}
