/*
 * Kotlin callback that turns the activity's arrow view to match an expanded flag: 180 degrees when
 * true, 0 when false, and no change when the arrow is null. Returns Unit in each case.
 */
package com.iqiyi.evvolio.publish.face;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RotationArrowFunction implements Function1 {
    public final ChangeFaceActivity activity;

    public RotationArrowFunction(ChangeFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p0) {
        boolean expanded = ((Boolean) p0).booleanValue();
        View arrow = this.activity.arrow;
        if (arrow != null) {
            float angle = expanded ? 180.0f : 0.0f;
            arrow.setRotation(angle);
        }
        return Unit.INSTANCE;
    }
}
