/*
 * Supplies a style value on each invoke, chosen by the kind fixed at construction: kind 0 builds a
 * UiShadow, and every other kind builds a UIColor.
 */
package ui.style;

import com.velreren.qyui.style.unit.Sizing;
import com.velreren.qyui.utils.ColorUtils2;

import kotlin.jvm.functions.Function0;

public final class BorderSupplier implements Function0 {
    public final int kind;

    public BorderSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                // A new shadow is built on each call, with its size taken from Sizing for "2px"
                // and its color computed through ColorUtils2.withAlpha.
                return new UiShadow(Sizing.Companion.obtain("2px").getSize(), ColorUtils2.withAlpha(0.3f, -16777216));
            default:
                Integer darkColor = Integer.valueOf(452984831);
                return new UIColor(436207616, darkColor, darkColor);
        }
    }
}
