package org.velreren.basecore.widget.ultraviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A page transformer of the card galleries (scale, stack, focus ...) for an UltraViewPagerView. */
public interface IBaseTransformer extends ViewPager.PageTransformer {

    @Override
    void transformPage(View page, float position);
}
