package login;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Marks the selected page's dot fully opaque and the other dots at 0.3 alpha, as the dot row
 * starts out.
 */
public final class PageAlphaListener extends ViewPager.SimpleOnPageChangeListener {
    public List<View> views;

    @Override
    public void onPageSelected(int position) {
        if (views == null) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setAlpha(i == position ? 1f : 0.3f);
        }
    }
}
