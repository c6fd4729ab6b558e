/*
 * Empty, stateless class that only carries Compose's inferred-stability annotation.
 */
package pingback.logging;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ComposeStability {

    public ComposeStability() {
    }

}
