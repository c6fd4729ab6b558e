/*
 * A RecyclerViewRow subclass offering only the XML-inflation constructor, which forwards context
 * and attributes unchanged.
 */
package org.velreren.basecard.v3.widget.horizontaldragscrolling;

import android.content.Context;
import android.util.AttributeSet;

import org.velreren.basecard.common.widget.row.RecyclerViewRow;

public class HorizontalDragContentRecycleView extends RecyclerViewRow {
    public HorizontalDragContentRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
