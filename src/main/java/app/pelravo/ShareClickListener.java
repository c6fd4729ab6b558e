/*
 * Click handler that passes the panel's entityUrl and buttonName, read at click time, to the
 * shared action handler with the share context. Nothing happens while that context is null.
 */
package app.pelravo;

import android.view.View;

public final class ShareClickListener
    implements View.OnClickListener {
    public final PanelMsgLayerImplConcurrentInfo owner;

    public ShareClickListener(PanelMsgLayerImplConcurrentInfo playererrordialog) {
        owner = playererrordialog;
    }

    @Override
    public final void onClick(View view) {
        PanelMsgLayerImplConcurrentInfo playererrordialog = owner;
        if (PanelMsgLayerImplConcurrentInfo.getContextForShare(playererrordialog) != null)
        {
            PanelMsgLayerImplConcurrentInfo.onActionClicked(playererrordialog, PanelMsgLayerImplConcurrentInfo.getContextForShare(playererrordialog), playererrordialog.entityUrl, playererrordialog.buttonName);
        }
    }
}
