/*
 * Draws a one-dp divider strip above every visible RecyclerView item, colored by whether the app
 * is in night mode, and reserves a one-pixel top offset for each item.
 */
package org.velreren.basecore.widget.bottommenu.bottommultiplechoicemenu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.velreren.context.theme.ThemeUtils;

import app.display.DensityUtils;

public final class CustomMultipleChoiceMenu$Builder {

    public class DividerItemDecoration extends RecyclerView.ItemDecoration {

        private Paint mPaint;

        public DividerItemDecoration() {
            mPaint = new Paint();
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The save and restore pair undoes the padding clip below, so later drawing on this
            // canvas is not clipped by it.
            c.save();
            final int left;
            final int right;
            // With clipToPadding on, dividers span only the padded content width and are clipped
            // out of the padding; otherwise they run the full width.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                int mColor = ThemeUtils.isAppNightMode(parent.getContext()) ? 0x0AFFFFFF : 0xFFEEEEEE;
                mPaint.setColor(mColor);
                // The strip ends at the child's top and starts 1 dp above it, so it sits over
                // every item, including the first.
                c.drawRect(left, child.getTop() - DensityUtils.dpToPx(1), right, child.getTop(), mPaint);
            }
            c.restore();
        }
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.top = 1;
        }
    }
}
