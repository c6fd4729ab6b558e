/*
 * Smoothly scrolls the coordinator's recycler view to one position with a FixedModeScroller in
 * FIXED_DURATION mode, started through the layout manager.
 */
package com.iqiyi.evvolio.publish.dialogue;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.evvolio.publish.view.ScrollMode;

import app.effects.FixedModeScroller;

public final class ScrollToPositionRunnable implements Runnable {
    public final AiSuggestDialogueCoordinator holder;
    public final int position;

    public ScrollToPositionRunnable(AiSuggestDialogueCoordinator aiSuggestDialogueCoordinator, int i) {
        this.holder = aiSuggestDialogueCoordinator;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AiSuggestDialogueCoordinator aiSuggestDialogueCoordinator = this.holder;
        // A new scroller is built on each run and aimed at this runnable's position.
        FixedModeScroller fixedModeScroller = new FixedModeScroller(aiSuggestDialogueCoordinator.activity, ScrollMode.FIXED_DURATION, 2);
        fixedModeScroller.setTargetPosition(this.position);
        RecyclerView.LayoutManager layoutManager = aiSuggestDialogueCoordinator.views.recyclerView.getLayoutManager();
        // With no layout manager set, nothing scrolls and the run ends quietly.
        if (layoutManager != null) {
            layoutManager.startSmoothScroll(fixedModeScroller);
        }
    }
}
