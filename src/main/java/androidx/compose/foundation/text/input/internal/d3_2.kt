/*
 * Implements one one-argument callback type for several call sites: [a] chooses the body and [b]
 * holds the object that body acts on. Values 0 to 2 pass [b] and the argument to static helpers
 * for a text field decorator node, a selection manager and a switch drawn from a float state. Any
 * other value pushes a clicked search result item into a view model's flow. [b] and the argument
 * are cast to the types the chosen body expects, so a mismatched pair throws ClassCastException.
 */
package androidx.compose.foundation.text.input.internal

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material.SwitchKt
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates

import com.iqiyi.nadou.publish.http.entity.response.MaterialSearchResponseEntity
import com.iqiyi.nadou.publish.material.search.MyWorkSearchFragment
import com.iqiyi.nadou.publish.material.search.MyWorkSearchViewModel

// Shared one-argument callback: [a] selects the body, [b] is the captured receiver.
class d3_2(@JvmField val b: Any?, @JvmField val a: Int) : Function1<Any?, Any?> {
  override operator fun invoke(p1: Any?): Any? {
    return when(a) {
    0 -> TextFieldDecoratorModifierNode.p(b as androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode, p1 as Offset)
    1 -> TextFieldSelectionManager.b(b as androidx.compose.foundation.text.selection.TextFieldSelectionManager, p1 as LayoutCoordinates)
    2 -> SwitchKt.g(b as androidx.compose.runtime.State<kotlin.Float>, p1 as DrawScope)
    else ->  {
        val itemClick = b as com.iqiyi.nadou.publish.material.search.MyWorkSearchFragment
        val item = p1 as MaterialSearchResponseEntity.UserVideoSearchResult.Item
        (itemClick.viewModelLazy.value as MyWorkSearchViewModel).mutableUserVideoItemsFlow.tryEmit(item)
        Unit
    }
    }
  }
}
