/*
 * Shows an album's name in a plot-twist activity's title view, and because the when has only an
 * else branch, every index takes this path.
 */
package androidx.compose.foundation.gestures

import com.iqiyi.evvolio.publish.gallery.entity.AlbumEntity
import com.iqiyi.evvolio.publish.plottwist.PlotTwistActivity

internal class TargetedFunction1(val target: Any?, val index: Int) :
    (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        return when (index) {
            else -> {
                val activity = target as PlotTwistActivity
                val entity = input as AlbumEntity
                // If albumTitle is null, the safe call skips the assignment.
                activity.albumTitle?.text = entity.albumName
                Unit
            }
        }
    }
}
