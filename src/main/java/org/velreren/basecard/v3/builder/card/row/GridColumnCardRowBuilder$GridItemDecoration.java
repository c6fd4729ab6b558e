/*
 * Sets per-item offsets for rows laid out by a GridLayoutManager and treats 60 as the total span
 * count. Items under any other layout manager, and items spanning 60 or more, are left untouched.
 * For every other item, all four edges are set to 0 whatever column it starts in.
 */
package org.velreren.basecard.v3.builder.card.row;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 用于在grid样式的Row中添加间距,可以基于这个再做一些拓展。
 *
 */
public class GridColumnCardRowBuilder$GridItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);    // item position
        int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);       //获取跨度

        if(spanSize >= 60) {
            return;
        }
        // Gives the column where the item starts. For example, span size 20 at index 40 gives 40 +
        // 20 == 60, which takes the last-column branch.
        int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(position, 60);
        //请根据实际需求，自定义间距
        outRect.bottom = 0;
        outRect.top = 0;
        // The first, last and middle columns each set their own left and right pair, and all of
        // them are currently 0.
        if (spanIndex == 0) {
            outRect.left = 0;
            outRect.right = 0;
        } else if (spanIndex + spanSize == 60) {
            outRect.left = 0;
            outRect.right = 0;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }

}
