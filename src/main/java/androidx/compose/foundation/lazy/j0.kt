/*
 * Placement block chosen by the tag a. Case 0 and the default both place b at the origin, while
 * case 1 delegates placement and returns its result.
 */
package androidx.compose.foundation.lazy

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.ui.layout.Placeable

class j0(@JvmField val a: Int, @JvmField val b: Placeable) : Function1<Placeable.PlacementScope, Any> {
  override fun invoke(p1: Placeable.PlacementScope): Any {
    when (a) {
      0 -> with(p1) { b.place(0, 0) }
      1 -> return TextAnnotatedStringNode.b(b, p1)
      else -> with(p1) { b.place(0, 0) }
    }
    return Unit
  }
}
