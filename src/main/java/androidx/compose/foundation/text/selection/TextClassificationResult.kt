/*
 * Value holder pairing a piece of text and a selected range with the TextClassification produced
 * for it. Equality, hash code and string form are all built from these three properties.
 */
package androidx.compose.foundation.text.selection

import android.view.textclassifier.TextClassification
import androidx.compose.ui.text.TextRange

public class TextClassificationResult(
    public val text: CharSequence,
    public val selection: TextRange,
    public val textClassification: TextClassification
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TextClassificationResult) {
            return false
        }
        // Text equality uses the CharSequence's own equals. Two different CharSequence types with
        // the same characters may therefore compare unequal.
        if (!(text == other.text)) {
            return false
        }
        if (!(selection == other.selection)) {
            return false
        }
        if (!(textClassification == other.textClassification)) {
            return false
        }
        return true
    }

    /**
     * Combines the three hashes in the order equals compares them, so equal results hash alike.
     * With hashes 1, 2 and 3, the result is (1·31+2)·31+3 = 1026.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + selection.hashCode()
        result = 31 * result + textClassification.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextClassificationResult(text=" +
            text +
            ", selection=" +
            selection.toString() +
            ", textClassification=" +
            textClassification +
            ")"
    }
}
