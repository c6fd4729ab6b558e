/*
 * Builds a new value on each invoke: a two-value UIColor for variant 0, or a five-entry UISize of
 * px strings for any other variant.
 */
package ui.style;

import kotlin.jvm.functions.Function0;

public final class ComponentSizeProvider implements Function0 {
    public final int variant;

    public ComponentSizeProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new UIColor(-32768, (Integer) (-26074));
            default:
                return new UISize("38px", "42px", "42px", "38px", "50px");
        }
    }
}
