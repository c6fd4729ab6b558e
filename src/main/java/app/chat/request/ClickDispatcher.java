/*
 * Routes a view click by kind: kind 0 opens the task page of a GroupTaskButtonHolder. Any other
 * kind marks an ExpandableTextView as expanded and posts a LayoutRunnable of kind 1, so the view
 * recomputes its expand state on a later pass of its message queue.
 */
package app.chat.request;

import android.view.View;

import com.iqiyi.evvolio.publish.view.ExpandableTextView;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void onClick(View view) {

        int k = kind;
        Object t = target;
        switch (k) {

            case 0:
                ((GroupTaskButtonHolder) t).openTaskPage();
                return;

            default:
                ((ExpandableTextView) t).expanded = true;
                Runnable r = new LayoutRunnable((ExpandableTextView) t, 1);
                ((ExpandableTextView) t).post(r);
        }
    }
}
