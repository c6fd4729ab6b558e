/*
 * Returns a value chosen by kind: Unit for kind 0, and for any other kind a new UIColor built from
 * fixed numbers.
 */
package com.iqiyi.nadouai.profile.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.style.UIColor;

public final class ConstantProvider implements Function0 {
    public final int kind;

    public ConstantProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                // The same boxed Integer is passed as both the second and the third UIColor
                // argument.
                Integer color = Integer.valueOf(654311423);
                return new UIColor(436207616, color, color);
        }
    }
}
