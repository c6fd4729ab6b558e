/*
 * Touch handler for a thumbnail's close button. On finger release it removes the matching path
 * from the adapter's list, posts the updated list as a delete event and refreshes the strip.
 */
package photo.select;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;

import livedata.EventBus2;
import livedata.TypedEvent;

public final class DragTouchListener implements View.OnTouchListener {

    public final PhotoSelectAdapter.PhotoViewHolder holder;

    public DragTouchListener(PhotoSelectAdapter.PhotoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(final View view, MotionEvent event) {
        // Removal is posted to a Handler on the calling thread's looper, so the list changes after
        // the current touch dispatch returns.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            (new Handler()).post(new Runnable() {
                @Override
                public final void run() {
                    Iterator<String> iterator = holder.adapter.paths.iterator();

                    while (iterator.hasNext()) {
                        // The button's tag holds its image path, set while binding. Every equal
                        // entry is removed, with a separate event and refresh for each one.
                        if (view.getTag().equals(iterator.next())) {
                            iterator.remove();
                            EventBus2.post(new TypedEvent<>("pp_upload_pic_delete", holder.adapter.paths), false);
                            holder.adapter.notifyDataSetChanged();
                        }
                    }

                }
            });
        }

        // Returning true consumes every touch event on the button.
        return true;
    }
}
