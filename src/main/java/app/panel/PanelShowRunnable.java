/*
 * Shows a pop-up panel and animates its bubble in, using the launching intent for placement and
 * color. In pop style the bubble's height is a share of screen height, and it either sits centered
 * with no arrow anchor or is pinned to the right edge under an anchor point from the intent, then
 * scales up from zero. In the other style the bubble slides in from the right over 200 ms.
 */
package app.panel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.velreren.mixui.splitscreen.MixPopPanel;

import app.display.DensityUtils;
import app.display.ScreenUtils2;

public final class PanelShowRunnable implements Runnable {
    public final MixPopPanel panel;
    public final Intent intent;

    public PanelShowRunnable(MixPopPanel mixPopPanel, Intent intent) {
        this.panel = mixPopPanel;
        this.intent = intent;
    }

    @Override
    public final void run() {
        MixPopPanel panel = this.panel;
        // Zero is View.VISIBLE; the panel is made visible before sizing so its width can be read
        // for the arrow offset.
        panel.setVisibility(0);
        if (panel.popStyle) {
            // Tablets get 80% of screen height and other devices 72%; for a 2000 px screen that is
            // 1600 or 1440 px.
            if (ScreenUtils2.isPad()) {
                panel.containerParams.height = (int) (((float) ScreenUtils2.getScreenHeight(this.panel.context)) * 0.8f);
            } else {
                panel.containerParams.height = (int) (((float) ScreenUtils2.getScreenHeight(this.panel.context)) * 0.72f);
            }
            int intExtra = this.intent.getIntExtra("MIX_TAG_ANCHOR_X", -1);
            int intExtra2 = this.intent.getIntExtra("MIX_TAG_ANCHOR_Y", -1);
            // A missing or non-positive anchor on either axis falls back to centering: rule 11
            // (align parent right) is removed, rule 13 (center in parent) is added, and both
            // margins are cleared.
            if (intExtra2 <= 0 || intExtra <= 0) {
                panel.containerParams.removeRule(11);
                panel.containerParams.addRule(13);
                RelativeLayout.LayoutParams layoutParams = panel.containerParams;
                layoutParams.rightMargin = 0;
                layoutParams.topMargin = 0;
                panel.bubbleContainer.setArrowOrientation(4);
            } else {
                int dpToPxWithContext = DensityUtils.dpToPxWithContext(panel.context, 16.0f);
                panel.bubbleContainer.setArrowOrientation(0);
                // The arrow offset is the anchor x measured from the bubble's center, where the
                // bubble's right edge sits one margin in from the panel's right edge. Example:
                // panel width 1000, pop width 400, margin 48 px, anchor x 900 gives 900 - (1000 -
                // 200 - 48) = 148.
                panel.bubbleContainer.setArrowOffset(((float) intExtra) - (((((float) panel.getWidth()) - (((float) panel.popWidth) / 2.0f)) - ((float) dpToPxWithContext))));
                // Pivot at the bubble's top-right corner, which is the corner pinned under the
                // anchor, so the scale-up grows out of that point.
                panel.bubbleContainer.setPivotX((float) panel.popWidth);
                panel.bubbleContainer.setPivotY(0.0f);
                panel.containerParams.removeRule(13);
                panel.containerParams.addRule(11);
                RelativeLayout.LayoutParams layoutParams2 = panel.containerParams;
                layoutParams2.rightMargin = dpToPxWithContext;
                layoutParams2.topMargin = intExtra2;
            }
            // The default color is used only when the extra is absent; if it is present, the
            // stored value is used, even -1.
            if (this.intent.getExtras() == null || !this.intent.getExtras().containsKey("MIX_TAG_BG_COLOR")) {
                panel.bubbleContainer.setPaintColor(-1204604109);
            } else {
                panel.bubbleContainer.setPaintColor(this.intent.getIntExtra("MIX_TAG_BG_COLOR", -1));
            }
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.panel.bubbleContainer, "scaleX", 0.0f, 1.0f);
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.panel.bubbleContainer, "scaleY", 0.0f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(ofFloat, ofFloat2);
            animatorSet.start();
            return;
        }
        // Mirrors the non-pop dismiss, sliding in from one bubble width to the right back to zero.
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.panel.bubbleContainer, "translationX", (float) this.panel.bubbleContainer.getWidth(), 0.0f);
        ofFloat3.setDuration(200);
        ofFloat3.start();
    }
}
