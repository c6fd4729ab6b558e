/*
 * Counts the values a Compose PreviewParameterProvider yields by walking its whole sequence;
 * countAllValues just forwards to countValues.
 */
package preview;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

import kotlin.sequences.SequencesKt;

public final class PreviewProviderUtils {

    public static int countAllValues(PreviewParameterProvider<?> previewParameterProvider) {
        return countValues(previewParameterProvider);
    }

    public static int countValues(PreviewParameterProvider<?> previewParameterProvider) {
        // Each call iterates the sequence from the start, so cost is linear in the number of
        // values and an infinite sequence never returns.
        return SequencesKt.count(previewParameterProvider.getValues());
    }
}
