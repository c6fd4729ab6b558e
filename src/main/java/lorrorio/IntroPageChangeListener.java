/*
 * Keeps the pager's previous and next buttons in step with the selected page: the first page shows
 * only next, the last page only previous, and pages in between show both. With one page or none,
 * the buttons are left as they are.
 */
package lorrorio;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

public final class IntroPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final RatePanel panel;

    public IntroPageChangeListener(RatePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        RatePanel ratePanel = panel;
        ArrayList items = ratePanel.rateItems;
        int count = items.size();
        if (count > 1) {
            if (position == 0) {
                panel.nextButton.setVisibility(View.VISIBLE);
                panel.prevButton.setVisibility(View.GONE);
            } else if (position == items.size() - 1) {
                panel.nextButton.setVisibility(View.GONE);
                panel.prevButton.setVisibility(View.VISIBLE);
            } else {
                panel.nextButton.setVisibility(View.VISIBLE);
                panel.prevButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
