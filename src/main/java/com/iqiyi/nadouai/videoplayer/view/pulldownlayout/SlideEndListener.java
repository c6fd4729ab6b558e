/*
 * Finishes the release animation that VerticalPullDownLayout.onTouchEvent starts. It reports mode
 * 2 to the layout's listener when the layout was sent to its maximum offset (show) and mode 1
 * otherwise. In drag-to-full-screen mode it also posts a ChatSessionHelper on the default
 * EventBus.
 */
package com.iqiyi.nadouai.videoplayer.view.pulldownlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.message.ChatSessionHelper;

import org.greenrobot.eventbus.EventBus;

public final class SlideEndListener extends AnimatorListenerAdapter {
    public final VerticalPullDownLayout layout;
    public final boolean show;


    public SlideEndListener(VerticalPullDownLayout layout, boolean show) {
        this.layout = layout;
        this.show = show;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (layout.getListener() != null) {
            int mode = show ? 2 : 1;
            layout.getListener().onStateChanged(mode);
        }
        if (layout.supportDragFullScreen) {
            layout.getCurrentOffset();

            EventBus.getDefault().post(new ChatSessionHelper());
        }
    }

}
