/*
 * Pins the view it is attached to at a fixed pixel width and height: after each layout it checks
 * the view's RelativeLayout params and resets both sizes when either differs.
 */
package com.iqiyi.evvolio.publish.dialogue;

import com.iqiyi.nadou.publish.dialogue.ChangeDialoguePublishActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class LayoutSizeChangeListener implements View.OnLayoutChangeListener {
    public final int width;
    public final int height;

    public LayoutSizeChangeListener(int i, int i2) {
        this.width = i;
        this.height = i2;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int i9 = ChangeDialoguePublishActivity.DEFAULT_VALUE;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Params of any other type leave the view untouched.
        RelativeLayout.LayoutParams layoutParams2 = layoutParams instanceof RelativeLayout.LayoutParams ? (RelativeLayout.LayoutParams) layoutParams : null;
        if (layoutParams2 != null) {
            int i10 = layoutParams2.width;
            int i11 = this.width;
            int i12 = this.height;
            // Writing only on a mismatch ends the loop: setLayoutParams requests another layout,
            // which calls this listener again, and that pass finds matching sizes. Example: pinned
            // at 36 by 20, a layout to 48 by 20 resets both; the next pass changes nothing.
            if (i10 != i11 || layoutParams2.height != i12) {
                layoutParams2.width = i11;
                layoutParams2.height = i12;
                view.setLayoutParams(layoutParams2);
            }
        }
    }
}
