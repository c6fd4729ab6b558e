/*
 * Variant 0 yields a three-value UIColor built through explicit Integer casts; every other variant
 * yields a five-entry UISize running from 42px to 58px.
 */
package ui.style;

import kotlin.jvm.functions.Function0;

public final class OverlayColorProvider implements Function0 {
    public final int variant;

    public OverlayColorProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new UIColor(-436207616, (Integer) (-419430401), (Integer) (-1));
            default:
                return new UISize("42px", "46px", "46px", "58px", "46px");
        }
    }
}
