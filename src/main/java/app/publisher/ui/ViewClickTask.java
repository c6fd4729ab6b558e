/*
 * Runnable whose type picks the action on the target. Type 0 clicks a CommentInputView's edit
 * text; 1 or any other value refreshes a LikeView's adapter.
 */
package app.publisher.ui;

import android.view.ViewGroup;

import com.iqiyi.evvolio.message.like.LikeView;

public final class ViewClickTask implements Runnable {
    public final int type;
    public final ViewGroup target;

    public ViewClickTask(int type, ViewGroup target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            // The target must match the type, or the cast throws ClassCastException.
            case 0:
                ((CommentInputView) target).editText.performClick();
                break;
            case 1:
            default:
                LikeView.refreshAdapter((LikeView) target);
        }
    }
}
