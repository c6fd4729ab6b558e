/*
 * Holds a global, nullable HostAdapterProvider, preset to a DefaultProvider.
 */
package app.contextexecutor;

import androidx.annotation.Nullable;

public final class ExecutorHolder {
    @Nullable
    public static HostAdapterProvider provider = new DefaultProvider() ;
}
