/*
 * Text listener that carries only the panel whose submit view the edit text updates.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer.ugcvideotip;

public final class UgcPwdPanelListener implements UgcPwdPanelEditText.TextChangeListener {
    public final UgcPwdPanel panel;

    public UgcPwdPanelListener(UgcPwdPanel panel) {
        this.panel = panel;
    }
}
