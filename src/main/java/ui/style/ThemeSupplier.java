/*
 * Builds a value on each invoke according to the kind set at construction: kinds 0 and 1 give new
 * two-argument UIColors, and any other kind returns the shared ThemeResolver.INSTANCE.
 */
package ui.style;

import com.velreren.qyui.utils.ColorUtils2;

import kotlin.jvm.functions.Function0;

import ui.theme.ThemeResolver;

public final class ThemeSupplier implements Function0 {
    public final int kind;

    public ThemeSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The second color is computed at call time by applying alpha 0.1 through
                // ColorUtils2.withAlpha.
                return new UIColor(-198931, Integer.valueOf(ColorUtils2.withAlpha(0.1f, -3302054)));
            case 1:
                return new UIColor(-865647, Integer.valueOf(-1919368));
            default:
                return ThemeResolver.INSTANCE;
        }
    }
}
