/*
 * Static helper that calls InputMethodManager.acceptStylusHandwritingDelegation for the given
 * view.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class o_2 {
    public static void a(InputMethodManager inputMethodManager, View view) {
        inputMethodManager.acceptStylusHandwritingDelegation(view);
    }
}
