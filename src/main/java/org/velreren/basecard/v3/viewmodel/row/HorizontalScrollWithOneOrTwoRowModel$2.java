/*
 * Item decoration built from a SimpleScrollRowModel; its getItemOffsets begins by looking up the
 * view's adapter position in the parent RecyclerView.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class HorizontalScrollWithOneOrTwoRowModel$2 extends RecyclerView.ItemDecoration {

	SimpleScrollRowModel outer;
	
	public HorizontalScrollWithOneOrTwoRowModel$2(SimpleScrollRowModel outer) {
	}


	@Override
	public void getItemOffsets (Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		parent.getChildAdapterPosition(view);
		throw null;
	}
}
