/*
 * OK-button handler: reads the typed password, has the layer's PasswordSubmitter submit it and
 * retry playback, then dismisses the layer's panel.
 */
package player.ugctip;

import android.view.View;
import android.widget.EditText;

import com.iqiyi.video.qyplayersdk.view.masklayer.ugcvideotip.UgcPwdPanel;

import debug.DebugLog;

public final class OkClickListener implements View.OnClickListener {

    public final UgcPwdPanel panel;

    public OkClickListener(UgcPwdPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        final UgcPwdPanel panel = this.panel;
        final EditText mEditText = panel.editText;
        // Without an edit text nothing happens and the panel stays open.
        if (mEditText != null) {
            final String pwd = mEditText.getText().toString();
            DebugLog.infoArgs("ugc_pass_word", "pwd = ", "***");

            final UgcVideoTipLayer.PanelBinding callback = panel.callback;
            if (panel.callback != null) {
                final UgcVideoTipLayer layer = callback.layer;
                final PasswordSubmitter submitter = layer.passwordPresenter;
                // A missing submitter skips submit and retry, but the panel below is still
                // dismissed.
                if (submitter != null) {
                    submitter.submitPassword(pwd);
                    // With UgcVideoTipPresenter as submitter, this rebuilds PlayData from the
                    // current player info and calls doPlay.
                    layer.passwordPresenter.retryPlay();
                }
                if (layer.pwdPanel != null) {
                    layer.pwdPanel.dismiss();
                }
            }
        }
    }
}
