/*
 * Item decoration that keeps a ScrollRowModel and one of its ScrollRowHolder instances.
 * getItemOffsets only calls the default, which zeroes outRect, so items get no extra spacing.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class HorizontalScrollRowModel$4 extends RecyclerView.ItemDecoration {
    
    final ScrollRowModel outer;
    
    final ScrollRowModel.ScrollRowHolder viewHolder;
    
    public HorizontalScrollRowModel$4(ScrollRowModel outer, ScrollRowModel.ScrollRowHolder viewHolder) {
        this.outer = outer;
        this.viewHolder = viewHolder;
    }
    
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }
}
