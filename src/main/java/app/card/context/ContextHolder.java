package app.card.context;

import android.content.Context;

/**
 * Mutable holder. context is null until something assigns it.
 */
public final class ContextHolder {
    public Context context;
}
