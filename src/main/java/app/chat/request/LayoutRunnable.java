/*
 * Deferred layout work chosen by kind: kind 0 re-measures and redraws the holder's task button
 * text, and any other kind recomputes an expandable text view's expand state. ClickDispatcher
 * queues it with kind 1.
 */
package app.chat.request;

import com.iqiyi.evvolio.publish.view.ExpandableTextView;

public final class LayoutRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public LayoutRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void run() {
        int k = this.kind;
        Object t = this.target;
        switch(k) {
            case 0:
                ((GroupTaskButtonHolder)t).taskBtnText.requestLayout();
                ((GroupTaskButtonHolder)t).taskBtnText.invalidate();
                return;
            default:
                ExpandableTextView.updateExpandState((ExpandableTextView)t);
        }
    }
}
