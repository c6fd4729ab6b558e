/*
 * Click handler for the tip's cancel action: it hides the player's bottom box, then seeks back to
 * the controller's seekTarget and sends a cancel pingback labelled by the pending tip's mode.
 */
package player.aifastforward;

import android.view.View;

import app.player3.VideoPlayerModel;
import app.paopao2.PaopaoJumper;
import com.iqiyi.videoview.player.VideoPlayerPresenter;

public final class CancelClickListener implements View.OnClickListener {
    public final AiFastForwardController controller;

    public CancelClickListener(AiFastForwardController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (controller.player != null) {
            VideoPlayerPresenter player = ((VideoPlayerModel) controller.player).videoPlayerPresenter;
            if (player != null) {
                ((VideoPlayerPresenter) player).hideBottomBox(true, false);
            }
        }

        // Seeking happens only for a target strictly between zero and the duration, and the target
        // is cast to int.
        if (controller.player != null && controller.seekTarget > 0 && controller.seekTarget < ((VideoPlayerModel) controller.player).getDuration()) {
            ((VideoPlayerModel) controller.player).seekToPosition((int) controller.seekTarget);
            if (controller.pendingTipInfo != null) {
                // Mode 0 is reported as seek skip and other modes as speed skip; the position sent
                // is read after the seek call.
                if (controller.pendingTipInfo.mode == 0) {
                    PaopaoJumper.sendLongyuanPingback("AI_seek_skip", "AI_skip_cancel", ((VideoPlayerModel) controller.player).getPlayerInfo(), ((VideoPlayerModel) controller.player).getCurrentPosition());
                } else {
                    PaopaoJumper.sendLongyuanPingback("AI_beisu_skip", "AI_skip_cancel", ((VideoPlayerModel) controller.player).getPlayerInfo(), ((VideoPlayerModel) controller.player).getCurrentPosition());
                }
            }

        }
    }
}
