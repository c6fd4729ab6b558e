/*
 * A RelativeLayout that pads itself by system-window insets only on chosen sides, set from XML
 * attributes or setFitWindows. fitSystemWindows zeroes the inset of each side that is not enabled
 * and applies the rest as padding, then passes the insets on to RelativeLayout.
 */
package com.iqiyi.video.qyplayersdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.R;

public class FitWindowsRelativeLayout
        extends RelativeLayout
{
    public boolean fitTop;
    public boolean fitBottom;
    public boolean fitLeft;
    public boolean fitRight;
    /**
     * Without an AttributeSet all four flags stay false, so no side is padded until setFitWindows
     * enables one.
     */
    public FitWindowsRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.FitWindowsRelativeLayout);
            fitTop = obtainStyledAttributes.getBoolean(R.styleable.FitWindowsRelativeLayout_fitTop, false);
            fitBottom = obtainStyledAttributes.getBoolean(R.styleable.FitWindowsRelativeLayout_fitBottom, false);
            fitLeft = obtainStyledAttributes.getBoolean(R.styleable.FitWindowsRelativeLayout_fitLeft, false);
            fitRight = obtainStyledAttributes.getBoolean(R.styleable.FitWindowsRelativeLayout_fitRight, false);
            obtainStyledAttributes.recycle();
        }
    }
    public final void setFitWindows(final boolean fitLeft, final boolean fitTop, final boolean fitRight, final boolean fitBottom) {
        this.fitLeft = fitLeft;
        this.fitTop = fitTop;
        this.fitRight = fitRight;
        this.fitBottom = fitBottom;
        // A new inset pass is requested only when some side is enabled; turning every side off
        // leaves the previous padding in place.
        if (fitLeft || fitTop || fitRight || fitBottom) {
            this.requestApplyInsets();
        }
    }
    @Override
    public final boolean fitSystemWindows(final Rect rect) {
        int left = rect.left;
        int top = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;
        if (!this.fitTop) {
            top = 0;
        }
        if (!this.fitBottom) {
            bottom = 0;
        }
        if (!this.fitLeft) {
            left = 0;
        }
        if (!this.fitRight) {
            right = 0;
        }
        // E.g. with only fitTop set, insets of top 60 and bottom 120 give padding (0, 60, 0, 0);
        // with no flag set, padding is not changed.
        if (this.fitLeft || this.fitTop || this.fitRight || this.fitBottom) {
            this.setPadding(left, top, right, bottom);
        }
        return super.fitSystemWindows(rect);
    }
    /**
     * Each single-side setter clears the other three sides, so setFitTopWindows(true) after
     * setFitBottomWindows(true) leaves only the top fitted.
     */
    public void setFitBottomWindows(final boolean b) {
        this.setFitWindows(false, false, false, b);
    }
    public void setFitLeftWindows(final boolean b) {
        this.setFitWindows(b, false, false, false);
    }
    public void setFitRightWindows(final boolean b) {
        this.setFitWindows(false, false, b, false);
    }
    public void setFitTopWindows(final boolean b) {
        this.setFitWindows(false, b, false, false);
    }
}
