/*
 * Sizing data passed per ad type into container-size updates. It has no fields, so its string form
 * is fixed text: default size off and zero for every dimension.
 */
package com.iqiyi.video.qyplayersdk.cupid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdContainerData {

    @NonNull
    @Override
    public final String toString() {
        return "[AdContainerData] useDefaultSize=false; parentWidth=0.0; parentHeight=0.0; basePointXCoordinate=0.0; basePointYCoordinate=0.0; safeHeightForOverlayAd=0.0";
    }

    // No two instances are ever considered equal.
    @Override
    public final boolean equals(@Nullable Object objectToCompare) {
        return false;
    }
}
