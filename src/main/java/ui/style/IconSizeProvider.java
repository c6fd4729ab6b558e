/*
 * Supplies icon sizes as UISize: three equal 26px entries for variant 0, otherwise five px entries
 * ranging from 46px to 66px.
 */
package ui.style;

import kotlin.jvm.functions.Function0;

public final class IconSizeProvider implements Function0 {
    public final int variant;

    public IconSizeProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new UISize("26px", "26px", "26px");
            default:
                return new UISize("46px", "50px", "50px", "66px", "58px");
        }
    }
}
