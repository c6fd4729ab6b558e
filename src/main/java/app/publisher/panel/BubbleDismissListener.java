/*
 * Reads the tip from a shared BubbleHolder at touch time, so a tip set after construction is still
 * dismissed.
 */
package app.publisher.panel;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸时隐藏气泡提示
 */
public final class BubbleDismissListener implements View.OnTouchListener {

    public final BubbleHolder owner;

    public BubbleDismissListener(BubbleHolder counter) {
        owner = counter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (owner.tips != null) {
            owner.tips.dismiss();
        }
        // Returning false leaves the touch unconsumed for the view's own handling.
        return false;
    }
}
