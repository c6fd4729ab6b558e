/*
 * Holds unsetValue, a static long starting at -1 that is not final.
 */
package app.startup2;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class LaunchTimeDefaults {

    public static long unsetValue = -1;

}
