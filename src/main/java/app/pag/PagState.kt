package app.pag

import androidx.compose.runtime.mutableStateOf
import org.libpag.PAGView

class PagState {
    /**
     * Set by the factory and cleared on ON_DESTROY. It is null while no view exists.
     */
    var pagView: PAGView? = null

    val playing = mutableStateOf(true)
    val progress = mutableStateOf(0F)
    val repeatCount = mutableStateOf(0)
}
