/*
 * Handles the end of a horizontal swipe on an in-app notification. It clears the drag flag, then
 * either reports a dismissal or snaps the offset back to 0. The constructor takes the threshold,
 * then dragActive, then offsetX, then the callback.
 */
package com.iqiyi.nadouai.notification;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwipeDismissRelease implements Function0<Unit> {
    public final Function2<? super InAppNotificationEvent, ? super Boolean, Unit> onDismiss;
    public final float dismissThreshold;
    public final MutableState<Boolean> dragActive;
    public final MutableState<Float> offsetX;

    public SwipeDismissRelease(float f, MutableState<Boolean> mutableState, MutableState<Float> mutableState2, Function2<? super InAppNotificationEvent, ? super Boolean, Unit> function2) {
        this.dismissThreshold = f;
        this.onDismiss = function2;
        this.dragActive = mutableState;
        this.offsetX = mutableState2;
    }

    @Override
    public final Unit invoke() {
        this.dragActive.setValue(false);
        // Dismisses when offsetX is below -dismissThreshold, or below -20 whatever the threshold
        // is. With a threshold of 100, an offset of -30 dismisses, while 15 or any positive offset
        // resets to 0.
        if (((Number)this.offsetX.getValue()).floatValue() < (-this.dismissThreshold) || (((Number)this.offsetX.getValue()).floatValue() < 0.0f && Math.abs(((Number)this.offsetX.getValue()).floatValue()) > 20.0f)) {
            this.onDismiss.invoke(InAppNotificationEvent.DISMISS, true);
        } else {
            this.offsetX.setValue((float)0.0f);
        }
        return Unit.INSTANCE;
    }
}
