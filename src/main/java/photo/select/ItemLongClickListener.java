/*
 * Long-press handler that starts an ItemTouchHelper drag on the pressed thumbnail's holder.
 */
package photo.select;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final PhotoSelectAdapter.PhotoViewHolder holder;
    public final PhotoSelectAdapter.PhotoViewHolder startDragHolder;

    public ItemLongClickListener(PhotoSelectAdapter.PhotoViewHolder holder, PhotoSelectAdapter.PhotoViewHolder startDragHolder) {
        this.holder = holder;
        this.startDragHolder = startDragHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.holder.adapter.touchHelper.startDrag(this.startDragHolder);
        // Returning false reports the long click as unconsumed.
        return false;
    }
}
