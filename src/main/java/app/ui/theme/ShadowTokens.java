/*
 * Holds one shared instance, created once when the class is initialized and exposed as INSTANCE.
 */
package app.ui.theme;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class ShadowTokens {

    @NotNull
    public static final ShadowTokens INSTANCE;

    static {
        INSTANCE = new ShadowTokens();
    }
}
