/*
 * A Function0 that builds a new value on every call, chosen by kind. Kind 1 gives a random UUID
 * string, kind 2 gives a UIColor, and any other kind gives a UISize built from five pixel strings.
 */
package androidx.compose.foundation.text.selection;

import kotlin.jvm.functions.Function0;
import kotlin.uuid.Uuid;

import ui.style.UIColor;
import ui.style.UISize;

public final class DefaultValueSupplier implements Function0 {
    public final int kind;

    public DefaultValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                // A new random identifier is made on each call, so two calls give different
                // strings.
                return Uuid.Companion.random().toString();
            case 2:
                {
                    Integer color;
                    // The first argument is Integer.MIN_VALUE, and the second and third arguments
                    // are the same boxed Integer.
                    return new UIColor(Integer.MIN_VALUE, color = Integer.valueOf(-2130706433), color);
                }
            // Every kind other than 1 or 2, including negatives, falls through to this size.
            default:
                return new UISize("30px", "34px", "34px", "30px", "42px");
        }
    }
}
