/*
 * Cancel-button handler that reaches the owning layer through the panel's binding and dismisses
 * the layer's pwdPanel; with no binding or no panel it does nothing.
 */
package player.ugctip;

import android.view.View;

import com.iqiyi.video.qyplayersdk.view.masklayer.ugcvideotip.UgcPwdPanel;

public final class CancelClickListener implements View.OnClickListener {

    public final UgcPwdPanel panel;

    public CancelClickListener(UgcPwdPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        final UgcVideoTipLayer.PanelBinding callback = panel.callback;
        if (callback != null && callback.layer.pwdPanel != null)
            callback.layer.pwdPanel.dismiss();
    }
}
