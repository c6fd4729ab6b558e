/*
 * Placement block that puts the captured placeable at offset (b, c) relative to its parent.
 */
package androidx.compose.foundation.layout

import androidx.compose.ui.layout.Placeable

class y2_2(
  @JvmField val b: Int,
  @JvmField val c: Int,
  @JvmField val a: Placeable
) : Function1<Placeable.PlacementScope, Unit> {
  override fun invoke(p1: Placeable.PlacementScope) {
    with(p1) { a.place(b, c) }
  }
}
