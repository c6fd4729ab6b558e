/*
 * Runnable that MenuDialog.show posts on the anchor view to finish the new-style popup once layout
 * has happened. It sets the arrow direction and forces the bubble and each row container to
 * 62x44dp with zero padding and centered content. It makes each row's TextView fill its row, then
 * measures the bubble exactly and shows it above the anchor, centred horizontally.
 */
package app.menu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.debug.EvvolioLog;
import app.display.DensityUtils;
import app.ui.util.ScreenUtils2;
import org.velreren.basecore.widget.bubble.BubbleLinearLayout;

/**
 * Deferred post-layout adjustments.
 */
public final class PopupPositioner implements Runnable {
    /** Menu. */
    public final MenuDialog menu;
    /** Context. */
    public final Context context;
    /** Anchor. */
    public final View anchor;

    public PopupPositioner(MenuDialog menu, Context context, View anchorView) {
        this.menu = menu;
        this.context = context;
        this.anchor = anchorView;
    }

    @Override
    public final void run() {
        View anchor = this.anchor;
        EvvolioLog.debugWithTag("MenuDialog", "showPopupWithPositioning: clickX=" + 0.0f + ", clickY=" + 0.0f + ", anchorView=" + anchor);
        MenuDialog dialog = menu;
        dialog.popup.setArrowDirection(3);
        BubbleLinearLayout bll = dialog.popup.bubbleLayout;
        if (bll != null) {
            bll.getContext();
            android.view.ViewGroup.LayoutParams lp = bll.getLayoutParams();
            if (lp != null) {
                lp.width = ScreenUtils2.dpToPx(62.0f);
                lp.height = ScreenUtils2.dpToPx(44.0f);
                bll.setLayoutParams(lp);
            }
            bll.setBackgroundColor(14211288);
            bll.setPadding(0, 0, 0, 0);
            // Gravity 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 plus CENTER_VERTICAL 16).
            bll.setGravity(17);
            int i = 0;
            // Only direct LinearLayout children are resized; any other child of the bubble is left
            // as it is.
            while (i < bll.getChildCount()) {
                View child = bll.getChildAt(i);
                if (child instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) child;
                    android.view.ViewGroup.LayoutParams ll = layout.getLayoutParams();
                    if (ll != null) {
                        ll.width = ScreenUtils2.dpToPx(62.0f);
                        ll.height = ScreenUtils2.dpToPx(44.0f);
                        layout.setLayoutParams(ll);
                    }
                    layout.setPadding(0, 0, 0, 0);
                    layout.setGravity(17);
                    for (int j = 0; j < layout.getChildCount(); j++) {
                        View tv = layout.getChildAt(j);
                        if (tv instanceof TextView) {
                            TextView t = (TextView) tv;
                            android.view.ViewGroup.LayoutParams tlp = t.getLayoutParams();
                            if (tlp != null) {
                                // -1 is MATCH_PARENT, so the text fills its 62x44dp row and
                                // centred gravity puts the label in the middle.
                                tlp.width = -1;
                                tlp.height = -1;
                                // Only LinearLayout params carry margins and gravity here; other
                                // param types get just the width and height change.
                                if (tlp instanceof LinearLayout.LayoutParams) {
                                    LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) tlp;
                                    llp.setMargins(0, 0, 0, 0);
                                    llp.gravity = 17;
                                    t.setLayoutParams(llp);
                                } else {
                                    t.setLayoutParams(tlp);
                                }
                            }
                            t.setPadding(0, 0, 0, 0);
                            t.setGravity(17);
                        }
                    }
                }
                i++;
            }
        }
        int popWidth = ScreenUtils2.dpToPx(62.0f);
        int popHeight = ScreenUtils2.dpToPx(44.0f);
        // 1073741824 is MeasureSpec.EXACTLY, so the bubble measures at exactly 62x44dp whatever
        // its content.
        dialog.popup.bubbleLayout.measure(android.view.View.MeasureSpec.makeMeasureSpec(popWidth, 1073741824), android.view.View.MeasureSpec.makeMeasureSpec(popHeight, 1073741824));
        int popWidth2 = ScreenUtils2.dpToPx(62.0f);
        int popHeight2 = ScreenUtils2.dpToPx(44.0f);
        // Centres the popup on the anchor. For a 100px-wide anchor and a 62dp popup at density 2
        // (124px), offsetX = 50 - 62 = -12.
        int offsetX = anchor.getWidth() / 2 - popWidth2 / 2;
        // Moves the popup up by the anchor height, the popup height and a 10dp gap. At density 2
        // with an 80px anchor, this gives -(20 + 88 + 80) = -188.
        int offsetY = -(DensityUtils.dpToPxWithContext(context, 10) + popHeight2 + anchor.getHeight());
        EvvolioLog.debugWithTag("MenuDialog", "显示弹窗: offsetX=" + offsetX + ", offsetY=" + offsetY + ", popWidth=" + popWidth2 + ", popHeight=" + popHeight2);
        // Shown only after the forced sizing and measuring, so the popup appears at 62x44dp.
        dialog.popup.show(anchor, offsetX, offsetY);
        EvvolioLog.debugWithTag("MenuDialog", "弹窗显示完成");
    }
}
