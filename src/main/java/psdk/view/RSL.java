/*
 * Relative layout that, on each size change, adds up the heights plus vertical margins of all
 * visible children except the last. It makes the last child invisible when that sum exceeds the
 * space left after the last child's own height, and visible otherwise.
 */
package psdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import psdk.v.PRL;

/**
 * Hides the last child when the other children leave no room for it.
 */
@Keep
public class RSL extends PRL {
    public RSL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int lastChildIndex = getChildCount() - 1;
        int heightSum = 0;

        for (int i = 0; i < lastChildIndex; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != View.GONE) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                heightSum += view.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            }
        }

        View lastChild = getChildAt(lastChildIndex);
        // With h 600, a 100 px last child and the others summing to 520, 520 > 500, so the last
        // child is hidden. INVISIBLE keeps its space in the layout. At least one child must exist.
        if (heightSum > h - lastChild.getMeasuredHeight()) {
            lastChild.setVisibility(INVISIBLE);
        } else {
            lastChild.setVisibility(VISIBLE);
        }
    }
}
