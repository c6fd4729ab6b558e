/*
 * Detects a short tap on a dialogue row. It records where and when the finger went down. On
 * release it calls handleFocus only if the press was shorter than the holder's long-press delay
 * and moved less than its swipe threshold on each axis. It returns false for every event, so other
 * handlers still receive the touch.
 */
package com.iqiyi.evvolio.publish.dialogue;

import com.iqiyi.nadou.publish.dialogue.DialogueEditAdapter;
import android.view.MotionEvent;
import android.view.View;

public final class TapClickTouchListener implements View.OnTouchListener {
    public final DialogueEditAdapter.DialogueViewHolder holder;

    public TapClickTouchListener(DialogueEditAdapter.DialogueViewHolder dialogueViewHolder) {
        this.holder = dialogueViewHolder;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        DialogueEditAdapter.DialogueViewHolder dialogueViewHolder = this.holder;
        // Action 0 is down, 1 is up and 3 is cancel; other actions, such as move, are ignored.
        if (action != 0) {
            if (action != 1) {
                if (action == 3) {
                    // Resetting downTime to 0 makes a later up without a new down measure from
                    // time zero, which lies far past the delay, so it is not a tap.
                    dialogueViewHolder.downTime = 0L;
                }
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                long j = dialogueViewHolder.downTime;
                float f = dialogueViewHolder.swipeThreshold;
                // Example: down at (100,200), up 150 ms later at (104,203), with a 300 ms delay
                // and a threshold of 10, counts as a tap.
                if (currentTimeMillis - j < dialogueViewHolder.longPressDelay && Math.abs(event.getX() - dialogueViewHolder.downX) < f && Math.abs(event.getY() - dialogueViewHolder.downY) < f) {
                    dialogueViewHolder.handleFocus();
                }
            }
        } else {
            dialogueViewHolder.downX = event.getX();
            dialogueViewHolder.downY = event.getY();
            dialogueViewHolder.downTime = System.currentTimeMillis();
        }
        return false;
    }
}
