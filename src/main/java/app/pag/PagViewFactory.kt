/*
 * Builds a PAGView for AndroidView from a path and a PagState. It applies the stored repeat count,
 * progress and play state, then attaches a listener that reports back into the state. A second
 * class adds the key and value elements of a map-entry descriptor.
 */
package app.pag

import android.content.Context
import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import org.libpag.PAGView

class PagViewFactory : (Context) -> PAGView {

    private val path: String
    private val state: PagState

    constructor(path: String, state: PagState) {
        this.path = path
        this.state = state
    }

    override fun invoke(context: Context): PAGView {
        val pagView = PAGView(context)
        pagView.setPath(path)
        // Repeat count and progress are set before play, so playback starts from the stored
        // position. The view is stored in the state so the lifecycle observer can reach it.
        Snapshot.withoutReadObservation {
            pagView.setRepeatCount(state.repeatCount.value)
            pagView.setProgress(state.progress.value.toDouble())
            state.pagView = pagView
            if (state.playing.value) {
                pagView.play()
            } else {
                pagView.pause()
            }
        }
        pagView.addListener(PagAnimationListener(state))
        return pagView
    }
}

/** Adds the "key" and "value" elements of a map entry descriptor. */
class MapEntryDescriptorInit(
    private val keySerializer: KSerializer<*>,
    private val valueSerializer: KSerializer<*>,
) : (ClassSerialDescriptorBuilder) -> Unit {

    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        builder.element("key", keySerializer.descriptor)
        builder.element("value", valueSerializer.descriptor)
    }
}
