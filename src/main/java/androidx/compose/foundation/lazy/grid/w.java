/*
 * Builds the layout result for measured grid content. It adds the fixed extra width in c and extra
 * height in d to the content size, clamps both to the constraints in b, and calls layout on the
 * measure scope in a with no alignment lines and the caller's placement block.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope;
import androidx.compose.ui.layout.AlignmentLine;
import androidx.compose.ui.unit.ConstraintsKt;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class w implements Function3 {
    public final LazyLayoutMeasureScope a;
    public final long b;
    public final int c;
    public final int d;

    public w(LazyLayoutMeasureScope measureScope, long constraints, int xOffset, int yOffset) {
        this.a = measureScope;
        this.b = constraints;
        this.c = xOffset;
        this.d = yOffset;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object width, Object height, Object placement) {
        int widthValue = (Integer) width;
        int heightValue = (Integer) height;
        Function1 placementBlock = (Function1) placement;
        // The clamp keeps the result inside the constraints. With content width 300, c = 16 and a
        // maximum width of 310, the sum 316 is cut to 310.
        int constrainedWidth = ConstraintsKt.constrainWidth_K40F9xA(this.b, widthValue + this.c);
        int constrainedHeight = ConstraintsKt.constrainHeight_K40F9xA(this.b, heightValue + this.d);
        Map<AlignmentLine, Integer> alignmentLines = MapsKt.emptyMap();
        return this.a.layout(constrainedWidth, constrainedHeight, alignmentLines, placementBlock);
    }
}
