/*
 * Holds static bridges for LazyItemScope item modifiers. c to f fill in default arguments from a
 * bitmask, then call the scope's animateItem or fillParentMax* modifier. Each of them throws when
 * the trailing marker is non-null. a and b return the modifier as given.
 */
package androidx.compose.foundation.lazy

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset

object h_2 {
  @JvmStatic
  fun a(
    scope: LazyItemScope?,
    modifier: Modifier,
    spec: FiniteAnimationSpec<Float>?,
    spec1: FiniteAnimationSpec<IntOffset>?,
    spec2: FiniteAnimationSpec<Float>?
  ): Modifier = modifier

  @JvmStatic
  fun b(
    scope: LazyItemScope?,
    modifier: Modifier,
    spec: FiniteAnimationSpec<Float>?,
    spec1: FiniteAnimationSpec<IntOffset>?,
    spec2: FiniteAnimationSpec<Float>?
  ): Modifier = a(scope, modifier, spec, spec1, spec2)

  // Bit i of the mask selects the default for the i-th spec
  @JvmStatic
  fun c(
    scope: LazyItemScope,
    modifier: Modifier,
    spec: FiniteAnimationSpec<Float>?,
    spec1: FiniteAnimationSpec<IntOffset>?,
    spec2: FiniteAnimationSpec<Float>?,
    i: Int,
    o: Any?
  ): Modifier {
    if (o != null) {
      throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: animateItem")
    }
    return with(scope) {
      // For i = 5, the first and third specs become springs with stiffness 400 and the passed
      // spec1 is kept. A selected default replaces even a non-null argument.
      modifier.animateItem(
        if ((i and 1) != 0) spring<Float>(stiffness = 400.0f) else spec,
        if ((i and 2) != 0) spring(stiffness = 400.0f, visibilityThreshold = IntOffset.VisibilityThreshold) else spec1,
        if ((i and 4) != 0) spring<Float>(stiffness = 400.0f) else spec2
      )
    }
  }

  @JvmStatic
  fun d(scope: LazyItemScope, modifier: Modifier, f: Float, i: Int, o: Any?): Modifier {
    if (o != null) {
      throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fillParentMaxHeight")
    }
    // With bit 0 set, the fraction becomes 1.0f and fills the parent's full height. With i = 0, f
    // is used as passed, so 0.5f gives half.
    return with(scope) { modifier.fillParentMaxHeight(if ((i and 1) != 0) 1.0f else f) }
  }

  @JvmStatic
  fun e(scope: LazyItemScope, modifier: Modifier, f: Float, i: Int, o: Any?): Modifier {
    if (o != null) {
      throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fillParentMaxSize")
    }
    // Same mask rule as d, applied to both width and height.
    return with(scope) { modifier.fillParentMaxSize(if ((i and 1) != 0) 1.0f else f) }
  }

  @JvmStatic
  fun f(scope: LazyItemScope, modifier: Modifier, f: Float, i: Int, o: Any?): Modifier {
    if (o != null) {
      throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fillParentMaxWidth")
    }
    return with(scope) { modifier.fillParentMaxWidth(if ((i and 1) != 0) 1.0f else f) }
  }
}
