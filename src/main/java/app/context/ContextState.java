/*
 * Static, mutable holder for an app Context and a Boolean flag that may also be null.
 */
package app.context;

import android.content.Context;

import androidx.annotation.Nullable;

public final class ContextState {

    public static Context appContext;

    @Nullable
    public static Boolean enabled;
}
