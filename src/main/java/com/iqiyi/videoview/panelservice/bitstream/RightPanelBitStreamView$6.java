/*
 * Spaces RecyclerView items: every item after the first gets a 22dp left offset, and the last item
 * gets a 12dp right offset.
 */
package com.iqiyi.videoview.panelservice.bitstream;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.teldetix.video.utils.ScreenUtils;

class RightPanelBitStreamView$6 extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = (int) ScreenUtils.dipToPx(22);
        }
        // A single item is both first and last, so it gets only the 12dp right offset.
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.right = (int) ScreenUtils.dipToPx(12);
        }
    }
}
