/*
 * Reads the window insets consumed by ancestors from a modifier local, derives new insets through
 * the abstract a(), and provides the result under the same key so descendant modifiers read the
 * derived value. The result is kept in snapshot state, so readers of value see the update after
 * each onModifierLocalsUpdated call.
 */
package androidx.compose.foundation.layout

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.k_2
import androidx.compose.ui.l
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalProvider
import androidx.compose.ui.modifier.ModifierLocalReadScope
import androidx.compose.ui.modifier.ProvidableModifierLocal

@Stable
abstract class y1_2 : ModifierLocalConsumer, ModifierLocalProvider<WindowInsets> {
  final override val key: ProvidableModifierLocal<WindowInsets>
    get() = modifierLocalConsumedWindowInsets
  final override val value: WindowInsets
    get() = a.value

  /**
   * Subclasses map the insets consumed by ancestors to the insets they provide.
   */
  abstract fun a(p0: WindowInsets): WindowInsets

  final override fun onModifierLocalsUpdated(directive: ModifierLocalReadScope) {
    val insets = with(directive) { modifierLocalConsumedWindowInsets.current }
    a.value = a(insets)
  }

  @JvmField
  val a: MutableState<WindowInsets> = mutableStateOf(WindowInsets(0, 0, 0, 0))

  /**
   * The Modifier.Element operations are forwarded unchanged to l and k_2.
   */
  final override fun all(p0: Function1<Modifier.Element, Boolean>): Boolean {
    return l.a(this, p0)
  }

  final override fun any(p0: Function1<Modifier.Element, Boolean>): Boolean {
    return l.b(this, p0)
  }

  final override fun <R> foldIn(p0: R, p1: Function2<R, Modifier.Element, R>): R {
    return l.c(this, p0, p1)
  }

  final override fun <R> foldOut(p0: R, p1: Function2<Modifier.Element, R, R>): R {
    return l.d(this, p0, p1)
  }

  final override fun then(p0: Modifier): Modifier {
    return k_2.a(this, p0)
  }
}
