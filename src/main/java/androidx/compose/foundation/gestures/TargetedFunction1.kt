package androidx.compose.foundation.gestures

import androidx.compose.material.b
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.iqiyi.evvolio.publish.gallery.entity.AlbumEntity
import com.iqiyi.evvolio.publish.plottwist.PlotTwistActivity

internal class TargetedFunction1(val target: Any?, val index: Int) :
    (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        return when (index) {
            // Generics are erased, so this cast only checks that target is a one-argument
            // function.
            0 -> AnchoredDraggableState.Companion.g(input, target as (Any?) -> Boolean)
            1 -> b(target as String, input as SemanticsPropertyReceiver)
            else -> {
                val activity = target as PlotTwistActivity
                val entity = input as AlbumEntity
                // When albumTitle is null nothing is set, and Unit is still returned.
                activity.albumTitle?.text = entity.albumName
                Unit
            }
        }
    }
}
