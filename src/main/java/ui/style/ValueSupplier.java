/*
 * Returns the string "40px" for kind 0 and, for any other kind, a new UIColor whose two trailing
 * colors are white at 0.08 alpha, computed on each call.
 */
package ui.style;

import com.velreren.qyui.utils.ColorUtils2;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    public final int kind;

    public ValueSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // kind is final, so a given instance always takes the same branch.
        switch (this.kind) {
            case 0:
                return "40px";
            default:
                // -657156 is 0xFFF5F8FC, the same as getGloColorLightGrayBlue5(), and -1 is opaque white.
                return new UIColor(-657156, Integer.valueOf(ColorUtils2.withAlpha(0.08f, -1)), Integer.valueOf(ColorUtils2.withAlpha(0.08f, -1)));
        }
    }
}
