/*
 * A two-argument callback that writes its first Float into widthState and its second into
 * heightState, so a single measured-size report updates both Compose states.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.MutableFloatState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatStatePairUpdater implements Function2 {
    public final MutableFloatState widthState;
    public final MutableFloatState heightState;

    public FloatStatePairUpdater(MutableFloatState widthState, MutableFloatState heightState) {
        this.widthState = widthState;
        this.heightState = heightState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object widthArg, Object heightArg) {
        // Both unboxing casts run before either state is written, so a null or non-Float argument
        // throws with neither state changed.
        float width = (Float) widthArg;
        float height = (Float) heightArg;
        widthState.setFloatValue(width);
        heightState.setFloatValue(height);
        return Unit.INSTANCE;
    }
}
