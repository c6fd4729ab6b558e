/*
 * A FrameLayout implementing DragFooter that keeps its minimum and maximum widths and a content
 * view in public fields. HorizontalDragLayout reads miniWidth and maxWidth directly. It sizes this
 * view to miniWidth plus half the drag distance, and on release animates the width back to
 * miniWidth.
 */
package org.velreren.basecard.v3.widget.horizontaldragscrolling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.drag.footer.DragChangeListener;
import app.drag.footer.DragFooter;

public class DragFooterView extends FrameLayout implements DragFooter {
    public static final int DEFAULT_WIDTH = 0;
    /**
     * Resting width; the release animation in HorizontalDragLayout runs from the current width
     * back to this value.
     */
    public int miniWidth;
    /**
     * Upper limit, compared against miniWidth plus half the horizontal pull.
     */
    public int maxWidth;

    public View contentView;

    public DragFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDragChangeListener(DragChangeListener listener) {

    }

    @Override
    public DragChangeListener getDragChangeListener() {
        return null;
    }

    @Override
    public final boolean isFocused() {
        super.isFocused();
        return super.isFocused();
    }

    @Override
    public void setMiniWidth(int miniWidth) {
        this.miniWidth = miniWidth;
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    public void setThresholdWidth(int thresholdWidth) {

    }

    public void setContentView(View view){
        this.contentView = view;
    }
}
