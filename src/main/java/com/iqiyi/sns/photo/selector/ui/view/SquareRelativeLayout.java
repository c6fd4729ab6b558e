/*
 * RelativeLayout kept square by passing the width measure spec as both dimensions, so its height
 * follows the width its parent allows.
 */
package com.iqiyi.sns.photo.selector.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = widthMeasureSpec;
        super.onMeasure(size, size);
    }
}
