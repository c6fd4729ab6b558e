/*
 * Upper-cases, with the locale in [a], the text that each change of an edit inserted or replaced,
 * and asks the keyboard for all-capital input. Equality, hashing and the string form depend only
 * on the locale.
 */
package androidx.compose.foundation.text.input

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.substring
import androidx.compose.ui.text.toUpperCase

class a_2(@JvmField val a: Locale) : InputTransformation {
    override val keyboardOptions =
        KeyboardOptions(capitalization = KeyboardCapitalization.Characters)

    override fun TextFieldBuffer.transformInput() {
        val changes = this.changes
        for (i in 0 until changes.changeCount) {
            val range = changes.getRange(i)
            changes.getOriginalRange(i)
            // A collapsed range is a pure deletion, so it has no new text to convert.
            if (range.collapsed) continue

            // Upper-case only the text inserted or replaced by this change.
            val slice = asCharSequence().substring(range)
            // The upper-cased text is written back over the same span, and locale rules can make
            // it longer than the slice.
            replace(start = range.min, end = range.max, text = slice.toUpperCase(a))
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is a_2) return false
        if (a != other.a) return false
        return true
    }

    override fun hashCode() = a.hashCode()

    override fun toString() = "InputTransformation.allCaps(locale=$a)"
}
