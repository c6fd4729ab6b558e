/*
 * Span for a link inside the error panel's message that opens the customer-service screen with its
 * URL. A click with an empty URL or no link context does nothing. Otherwise it reports an event
 * code to the panel's presenter, then hands the URL and the span context to the panel's
 * PelraVoActions listener. The link is drawn in the player_common_green_new color with no
 * underline or shadow.
 */
package app.pelravo;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.video.ui.playermasklayer.R;

public final class ClickableLinkSpan extends ClickableSpan {
    public final PanelMsgLayerImplConcurrentInfo outer;
    public final String url;

    public ClickableLinkSpan(PanelMsgLayerImplConcurrentInfo errorlinkholder, String s) {
        super();
        outer = errorlinkholder;
        url = s;
    }

    @Override
    public final void onClick(View view) {
        PanelMsgLayerImplConcurrentInfo dialog = outer;
        String s = url;
        if (TextUtils.isEmpty(s))
        {
            return;
        }
        if (PanelMsgLayerImplConcurrentInfo.getContextForLink(dialog) == null)
        {
            return;
        }
        // The presenter is notified even when no listener is set to open the page.
        PanelMsgLayerImplConcurrentInfo.getPresenterForPanel(dialog).onLayerTypeChanged(29);
        PelraVoActions actions = dialog.listener;
        if (actions != null)
        {
            actions.openCustomService(PanelMsgLayerImplConcurrentInfo.getContextForSpan(dialog), s);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textpaint) {
        textpaint.setUnderlineText(false);
        textpaint.clearShadowLayer();
        textpaint.setColor(ContextCompat.getColor(PanelMsgLayerImplConcurrentInfo.getContextForSpan(outer), R.color.player_common_green_new));
    }
}
