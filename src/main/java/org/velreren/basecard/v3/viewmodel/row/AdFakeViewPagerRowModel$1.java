/*
 * Item decoration that gives only the item at adapter position 0 a left inset of leftPadding,
 * truncated to int, so 12.7 becomes 12. The super call resets the offsets first, so every other
 * item gets none.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class AdFakeViewPagerRowModel$1 extends RecyclerView.ItemDecoration {
    
    AdFakeViewPagerRowModel outer;
    public AdFakeViewPagerRowModel$1(AdFakeViewPagerRowModel rowModel, float leftPadding) {
        this.leftPadding = leftPadding;
    }
    
    final float leftPadding;
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //当 recyclerview 的 index == 0 时才设置左间距
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = (int) leftPadding;
        }
    }
}
