/*
 * Variant 0 returns "60px" after loading ThemeTokens2 by reading its shadowColor field; any other
 * variant returns a two-value UIColor. Each invoke builds its result anew, so any caching is left
 * to a Lazy that wraps this provider.
 */
package ui.style;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class SixtyPixelProvider implements Function0 {
    public final int variant;

    public SixtyPixelProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // reading the field initialises the token holder
                Lazy lazy = ThemeTokens2.shadowColor;
                return "60px";
            default:
                return new UIColor(-854534, (Integer) (-16777216));
        }
    }
}
