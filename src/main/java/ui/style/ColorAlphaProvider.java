/*
 * Supplies a UIColor chosen by variant. Variant 0 derives both of its values by applying alpha
 * 0.04 through ColorUtils2.withAlpha, and every other variant returns a fixed three-value UIColor.
 */
package ui.style;

import kotlin.jvm.functions.Function0;

import com.velreren.qyui.utils.ColorUtils2;

public final class ColorAlphaProvider implements Function0 {
    public final int variant;

    public ColorAlphaProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new UIColor(ColorUtils2.withAlpha(0.04f, -16777216), Integer.valueOf(ColorUtils2.withAlpha(0.04f, -1)));
            default:
                return new UIColor(436207616, Integer.valueOf(654311423), Integer.valueOf(-1073741825));
        }
    }
}
