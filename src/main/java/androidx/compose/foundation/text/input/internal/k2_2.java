/*
 * Clears the hint locales of an EditorInfo by setting them to null.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.inputmethod.EditorInfo;

public final class k2_2 {
    public static void a(EditorInfo ei) {
        ei.hintLocales = null;
    }
}
