/*
 * One Function0 whose invoke body is chosen by the id a and which acts on the object b given at
 * construction. Id 3 runs a wrapped Function0 and returns Unit. Id 4 builds a horizontal linear
 * gradient from a light color scheme's background colors. Every other id collects the descriptors
 * of a serializer's type parameters and passes them to tb0.w1_2.b. b must have the type the chosen
 * case casts to, or invoke throws ClassCastException.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import app.ui.theme.AppColorScheme;
import app.ui.theme.Brush2;
import app.ui.theme.LightColorScheme;
import app.ui.theme.ThemeColors;

// Shared Function0; the body to run is selected by a.
public final class n3_2 implements Function0 {
    /**
     * Fixed at construction; picks the switch branch in invoke, and any id other than 3 or 4 falls
     * to the default branch.
     */
    public final int a;
    public final Object b;

    public n3_2(Object target, int id) {
        a = id;
        b = target;
    }

    @Override
    public final Object invoke() {
        int id = this.a;
        int i = 0;
        Object target = this.b;
        switch (id) {
            case 3: {
                ((Function0) target).invoke();
                return Unit.INSTANCE;
            }
            case 4: {
                AppColorScheme scheme = (LightColorScheme) target;
                Float start = 0.0F;
                ThemeColors colors = scheme.colors;
                // Three color stops: the start color at 0, then the end color at both 0.3 and 1.0,
                // so the last 70% of the gradient is solid end color.
                List list = CollectionsKt.listOf(new Pair[]{TuplesKt.to(start, Color.box_impl(colors.background.start.value)),
                        TuplesKt.to(Float.valueOf(0.3F), Color.box_impl(colors.background.end.value)),
                        TuplesKt.to(Float.valueOf(1.0F), Color.box_impl(colors.background.end.value))});
                // x in the high 32 bits, y in the low 32 bits
                long startOffset = Offset.constructor_impl((long) Float.floatToRawIntBits(0.0F) << 32
                        | Float.floatToRawIntBits(0.0F) & 0xffffffffL);
                // Both offsets pack x into the high 32 bits and y into the low 32 bits; x goes
                // from 0 to positive infinity and y stays 0, so the gradient runs along x only.
                long endOffset = Offset.constructor_impl((long) Float.floatToRawIntBits(Float.POSITIVE_INFINITY)
                        << 32 | 0xffffffffL & Float.floatToRawIntBits(0.0F));
                return new Brush2.LinearGradient2(list, startOffset, endOffset);
            }
            default: {
                tb0.m0 serializer = ((tb0.x1_2) target).b;
                pb0.b_2[] serializers;
                ArrayList list;
                // A null serializer or a null array leaves list null, and null is what reaches
                // w1_2.b; an empty array gives an empty list instead.
                if (serializer != null && (serializers = serializer.typeParametersSerializers()) != null) {
                    int length = serializers.length;
                    list = new ArrayList<>(length);
                    int count = serializers.length;
                    // i starts at 0 from its declaration above, giving one descriptor per
                    // type-parameter serializer, in array order.
                    for (; i < count; i++) {
                        list.add(serializers[i].getDescriptor());
                    }
                } else {
                    list = null;
                }
                return tb0.w1_2.b(list);
            }
        }
    }
}
