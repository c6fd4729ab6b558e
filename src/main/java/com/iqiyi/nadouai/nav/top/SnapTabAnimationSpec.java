/*
 * Replaces the gradual transition with a jump: both scales stay at 1.0, and the indicator offset
 * switches from 0 to a full tab width.
 */
package com.iqiyi.nadouai.nav.top;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.unit.Dp;

/** 即时切换 */
@StabilityInferred(parameters = 1)
public final class SnapTabAnimationSpec implements TabAnimationSpec {

    @Override
    public final float getStartScale(float percent) {
        return 1.0f;
    }

    @Override
    public final float getEndScale(float percent) {
        return 1.0f;
    }

    @Override
    public final float getOffset(float percent, float tabWidthPx) {
        // Progress of exactly 0.5 still yields 0.
        return percent > 0.5f ? (tabWidthPx) : ((float) (0));
    }

}
