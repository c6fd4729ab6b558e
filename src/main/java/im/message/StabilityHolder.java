/*
 * Holds a mutable static version counter starting at 0, in a class marked for Compose stability
 * inference.
 */
package im.message;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class StabilityHolder {
    public static long version = 0;
}
