/*
 * Row of page-indicator dots, each an ImageView inside its own RelativeLayout wrapper.
 * ExpressionsLayout's pager listener creates indicatorViews and the first set of dots.
 * updateIndicatorCount then shows the first count dots, hides the rest, and appends hidden dots
 * when count exceeds the list.
 */
package com.velreren.sns.emotionsdk.emotion.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.display.DensityUtils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ExpressionsIndicatorView extends LinearLayout {

    /**
     * Holds the ImageView dots, not their wrappers. It stays null until the pager listener creates
     * it, and updateIndicatorCount does nothing while it is null.
     */
    public ArrayList indicatorViews;

    // indicator 的点大小
    public int itemSize = 6;

    public final Context context;

    public ExpressionsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The default of 6 is in dp and is replaced here by its pixel size.
        itemSize = DensityUtils.dpToPxWithContext(context, 6);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    // change indicators, change as page size
    public final void updateIndicatorCount(int count) {
        if (indicatorViews != null) {
            // hide old indicators
            for (int i = 0; i < indicatorViews.size(); i++) {
                // Visibility is toggled on the dot and on its wrapper, so hidden pages take no
                // space in the row. With 5 dots and count 3, indices 3 and 4 go GONE.
                if (i >= count) {
                    ((ImageView) indicatorViews.get(i)).setVisibility(View.GONE);
                    ((View) ((ImageView) indicatorViews.get(i)).getParent()).setVisibility(View.GONE);
                } else {
                    ((ImageView) indicatorViews.get(i)).setVisibility(View.VISIBLE);
                    ((View) ((ImageView) indicatorViews.get(i)).getParent()).setVisibility(View.VISIBLE);
                }
            }
            // create new indicator
            if (count > indicatorViews.size()) {
                // Appended dots are added GONE and unselected, so they stay hidden until a later
                // call with a count that covers them. Here the wrapper, not the image, gets the
                // itemSize square.
                int newCount = count - indicatorViews.size();
                for (int i = 0; i < newCount; i++) {
                    RelativeLayout viewGroup = new RelativeLayout(context);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(itemSize, itemSize);
                    RelativeLayout.LayoutParams lp_ = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp_.addRule(RelativeLayout.CENTER_IN_PARENT);
                    lp_.leftMargin = DensityUtils.dpToPxWithContext(context, 5.0F);
                    lp_.rightMargin = DensityUtils.dpToPxWithContext(context, 5.0F);
                    ImageView indicatorView = new ImageView(context);
                    indicatorView.setSelected(false);
                    viewGroup.addView(indicatorView, lp_);
                    viewGroup.setVisibility(View.GONE);
                    indicatorView.setVisibility(View.GONE);
                    this.addView(viewGroup, params2);
                    indicatorViews.add(indicatorView);
                }
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
