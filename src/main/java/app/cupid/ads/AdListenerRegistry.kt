package app.cupid.ads

import com.iqiyi.videoview.player.QiyiAdListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The ad listeners CupidAdListener forwards its data-source-ready and UI events to. The page
 * clears the list while ad callbacks may still walk it, so it is copy-on-write.
 */
class AdListenerRegistry {
    val values: MutableList<QiyiAdListener?> = CopyOnWriteArrayList()
}
