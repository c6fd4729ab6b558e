/*
 * Passes the value 2 to the given edit text's setImportantForAutofill in a single call.
 */
package androidx.compose.foundation.text.selection;

import psdk.view.PE;

public final class AutofillHelper {
    public static void setNoAutofill(PE editText) {
        editText.setImportantForAutofill(2);
    }
}
