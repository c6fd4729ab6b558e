/*
 * Holds two empty marker interfaces in a class carrying the Compose StabilityInferred annotation.
 */
package org.velreren.basecard.v3.viewmodel.row;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class RowStabilityInfo {

    public interface StableMarker {

    }

    public interface ScopeMarker {

    }
}
