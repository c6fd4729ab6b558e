/*
 * Returns Context.BindServiceFlags built from the raw flag bits 513 through BindServiceFlags.of.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.Context;

public final class x0_2 {
    public static Context.BindServiceFlags a() {
        return Context.BindServiceFlags.of(513L);
    }
}
