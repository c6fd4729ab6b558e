/*
 * Holds one shared StableHolder instance, created when the class loads and exposed as a public
 * constant.
 */
package app.inspector;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class StableHolder {

    @NotNull
    public final static StableHolder instance = new StableHolder();

}
