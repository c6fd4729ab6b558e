package com.iqiyi.pritetor.kits.menu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the paged menu popup (R.id.menu_viewpager): one page of menu items each, with
 * MenuPageIndicator showing the current page.
 */
public class MenuViewPager extends ViewPager {
    public MenuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
