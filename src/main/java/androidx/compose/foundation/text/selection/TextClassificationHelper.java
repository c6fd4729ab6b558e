/*
 * Two unrelated one-call wrappers: one starts a text classification request builder for the
 * start-to-end range of a character sequence, and the other sets a view's outline spot shadow
 * colour.
 */
package androidx.compose.foundation.text.selection;

import android.view.View;
import android.view.textclassifier.TextClassification;

public final class TextClassificationHelper {
    public static TextClassification.Request.Builder createRequestBuilder(CharSequence charSequence, int start, int end) {
        return new TextClassification.Request.Builder(charSequence, start, end);
    }

    public static void setOutlineSpotShadowColor(int color, View view) {
        view.setOutlineSpotShadowColor(color);
    }
}
