/*
 * A one-argument function selected by a: code 2 runs the captured no-argument function, and code 6
 * hands the argument to the fragment's shared view model. Any other code places the captured
 * Placeable at (0, 0) without right-to-left mirroring, and every path returns Unit.
 */
package androidx.compose.foundation

import androidx.compose.ui.layout.Placeable
import com.iqiyi.evvolio.publish.http.entity.response.MyWorkResponseEntity
import com.iqiyi.evvolio.publish.material.mywork.MyWorkFragment

class j2_2(
    val b: Any?,
    val a: Int
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        return when (this.a) {
            2     -> {
                (this.b as Function0<*>).invoke()
                Unit
            }
            6     -> {
                val viewModel =
                    (this.b as MyWorkFragment).run { sharedViewModelLazy.value }
                // tryEmit does not suspend, and its success flag is dropped.
                viewModel.publicMyWorkItemEvents.tryEmit(p1 as MyWorkResponseEntity.Item)
                Unit
            }
            else -> {
                val placeable = this.b as Placeable
                with(p1 as Placeable.PlacementScope) {
                    placeable.place(0, 0)
                }
                Unit
            }
        }
    }
}
