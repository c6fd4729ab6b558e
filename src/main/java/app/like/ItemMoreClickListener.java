/*
 * Click listener that opens the letter entity at a stored row position through the owning
 * LikeAdapter.
 */
package app.like;

import android.view.View;

import com.iqiyi.evvolio.message.like.LikeAdapter;

public final class ItemMoreClickListener implements View.OnClickListener {
    public final LikeAdapter owner;
    public final int position;

    public ItemMoreClickListener(LikeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Ignores the view and relies only on the position captured at construction.
        this.owner.openLetterEntity(position);
    }
}
