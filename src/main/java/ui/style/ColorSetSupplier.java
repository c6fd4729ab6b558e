/*
 * Returns either the plain string "44px" when kind is 0 or a newly built UIColor for any other
 * kind.
 */
package ui.style;

import kotlin.jvm.functions.Function0;

public final class ColorSetSupplier implements Function0 {
    public final int kind;

    public ColorSetSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "44px";
            default:
                // One boxed Integer fills both trailing UIColor arguments.
                Integer darkColor = Integer.valueOf(-14078925);
                return new UIColor(-1775376, darkColor, darkColor);
        }
    }
}
