/*
 * Returns either a fixed UISize or a mutable ArrayList built by splitting a string on commas.
 */
package androidx.compose.foundation.gestures;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import ui.style.UISize;

public final class GestureListSupplier implements Function0 {
    public final int kind;

    public GestureListSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Only kind 2 builds the list; kinds 0, 1 and every other value get the UISize.
            case 2:
                ArrayList arrayList = new ArrayList();
                List parts = StringsKt.split("", new String[]{","}, false, 0);
                if (parts != null) {
                    // Copying the parts into a new ArrayList gives the caller a list it can
                    // modify.
                    arrayList.addAll(parts);
                }
                return arrayList;
            default:
                return new UISize("34px", "38px", "42px", "46px", "46px");
        }
    }
}
