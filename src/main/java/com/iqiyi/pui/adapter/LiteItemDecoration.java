package com.iqiyi.pui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The gap between the icons of a horizontal login-way list: every item but the first is moved
 * right by the distance (in px, as the callers compute it).
 */
public class LiteItemDecoration extends RecyclerView.ItemDecoration {

    private int distance;

    public LiteItemDecoration(int distance) {
        this.distance = distance;
    }

    /** Sets the gap; the name is kept from the callers, the value is in px. */
    public void setDistanceDp(int distance) {
        this.distance = distance;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = distance;
        }
    }
}
