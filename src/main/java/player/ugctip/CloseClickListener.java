/*
 * Close-button handler that dismisses its own panel directly, without the layer binding used by
 * the cancel and OK handlers.
 */
package player.ugctip;

import android.view.View;

import com.iqiyi.video.qyplayersdk.view.masklayer.ugcvideotip.UgcPwdPanel;

public final class CloseClickListener implements View.OnClickListener {

    public final UgcPwdPanel panel;

    public CloseClickListener(UgcPwdPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.dismiss();
    }
}
