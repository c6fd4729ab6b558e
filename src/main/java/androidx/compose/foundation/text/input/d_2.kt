/*
 * Runs a user function over the previous and current text of each edit, then applies the text it
 * returns to the buffer.
 */
package androidx.compose.foundation.text.input

class d_2(
    @JvmField val a: (CharSequence, CharSequence) -> CharSequence,
) : InputTransformation {
    override fun TextFieldBuffer.transformInput() {
        val originalValue = this.originalValue
        val newValue = toTextFieldCharSequence()
        val result = a(originalValue, newValue)

        // Identity, not equality, picks the case. Returning the exact new value keeps the edit,
        // and returning the exact original undoes it. Any other sequence, even an equal copy, goes
        // to setTextIfChanged.
        when {
            // no changes
            result === newValue -> return
            // transformation returned the original value
            result === originalValue -> revertAllChanges()
            // regular string changes
            else -> setTextIfChanged(result)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is d_2) return false
        if (a != other.a) return false
        return true
    }

    override fun hashCode() = a.hashCode()

    override fun toString() =
        "InputTransformation.byValue(transformation=$a)"
}
