/*
 * Applies each height frame from HideTopicRunnable to the helper's topLayout, and on the final
 * zero frame empties and hides selectedContainer.
 */
package com.iqiyi.sns.publisher.impl.view.newtopic;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

public final class HideTopicUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HideTopicRunnable runnable;

    public HideTopicUpdateListener(HideTopicRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        HideTopicRunnable r = runnable;
        r.helper.topLayout.getLayoutParams().height = value;
        // Changing the height on the existing params object does not relayout by itself, so each
        // frame must request a layout.
        r.helper.topLayout.requestLayout();
        if (value == 0) {
            r.helper.selectedContainer.removeAllViews();
            r.helper.selectedContainer.setVisibility(View.GONE);
            // Fresh MATCH_PARENT by WRAP_CONTENT params drop the fixed height the animation left,
            // so topLayout can size to its content again.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            r.helper.topLayout.setLayoutParams(lp);
        }
    }
}
