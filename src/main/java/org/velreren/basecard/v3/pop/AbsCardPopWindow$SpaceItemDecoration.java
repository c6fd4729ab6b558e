/*
 * Spaces grid items horizontally by splitting the gap between neighbours; with the single-argument
 * constructor no offsets are applied.
 */
package org.velreren.basecard.v3.pop;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AbsCardPopWindow$SpaceItemDecoration extends RecyclerView.ItemDecoration{


    private static final int DEFAULT_COLUMN = Integer.MAX_VALUE;
    private int space;
    private int column;

    public AbsCardPopWindow$SpaceItemDecoration(int space){
        this(space, DEFAULT_COLUMN);
    }

    public AbsCardPopWindow$SpaceItemDecoration(int space, int column) {
        this.space = space;
        this.column = column;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        if(column != DEFAULT_COLUMN) {
            // Each item gets a total horizontal offset of percent, keeping widths equal. For
            // column 3 and space 30, percent is 20, so positions 0, 1, 2 get left/right 0/20,
            // 10/10, 20/0, leaving 30 between neighbours.
            float percent = (column - 1) * space * 1.0f / column;
            outRect.left = (int) (position%column * (space - percent));
            outRect.right = (int) (percent - position%column * (space - percent));
        }
    }
}
