/*
 * Sets the hint locales of an EditorInfo to the given list. It is the counterpart of the
 * null-setting helper in k2_2.
 */
package androidx.compose.foundation.text.input.internal;

import android.os.LocaleList;
import android.view.inputmethod.EditorInfo;

public final class l2_2 {
    public static void a(EditorInfo ei, LocaleList localeList) {
        ei.hintLocales = localeList;
    }
}
