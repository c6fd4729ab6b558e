/*
 * Resizes the cast panel and its popup on each frame of the panel slide animation.
 */
package belnolor;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

// 动画更新listener
public final class PanelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DlanFloatCastIcon.CastIconView panel;
    public final PopupWindow popup;
    public final int fromX;
    public final int toX;

    public PanelUpdateListener(int toX, int fromX, PopupWindow popup, DlanFloatCastIcon.CastIconView panel) {
        this.panel = panel;
        this.toX = toX;
        this.popup = popup;
        this.fromX = fromX;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (panel.fullLayout != null) {
            ViewGroup.LayoutParams lp = panel.fullLayout.getLayoutParams();
            // The int value from PanelSlideRunnable's animator becomes the new panel width.
            lp.width = (Integer) animation.getAnimatedValue();
            // The title is hidden as soon as the width reaches the target or goes below it.
            if (lp.width <= toX && panel.titleView.getVisibility() != View.GONE) {
                panel.titleView.setVisibility(View.GONE);
            }
            // Right of maxWidth, x shifts by the width lost so the right edge stays put; otherwise
            // x is pinned to 0. Example: windowX 900, fromX 400, width 300 gives x 1000, so the
            // edge stays at 1300.
            if (DlanFloatCastIcon.windowX > panel.maxWidth) {
                popup.update(DlanFloatCastIcon.windowX + (fromX - lp.width), DlanFloatCastIcon.windowY, lp.width, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                popup.update(0, DlanFloatCastIcon.windowY, lp.width, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // The width is applied to the layout after the popup has been resized.
            panel.fullLayout.setLayoutParams(lp);
        }
    }

}
