/*
 * Runs after layout via View.post from BuyInfoLayer, because positions and widths are only valid
 * then.
 */
package app.pribetec;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

// Moves the promotion tip's left edge to the horizontal centre of the buy-VIP button.
public final class PromotionTipCentering implements Runnable {
    public PromotionTipCentering(BuyInfoLayer layer) {
        this.layer = layer;
    }

    public final BuyInfoLayer layer;

    @Override
    public void run() {
        // For example, a left of 100 and a width of 60 give a margin of 130. getLeft is measured
        // in the button's own parent.
        int buyVipWidth = layer.buyVipText.getLeft() + (layer.buyVipText.getWidth() / 2);
        ViewGroup.LayoutParams params = layer.promotionTip.getLayoutParams();
        // Other layout parameter types are left unchanged.
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).leftMargin = buyVipWidth;
            layer.promotionTip.setLayoutParams(params);
        }
    }
}
