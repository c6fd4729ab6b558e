/*
 * Click handler that passes a URL and label fixed at construction, with the coupon context, to the
 * panel's action handler. It makes no null check on that context.
 */
package app.pelravo;

import android.view.View;

public final class LinkClickListener
    implements View.OnClickListener {
    public final PanelMsgLayerImplConcurrentInfo outer;
    public final String url;
    public final String label;

    public LinkClickListener(PanelMsgLayerImplConcurrentInfo outer, String s, String s1) {
        this.outer = outer;
        url = s;
        label = s1;
    }

    @Override
    public final void onClick(View view) {
        PanelMsgLayerImplConcurrentInfo dialog = outer;
        PanelMsgLayerImplConcurrentInfo.onActionClicked(dialog, PanelMsgLayerImplConcurrentInfo.getContextForCoupon(dialog), url, label);
    }
}
