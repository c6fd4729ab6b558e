/*
 * Long-click listener that routes a long press on a like row to the adapter's delete dialog for a
 * stored position.
 */
package app.like;

import android.view.View;

import com.iqiyi.evvolio.message.like.LikeAdapter;

public final class DeleteItemLongClickTwo implements View.OnLongClickListener {
    public final LikeAdapter owner;
    public final int position;

    public DeleteItemLongClickTwo(LikeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        owner.showDeleteDialog(position);
        // Returning true tells the view the long click was handled, which stops any further click
        // handling.
        return true;
    }
}
