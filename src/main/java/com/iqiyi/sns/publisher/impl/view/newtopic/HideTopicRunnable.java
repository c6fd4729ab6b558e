/*
 * Animates topLayout from its current height down to zero over 166 ms, passing each frame to
 * HideTopicUpdateListener, which applies the height and clears the selection view at zero.
 */
package com.iqiyi.sns.publisher.impl.view.newtopic;

import android.animation.ValueAnimator;

public final class HideTopicRunnable implements Runnable {
    public final TopicHelperBase helper;

    public HideTopicRunnable(TopicHelperBase helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        ValueAnimator anim = ValueAnimator.ofInt(helper.topLayout.getHeight(), 0).setDuration(166);
        anim.addUpdateListener(new HideTopicUpdateListener(this));
        anim.start();
    }
}
