/*
 * Draws a row of page dots. There are count dots: the one at selectedIndex uses selectedDrawable
 * sized by selectedBounds, and the rest use normalDrawable sized by normalBounds, with spacing
 * pixels between dots. Callers set these public fields, including the sizes of both Rects, and
 * onDraw reads them. The row is centered horizontally and each dot vertically.
 */
package com.iqiyi.pritetor.kits.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class MenuPageIndicator extends View {
    public Drawable normalDrawable = null;
    public Drawable selectedDrawable = null;
    public final Rect normalBounds = new Rect();
    public final Rect selectedBounds = new Rect();
    public int spacing = 0;
    public int selectedIndex = 0;
    public int count = 0;

    public MenuPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // some critical parameters
        final int itemCount = count;
        // A zero or negative count draws nothing.
        if (0 >= itemCount) {
            return;
        }
        final int space = spacing;
        final int viewHeight = getHeight();
        final int viewWidth = getWidth();
        // If selectedIndex is outside 0..count-1, every dot is drawn normal, but the start x is
        // still computed as if one dot were selected.
        final int checkedIndex = selectedIndex;
        final Drawable uncheckedDrawable = normalDrawable;
        final Drawable checkedDrawable = selectedDrawable;

        // paint
        int x = (viewWidth - ((itemCount - 1) * normalBounds.width() + (itemCount - 1) * space + selectedBounds.width())) / 2;
        // x starts where a row with exactly one selected dot would be centered. For example, width
        // 100, count 3, normal width 10, selected width 20 and spacing 5 give (100 - (20 + 10 +
        // 20)) / 2 = 25.
        for (int i = 0; i < itemCount; ++i) {
            int width;
            if (i == checkedIndex) {
                if (null != checkedDrawable) {
                    // offsetTo moves the shared Rect in place and keeps its size, so one Rect per
                    // kind serves every dot.
                    selectedBounds.offsetTo(x, (viewHeight - selectedBounds.height()) / 2);
                    checkedDrawable.setBounds(selectedBounds);
                    checkedDrawable.draw(canvas);
                }
                // x still advances when the drawable is null, so an empty slot keeps its gap.
                width = selectedBounds.width();
            } else {
                if (null != uncheckedDrawable) {
                    normalBounds.offsetTo(x, (viewHeight - normalBounds.height()) / 2);
                    uncheckedDrawable.setBounds(normalBounds);
                    uncheckedDrawable.draw(canvas);
                }
                width = normalBounds.width();
            }
            x += width + space;
        }
    }
}
