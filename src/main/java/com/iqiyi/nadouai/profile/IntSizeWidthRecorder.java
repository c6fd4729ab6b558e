/*
 * A size-change callback that copies the width of a reported IntSize into widthPx. It does so only
 * while sizeReported holds false and the width is positive, and it ignores the height half of the
 * packed value.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.IntSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntSizeWidthRecorder implements Function1 {
    public final MutableState sizeReported;
    public final MutableState widthPx;

    public IntSizeWidthRecorder(MutableState sizeReported, MutableState widthPx) {
        this.sizeReported = sizeReported;
        this.widthPx = widthPx;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        IntSize size = (IntSize) obj;
        // the width: the upper 32 bits of the packed IntSize value
        if (!((Boolean) sizeReported.getValue()) && (int) (size.getPackedValue() >> 32) > 0) {
            // For example, a packed value whose upper half is 360 stores 360, while a width of 0
            // leaves widthPx alone. Nothing here sets sizeReported, so the caller decides when
            // updates stop.
            Integer num = (int) (size.getPackedValue() >> 32);
            widthPx.setValue(num);
        }
        return Unit.INSTANCE;
    }
}
