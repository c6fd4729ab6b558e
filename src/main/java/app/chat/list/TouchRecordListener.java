/*
 * Records the raw screen coordinates of each ACTION_DOWN (action 0) on the holder, where
 * PopupPositionTask later reads them to place the bubble; returning false lets the touch go on to
 * the click handlers.
 */
package app.chat.list;

import android.view.MotionEvent;
import android.view.View;

public final class TouchRecordListener implements View.OnTouchListener {
    public final MessageModuleAdapter.MessageViewHolder holder;

    public TouchRecordListener(MessageModuleAdapter.MessageViewHolder messageViewHolder) {
        this.holder = messageViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 0) {
            this.holder.downX = event.getRawX();
            this.holder.downY = event.getRawY();
        }
        return false;
    }
}
