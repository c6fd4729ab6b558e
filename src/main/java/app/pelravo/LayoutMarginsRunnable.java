/*
 * Runnable that sets the error panel's message and button margins from the viewport mode. When the
 * panel has a video status and its viewport mode is 1, the message gets 14dp side margins and a
 * 30dp top margin, and the buttons an 8dp top margin. Otherwise the message gets 35dp sides with
 * no top margin and the buttons 20dp. Each change is followed by requestLayout so the new margins
 * take effect.
 */
package app.pelravo;

import android.view.ViewGroup;

import app.player3.PlayerPageProvider;
import app.display.DensityUtils;

public final class LayoutMarginsRunnable
    implements Runnable {
    public final PanelMsgLayerImplConcurrentInfo owner;

    public LayoutMarginsRunnable(PanelMsgLayerImplConcurrentInfo playererrordialog) {
        owner = playererrordialog;
    }

    @Override
    public final void run() {
        PanelMsgLayerImplConcurrentInfo dialog = owner;
        if (PanelMsgLayerImplConcurrentInfo.getVideoStatusForExit(dialog) != null && ((PlayerPageProvider) PanelMsgLayerImplConcurrentInfo.getVideoStatusForState(dialog)).getPlayViewportMode() == 1) {
            ((ViewGroup.MarginLayoutParams) dialog.messageTxt.getLayoutParams()).setMargins(DensityUtils.dpToPx(14F), DensityUtils.dpToPx(30F), DensityUtils.dpToPx(14F), 0);
            dialog.messageTxt.requestLayout();
            ((ViewGroup.MarginLayoutParams) dialog.buttonLayout.getLayoutParams()).setMargins(0, DensityUtils.dpToPx(8F), 0, 0);
            dialog.buttonLayout.requestLayout();
            return;
        } else
        {
            ((ViewGroup.MarginLayoutParams) dialog.messageTxt.getLayoutParams()).setMargins(DensityUtils.dpToPx(35F), 0, DensityUtils.dpToPx(35F), 0);
            dialog.messageTxt.requestLayout();
            ((ViewGroup.MarginLayoutParams) dialog.buttonLayout.getLayoutParams()).setMargins(0, DensityUtils.dpToPx(20F), 0, 0);
            dialog.buttonLayout.requestLayout();
            return;
        }
    }
}
