/*
 * Lazily creates one process-wide ContextHolder under the singleton's lock. The first caller
 * decides which context is kept, and the contexts passed by later callers are ignored.
 */
package app.context;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SharedContextHolder {
    public static final SharedContextHolder instance = new SharedContextHolder();
    @Nullable
    public ContextHolder contextHolder = null;

    @NonNull
    public static ContextHolder get(@NonNull final Context context) {
        final ContextHolder holder;
        // Both the null check and the read happen under this lock, so concurrent first calls still
        // create only one holder.
        synchronized (instance) {
            if (instance.contextHolder == null) {
                final Context useContext;
                // Prefers the application context and falls back to the given context when
                // getApplicationContext returns null.
                if (context.getApplicationContext() != null) {
                    useContext = context.getApplicationContext();
                } else {
                    useContext = context;
                }
                instance.contextHolder = new ContextHolder(useContext);
            }
            holder = instance.contextHolder;
        }
        return holder;
    }
}
