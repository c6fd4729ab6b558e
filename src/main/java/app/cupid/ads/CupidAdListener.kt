/*
 * Connects the player SDK's ad callbacks to one player. It supplies the player's activity, and
 * passes data-source-ready and UI events on to every registered listener. The other callbacks
 * return fixed values or do nothing.
 */
package app.cupid.ads

import android.app.Activity
import app.math.DataChecks
import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidConstants
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams
import com.iqiyi.videoview.player.QiyiAdListener
import player.control.PlayerState

class CupidAdListener (
    val videoContext: PlayerState
): QiyiAdListener() {

    // Listeners that receive the forwarded ad events
    val listeners = AdListenerRegistry()

    /**
     * Read on each call from the shared player state, so it may be null when the state holds no
     * activity.
     */
    override fun getActivity(): Activity? {
        return videoContext.activity
    }

    override fun onAdDataSourceReady(source: QYAdDataSource?) {
        if (!DataChecks.isCollectionEmpty(listeners.values)) {
            for (listener in listeners.values) {
                // The source is passed on as received, even if null, and null listener entries are
                // skipped by the safe call.
                listener?.onAdDataSourceReady(source)
            }
        }
    }

    override fun onAdClicked(params: PlayerCupidAdParams?): Boolean {
        return false
    }

    override fun onPauseAdAudioPlayStart() {

    }

    override fun onPauseAdAudioPlayEnd(isVideoPlay: Boolean) {

    }

    override fun getAdShowPolicy(): Int {
        return 0
    }

    override fun onAdUIEvent(type: Int, params: PlayerCupidAdParams?): Boolean {
        if (!DataChecks.isCollectionEmpty(listeners.values)) {
            for (listener in listeners.values) {
                listener?.onAdUIEvent(type, params)
            }
        }
        // Always false, whatever the listeners did, because their return values are ignored.
        return false
    }

    override fun onOutsiteAdPingbackEvent(eventType: CupidConstants.OutsideAdPingbackType?, value: Int) {

    }

    override fun isNeedRequestPauseAds(): Boolean {
        return false
    }
}
