package app.pelravo;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.video.ui.playermasklayer.R;

public final class ClickableLinkSpan extends ClickableSpan {
    public final ErrorLinkHolder outer;
    public final String url;

    public ClickableLinkSpan(ErrorLinkHolder errorlinkholder, String s) {
        super();
        outer = errorlinkholder;
        url = s;
    }

    @Override
    public final void onClick(View view) {
        PlayerErrorDialog dialog = outer.owner;
        String s = url;
        if (TextUtils.isEmpty(s))
        {
            return;
        }
        if (PlayerErrorDialog.getContextForLink(dialog) == null)
        {
            return;
        }
        PlayerErrorDialog.getPresenterForPip(dialog).J(29);
        PelraVoActions actions = dialog.listener;
        if (actions != null)
        {
            actions.openCustomService(PlayerErrorDialog.getContextForService(dialog), s);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textpaint) {
        textpaint.setUnderlineText(false);
        textpaint.clearShadowLayer();
        textpaint.setColor(ContextCompat.getColor(PlayerErrorDialog.getContextForColor(outer.owner), R.color.player_common_green_new));
    }
}
