/*
 * Variant 0 gives a UIColor whose three values are the same int, with one boxed Integer shared by
 * the last two slots; other variants give a five-entry UISize.
 */
package ui.style;

import kotlin.jvm.functions.Function0;

public final class NeutralColorProvider implements Function0 {
    public final int variant;

    public NeutralColorProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Integer color = Integer.valueOf(-855638017);
                return new UIColor(-855638017, color, color);
            default:
                return new UISize("44px", "48px", "48px", "62px", "48px");
        }
    }
}
