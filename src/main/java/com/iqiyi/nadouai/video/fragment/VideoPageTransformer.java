/*
 * Moves the fragment's danmuContainer with the current page as it is swiped, by progress times the
 * container's height, e.g. -0.5 on a 400px container gives -200px. Only the page cached in
 * emptyView moves it, and only while the pull offset in lastOrientation is 0.
 */
package com.iqiyi.nadouai.video.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.nadouai.R;

/**
 *
 * 页面过渡动画
 * */
public final class VideoPageTransformer implements ViewPager2.PageTransformer {
    public final MainVideoFragment presenter;

    public VideoPageTransformer(MainVideoFragment fragment) {
        this.presenter = fragment;
    }

    @Override
    public final void transformPage(@NonNull View view, float progress) {
        MainVideoFragment fragment = presenter;
        if (fragment.layoutManager != null) {
            if (fragment.emptyView == null) {
                // Filled here only while no page view is cached yet.
                fragment.emptyView = fragment.layoutManager.findViewByPosition(fragment.presenter.currentPosition);
            }
            view.getTag(R.id.nd_video_view_holder);
            if (fragment.emptyView == view && fragment.lastOrientation == 0) {
                fragment.danmuContainer.setTranslationY(progress * fragment.danmuContainer.getHeight());
            }
        }
    }
}
