/*
 * Click handler that sends the panel's entityUrl and buttonName to the shared action handler with
 * the download context. Clicks are ignored while that context is null. ShareClickListener passes
 * the same two fields.
 */
package app.pelravo;

import android.view.View;

public final class DownloadClickListener
    implements View.OnClickListener {
    public final PanelMsgLayerImplConcurrentInfo owner;

    public DownloadClickListener(PanelMsgLayerImplConcurrentInfo playererrordialog) {
        owner = playererrordialog;
    }

    @Override
    public final void onClick(View view) {
        PanelMsgLayerImplConcurrentInfo playererrordialog = owner;
        if (PanelMsgLayerImplConcurrentInfo.getContextForDownload(playererrordialog) != null)
        {
            PanelMsgLayerImplConcurrentInfo.onActionClicked(playererrordialog, PanelMsgLayerImplConcurrentInfo.getContextForDownload(playererrordialog), playererrordialog.entityUrl, playererrordialog.buttonName);
        }
    }
}
