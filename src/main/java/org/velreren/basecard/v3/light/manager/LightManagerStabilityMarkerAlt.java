/*
 * Empty final class whose only content is Compose's StabilityInferred annotation with zero
 * parameters.
 */
package org.velreren.basecard.v3.light.manager;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class LightManagerStabilityMarkerAlt {}
