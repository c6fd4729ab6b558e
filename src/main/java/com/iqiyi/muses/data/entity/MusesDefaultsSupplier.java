/*
 * Returns a value picked by selector on each invoke: 0 an empty MusesRequestBody from
 * createEmptyBody, 1 throws IllegalStateException reporting LocalTypography as not present, 2 a
 * four-part UISize, and any other value a five-part UISize.
 */
package com.iqiyi.muses.data.entity;

import ui.style.UISize;

import kotlin.jvm.functions.Function0;

public final class MusesDefaultsSupplier implements Function0 {
    public final int selector;

    public MusesDefaultsSupplier(int i) {
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return MusesRequestBody.Companion.createEmptyBody();
            case 1:
                throw new IllegalStateException("CompositionLocal LocalTypography not present");
            case 2:
                return new UISize("30px", "34px", "38px", "42px");
            default:
                return new UISize("30px", "34px", "38px", "30px", "42px");
        }
    }
}
