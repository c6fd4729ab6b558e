/*
 * Click handler that passes the panel's newUrl and newButtonName, read at click time, to the
 * panel's shared action handler with the copy context. Clicks are ignored while that context is
 * null.
 */
package app.pelravo;

import android.view.View;

public final class CopyClickListener
    implements View.OnClickListener {
    public final PanelMsgLayerImplConcurrentInfo owner;

    public CopyClickListener(PanelMsgLayerImplConcurrentInfo playererrordialog) {
        owner = playererrordialog;
    }

    @Override
    public final void onClick(View view) {
        PanelMsgLayerImplConcurrentInfo playererrordialog = owner;
        if (PanelMsgLayerImplConcurrentInfo.getContextForCopy(playererrordialog) != null)
        {
            PanelMsgLayerImplConcurrentInfo.onActionClicked(playererrordialog, PanelMsgLayerImplConcurrentInfo.getContextForCopy(playererrordialog), playererrordialog.newUrl, playererrordialog.newButtonName);
        }
    }
}
