/*
 * Closes the introduction in three steps. It removes every child of the parent of the panel's
 * container, then tells the bitstream panel to hide its HDR or vision introduction. Finally it
 * calls start on the player model with a middle-priority request built from 32768. Each step is
 * skipped when its target is null.
 */
package lorrorio;

import android.view.ViewGroup;

import com.iqiyi.videoview.panelservice.bitstream.BitstreamPanel;
import com.iqiyi.videoview.util.RequestParam;
import com.iqiyi.videoview.util.RequestParamUtils;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

public final class IntroController {

    public BitstreamPanel bitstreamPanel;
    public RatePanel panel;
    public PlayerExtension starter;

    public final void dismiss() {
        RatePanel ratePanel = this.panel;
        if ((ratePanel != null ?
                ratePanel.container : null) != null) {
            ((ViewGroup) ratePanel.container.getParent()).removeAllViews();
        }

        BitstreamPanel bitstream = this.bitstreamPanel;
        if (bitstream != null) {
            bitstream.showHDRorDVIntroduceView(false);
        }

        PlayerExtension extension = this.starter;
        if (extension != null) {
            RequestParam param = RequestParamUtils.createMiddlePriority(32768);
            ((VideoPlayerModel) extension).start(param);
        }
    }
}
