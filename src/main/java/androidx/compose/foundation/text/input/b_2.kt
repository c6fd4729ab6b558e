/*
 * Chains two input transformations: each edit runs through [a] and then [b] on the same buffer,
 * and semantics are applied in the same order. Equality and hashing cover both parts and the
 * merged keyboard options.
 */
package androidx.compose.foundation.text.input

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class b_2(
    @JvmField val a: InputTransformation,
    @JvmField val b: InputTransformation,
) : InputTransformation {
    override fun TextFieldBuffer.transformInput() {
        with(a) { transformInput() }
        with(b) { transformInput() }
    }

    override fun SemanticsPropertyReceiver.applySemantics() {
        with(a) { applySemantics() }
        with(b) { applySemantics() }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as b_2
        if (a != other.a) return false
        if (b != other.b) return false
        if (keyboardOptions != other.keyboardOptions) return false
        return true
    }

    override fun hashCode() =
        ((a.hashCode() * 31 + b.hashCode()) * 32) + (keyboardOptions?.hashCode() ?: 0)

    /**
     * Options from [b] take precedence. Any value [b] leaves unspecified comes from [a], and if
     * [b] has no options, [a]'s options are used, which may be null.
     */
    override val keyboardOptions: KeyboardOptions?
        get() = b.keyboardOptions?.fillUnspecifiedValuesWith(a.keyboardOptions)
            ?: a.keyboardOptions

    override fun toString(): String = "$a.then($b)"
}
