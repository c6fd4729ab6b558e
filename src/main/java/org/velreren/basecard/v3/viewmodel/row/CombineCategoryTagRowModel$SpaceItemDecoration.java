/*
 * Item decoration that puts space pixels to the left of every item except the one at layout
 * position 0, so gaps appear only between neighbours. For example, space 16 gives items 1, 2 and
 * on a 16-pixel left inset, and the other sides stay as passed in.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CombineCategoryTagRowModel$SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    
    public CombineCategoryTagRowModel$SpaceItemDecoration(int space) {
        this.space = space;
    }
    
    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.left = space;
        // 第一个左边没有间距
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = 0;
        }
    }
}
