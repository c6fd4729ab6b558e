/*
 * Variant 0 builds a UIColor by applying alpha 0.08 to two base colours through
 * ColorUtils2.withAlpha, and ThemeTokens2.shadowColor wraps that variant. Other variants give
 * three equal 38px UISize entries.
 */
package ui.style;

import kotlin.jvm.functions.Function0;

import com.velreren.qyui.utils.ColorUtils2;

public final class ShadowColorProvider implements Function0 {
    public final int variant;

    public ShadowColorProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new UIColor(ColorUtils2.withAlpha(0.08f, -16777216), Integer.valueOf(ColorUtils2.withAlpha(0.08f, -1)));
            default:
                return new UISize("38px", "38px", "38px");
        }
    }
}
