/*
 * Shared holder for the live view plus observable playing, progress and repeat-count values.
 */
package app.pag

import androidx.compose.runtime.mutableStateOf
import org.libpag.PAGView

class PagState {
    @JvmField
    var pagView: PAGView? = null

    @JvmField
    val playing = mutableStateOf(true)
    @JvmField
    val progress = mutableStateOf(0F)
    @JvmField
    val repeatCount = mutableStateOf(0)
}
