/*
 * Immutable wrapper around one non-null Context. SharedContextHolder creates it with the
 * application context where one exists.
 */
package app.context;

import android.content.Context;

import androidx.annotation.NonNull;

public final class ContextHolder {
    @NonNull
    public final Context context;

    public ContextHolder(@NonNull final Context context) {
        this.context = context;
    }
}
