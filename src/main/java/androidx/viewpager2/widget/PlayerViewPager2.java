package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The video feed's pager (the content of PtrSimpleViewPager2): a ViewPager2 (a final class) held
 * as the only child, with the pager calls the player pages make passed on to it.
 */
public class PlayerViewPager2 extends FrameLayout {

    public final ViewPager2 viewPager;

    public PlayerViewPager2(@NonNull Context context) {
        this(context, null);
    }

    public PlayerViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context, attrs);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The RecyclerView the pager lays its pages out in (the pager's first child). */
    public RecyclerView getRecyclerView() {
        return (RecyclerView) viewPager.getChildAt(0);
    }

    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        viewPager.setAdapter(adapter);
    }

    @Nullable
    public RecyclerView.Adapter getAdapter() {
        return viewPager.getAdapter();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    public boolean isUserInputEnabled() {
        return viewPager.isUserInputEnabled();
    }

    public void setUserInputEnabled(boolean enabled) {
        viewPager.setUserInputEnabled(enabled);
    }

    public void setOrientation(int orientation) {
        viewPager.setOrientation(orientation);
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setPageTransformer(@Nullable ViewPager2.PageTransformer transformer) {
        viewPager.setPageTransformer(transformer);
    }

    public void registerOnPageChangeCallback(@NonNull ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
    }
}
