package androidx.compose.foundation

import androidx.compose.foundation.layout.FlowLayoutOverflowState
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalWideNavigationRailDialogWrapper
import androidx.compose.runtime.saveable.MapSaverKt
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.iqiyi.evvolio.publish.http.entity.response.MyWorkResponseEntity
import com.iqiyi.evvolio.publish.material.mywork.MyWorkFragment

class j2_2(
    val b: Any?,
    val a: Int
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        return when (this.a) {
            // p1 is the scroll delta, as a Float.
            0     -> ScrollState.a(this.b as ScrollState, p1 as Float)
            1     -> FlowRowOverflow.b(this.b as Function3<*, *, *, *>, p1 as FlowLayoutOverflowState)
            2     -> {
                (this.b as Function0<*>).invoke()
                Unit
            }
            3     -> BottomSheetDefaults.a(this.b as String, p1 as SemanticsPropertyReceiver)
            4     -> {
                val composeDialogWrapper = this.b as ModalWideNavigationRailDialogWrapper
                // A back press dismisses only when shouldDismissOnBackPress allows it. Otherwise
                // it does nothing.
                if (
                    composeDialogWrapper.b.shouldDismissOnBackPress
                ) {
                    composeDialogWrapper.a.invoke()
                }
                Unit
            }
            5     -> MapSaverKt.b(p1 as List<*>, this.b as Function1<*, *>)
            6     -> {
                val viewModel =
                    (this.b as MyWorkFragment).run { sharedViewModelLazy.value }
                // The Boolean returned by tryEmit is ignored.
                viewModel.myWorkItemEvents.tryEmit(p1 as MyWorkResponseEntity.Item)
                Unit
            }
            else -> {
                val placeable = this.b as Placeable
                with(p1 as Placeable.PlacementScope) {
                    // place, unlike placeRelative, does not mirror x in right-to-left layouts.
                    placeable.place(0, 0)
                }
                Unit
            }
        }
    }
}
