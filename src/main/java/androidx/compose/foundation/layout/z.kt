/*
 * Exposes the constraints of a subcomposed measure pass as a box-with-constraints scope. Its size
 * getters convert pixel bounds to Dp with the measure scope's density, and its box alignment
 * modifiers are delegated to BoxScopeInstance. Two instances are equal when their density and
 * constraints are equal.
 */
package androidx.compose.foundation.layout

import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class z(
  b: SubcomposeMeasureScope,
  private val c: Constraints
) : BoxWithConstraintsScope, BoxScope {
  @JvmField
  val b: Density = b

  override val constraints: Constraints
    get() = c

  /**
   * An unbounded maximum maps to Dp.Infinity. Otherwise pixels are divided by the density, so 300
   * px at density 2 gives 150 dp.
   */
  override val maxWidth get() = with(b) {
    if (c.hasBoundedWidth) c.maxWidth.toDp() else Dp.Infinity
  }
  override val maxHeight get() = with(b) {
    if (c.hasBoundedHeight) c.maxHeight.toDp() else Dp.Infinity
  }
  override val minWidth get() = with(b) { c.minWidth.toDp() }
  override val minHeight get() = with(b) { c.minHeight.toDp() }

  /**
   * align and matchParentSize reuse BoxScopeInstance, so they behave as they do in a plain Box.
   */
  private val a = BoxScopeInstance

  @Stable
  override fun Modifier.align(alignment: Alignment): Modifier = with(a) {
    align(alignment)
  }

  @Stable
  override fun Modifier.matchParentSize(): Modifier = with(a) {
    matchParentSize()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is z) return false

    if (this.b != other.b) {
      return false
    }

    if (this.c != other.c) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
    var result = b.hashCode()
    result = 31 * result + c.hashCode()
    return result
  }

  override fun toString(): String {
    return "BoxWithConstraintsScopeImpl(density=$b, constraints=$c)"
  }
}
