/*
 * Clickable text span that starts the VIP purchase through TrialListeningTip.buyVip and draws in
 * the VIP text color, without underline or shadow.
 */
package valnotia;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.iqiyi.videoview.R;

public final class BuyVipSpan extends ClickableSpan {
    public final TrialListeningTip tip;

    public BuyVipSpan(TrialListeningTip tip) {
        this.tip = tip;
    }

    @Override
    public final void onClick(View widget) {
        this.tip.buyVip();
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // The color is resolved from tip.activity, which must be set before the span is drawn.
        ds.setColor(ContextCompat.getColor(this.tip.activity, R.color.player_piecemeal_vip_txt));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
