/*
 * Lambda selecting by constructor kind: 0 yields AppTheme.DARK, 1 Unit, 2 a new three-value
 * UISize, and every other kind, including 3 and negatives, a new five-value UISize.
 */
package com.velreren.video.qyui;

import com.velreren.video.qyui.theme.AppTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.style.UISize;

public final class ThemeTokenSupplier implements Function0 {
    public final int kind;

    public ThemeTokenSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AppTheme.DARK;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return new UISize("28px", "32px", "32px");
            default:
                return new UISize("48px", "52px", "52px", "66px", "60px");
        }
    }
}
