/*
 * Creates a TextClassificationContext builder from a package name and a widget type, passing both
 * through unchanged.
 */
package androidx.compose.foundation.text.selection;

import android.view.textclassifier.TextClassificationContext;

public final class TextClassificationBuilderFactory {
    public static TextClassificationContext.Builder createBuilder(String packageName, String widgetType) {
        return new TextClassificationContext.Builder(packageName, widgetType);
    }
}
