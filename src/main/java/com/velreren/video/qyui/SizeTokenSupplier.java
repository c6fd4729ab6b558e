/*
 * Lambda whose constructor kind selects invoke's result: 0 returns the shared default
 * FontTypographyMapper from FontTokenProvider, 1 a new three-value UISize, and any other kind the
 * boxed integer 4.
 */
package com.velreren.video.qyui;

import kotlin.jvm.functions.Function0;

import ui.style.UISize;

public final class SizeTokenSupplier implements Function0 {
    public final int kind;

    public SizeTokenSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FontTokenProvider.FontTokenProviderHolder.defaultProvider;
            case 1:
                return new UISize("30px", "30px", "30px");
            default: {
                return 4;
            }
        }
    }
}
