/*
 * Lambda whose kind, set once in the constructor, decides invoke's result: 0 gives
 * FontLevel.NORMAL, 1 a new four-value UISize on each call, and any other value the boxed integer
 * 2.
 */
package com.velreren.video.qyui;

import com.velreren.video.qyui.theme.font.FontLevel;

import kotlin.jvm.functions.Function0;

import ui.style.UISize;

public final class FontLevelSupplier implements Function0 {
    public final int kind;

    public FontLevelSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FontLevel.NORMAL;
            case 1:
                return new UISize("30px", "30px", "30px", "42px");
            default: {
                return 2;
            }
        }
    }
}
