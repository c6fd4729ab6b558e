/*
 * Lambda that picks its result by the kind given at construction: kind 0 throws
 * IllegalStateException on every invoke, 1 builds a new four-value UISize, and any other kind
 * returns the boxed integer 6.
 */
package com.velreren.video.qyui;

import kotlin.jvm.functions.Function0;

import ui.style.UISize;

public final class SpacingTokenSupplier implements Function0 {
    public final int kind;

    public SpacingTokenSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                throw new IllegalStateException("No Activity provided");
            case 1:
                return new UISize("30px", "34px", "34px", "42px");
            default: {
                return 6;
            }
        }
    }
}
