/*
 * Implements the density and font-scale conversions of TextAutoSizeLayoutScope by forwarding each
 * one, with this scope as receiver, to DpConverter or LayerScopeLongProvider. Every override is
 * final, so subclasses supply only what the interface still leaves abstract and cannot change how
 * values are converted.
 */
package androidx.compose.foundation.text.modifiers

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.DpRect
import density.DpConverter
import density.LayerScopeLongProvider

/**
 * Only toDp_GaN1DYA and toSp_0xMU5do go through LayerScopeLongProvider's font-scaled helpers. All
 * other conversions, including the Int and Float overloads of toSp and toDp, go through
 * DpConverter.
 */
public abstract class SimpleTextAutoSizeLayoutScope : TextAutoSizeLayoutScope {
    final override fun roundToPx__R2X_6o(value: Long): Int = DpConverter.roundToPxLong(this, value)

    final override fun roundToPx_0680j_4(value: Float): Int = DpConverter.roundToPxFloat(this, value)

    /**
     * The Long-to-Dp path is font-scaled, unlike the Int and Float toDp overloads below. Keep it
     * paired with toSp_0xMU5do so that converting there and back uses the same helper family.
     */
    final override fun toDp_GaN1DYA(value: Long): Float = LayerScopeLongProvider.fontScaledToDp(this, value)

    final override fun toDp_u2uoSUM(value: Int): Float = DpConverter.toDpInt(this, value)

    final override fun toDp_u2uoSUM_2(value: Float): Float = DpConverter.toDpFloat(this, value)

    final override fun toDpSize_k_rfVVM(value: Long): Long = DpConverter.toDpSize(this, value)

    final override fun toPx__R2X_6o(value: Long): Float = DpConverter.toPxLong(this, value)

    final override fun toPx_0680j_4(value: Float): Float = DpConverter.toPxFloat(this, value)

    final override fun toRect(rect: DpRect): Rect = DpConverter.toRect(this, rect)

    final override fun toSize_XkaWNTQ(value: Long): Long = DpConverter.toSize(this, value)

    final override fun toSp_0xMU5do(value: Float): Long = LayerScopeLongProvider.fontScaledToSp(this, value)

    final override fun toSp_kPz2Gy4(value: Int): Long = DpConverter.toSpInt(this, value)

    final override fun toSp_kPz2Gy4_2(value: Float): Long = DpConverter.toSpFloat(this, value)
}
