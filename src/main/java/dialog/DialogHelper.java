package dialog;

import com.iqiyi.video.qyplayersdk.module.statistics.vv.IVV;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

/**
 * The presenter's headset helper: holds the player it serves and reports the earphone state
 * ("1" plugged in, "0" not) to that player's play statistics.
 */
public class DialogHelper {

    public final PlayerExtension playerExtension;

    public DialogHelper(VideoPlayerModel player) {
        this.playerExtension = player;
    }

    public void updateEarPhoneState(String state) {
        if (playerExtension instanceof VideoPlayerModel && ((VideoPlayerModel) playerExtension).qyVideoView != null) {
            ((VideoPlayerModel) playerExtension).qyVideoView.updateStatistics(IVV.KEY_ISEARPHONE, state);
        }
    }
}
