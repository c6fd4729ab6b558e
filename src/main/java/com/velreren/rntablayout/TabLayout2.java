/*
 * A tab strip built on PagerSlidingTabStrip that keeps a normal and a selected title colour and
 * can rebuild its tabs from a list of titles. The two colours go into one ColorStateList.
 * setTitleTextColor applies that list whenever its own colour is non-zero, while
 * setSelectedTitleTextColor applies it only once a non-zero normal colour is stored. Setting a new
 * title list replaces the container's tabs with RadioButtons. It also registers a
 * TabLayoutReadyListener, which calls onTabsLaidOut after a layout pass once a pager is attached.
 */
package com.velreren.rntablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager.DecorView marks the strip as a pager decor view; TabViewPagerManager.isDecorView
 * checks for this annotation to keep the strip out of the page adapter.
 */
@ViewPager.DecorView
public final class TabLayout2 extends PagerSlidingTabStrip {
    /**
     * TabView children added by TabLayoutManager, kept at the same indexes as the tab container;
     * TabSelectedListener walks this list to recolour the tabs.
     */
    public final ArrayList tabs = new ArrayList();
    public int normalTextColor;
    public int selectedTitleColor;
    public List<String> tabTitleTexts = new ArrayList<String>();

    public List<String> getTabTitleTexts()
    {
        return tabTitleTexts;
    }

    /**
     * After the normal request, a posted runnable re-measures the strip with its current width and
     * height as EXACTLY specs, lays it out at its current bounds and redraws it, so its children
     * are placed at the current size without waiting on the parent.
     */
    @Override
    public final void requestLayout() {
        super.requestLayout();

        this.post(new Runnable() {
            public final void run() {
                TabLayout2 tabLayout = TabLayout2.this;
                int width = View.MeasureSpec.makeMeasureSpec(tabLayout.getWidth(), View.MeasureSpec.EXACTLY);
                int height = View.MeasureSpec.makeMeasureSpec(tabLayout.getHeight(), View.MeasureSpec.EXACTLY);
                tabLayout.measure(width, height);

                tabLayout.layout(tabLayout.getLeft(), tabLayout.getTop(), tabLayout.getRight(), tabLayout.getBottom());
                tabLayout.invalidate();
            }
        });
    }

    /**
     * Zero means no normal colour yet, so in that case this only stores the value. Example: with
     * normalTextColor 0 the call just records the colour, and a later setTitleTextColor pairs it
     * in.
     */
    public void setSelectedTitleTextColor(int selectedTitleTextColor) {
        this.selectedTitleColor = selectedTitleTextColor;
        if (0 == this.normalTextColor) return;

        // ColorStateList takes the first state set that matches, and the empty set matches every
        // state, so the selected entry has to come first.
        this.setTabTextColor(new ColorStateList(
                new int[][] {
                        PagerSlidingTabStrip.SELECTED_STATE_SET,
                        new int[0]
                },
                new int[] {
                        selectedTitleTextColor,
                        this.normalTextColor
                }
        ));
    }

    /**
     * The method only acts on a different list instance; passing the same list again, even after
     * changing it in place, does nothing. A null or empty list keeps the current tabs but still
     * registers a ready listener.
     */
    public void setTabTitleTexts(List<String> tabTitleTexts) {
        if (this.tabTitleTexts != tabTitleTexts) {
            this.tabTitleTexts = tabTitleTexts;
            if (null != this.tabTitleTexts && tabTitleTexts.size() > 0) {
                this.tabsContainer.removeAllViews();

                int size = this.tabTitleTexts.size();
                for (int i = 0; i < size; ++i) {
                    String title = this.tabTitleTexts.get(i);

                    RadioButton radioButton = new RadioButton(this.getContext());
                    // An empty ColorDrawable replaces the radio circle, so only the title text
                    // shows.
                    radioButton.setButtonDrawable(new ColorDrawable());
                    radioButton.setText(title);
                    radioButton.setGravity(Gravity.CENTER);
                    radioButton.setLines(1);
                    radioButton.setIncludeFontPadding(false);
                    radioButton.setBackgroundColor(Color.TRANSPARENT);

                    addTab(i, radioButton);
                    bindTab(radioButton, i);
                }

                // After a rebuild, selection goes back to the first tab.
                this.setCurrentPosition(0);
                this.updateTabStyles();
            }

            // A fresh listener is added on every list change; each one removes itself only once
            // the strip has a pager.
            this.getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutReadyListener(this));
        }
    }

    public TabLayout2(Context context) {
        super(context);
        // Full width with wrapped height; a height prop from TabLayoutManager later overwrites the
        // height in these params.
        this.setLayoutParams(new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
    }

    /**
     * A zero colour is stored but changes nothing else. Otherwise it is paired with the stored
     * selected colour, even if that colour is still 0.
     */
    public void setTitleTextColor(int titleTextColor) {
        this.normalTextColor = titleTextColor;
        if (0 == titleTextColor) return;

        this.setTabTextColor(new ColorStateList(
                new int[][] {
                        PagerSlidingTabStrip.SELECTED_STATE_SET,
                        new int[0]
                },
                new int[] {
                        this.selectedTitleColor,
                        titleTextColor
                }
        ));
    }
}
