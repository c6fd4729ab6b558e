/*
 * The menu window itself. It holds the views and settings that MenuController assigns, handles
 * clicks for the mask, the cancel views and the item cells, and keeps the page indicator in step
 * with the pager. dismiss() is replaced by a 200 ms fade-and-slide-down; the real close happens
 * through dismissWithoutAnimation once HideAnimatorListener sees the animation end.
 */
package app.menu2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.iqiyi.pritetor.kits.R;
import com.iqiyi.pritetor.kits.menu.MenuPageIndicator;
import com.iqiyi.pritetor.kits.menu.MenuViewPager;

import java.util.ArrayList;
import java.util.Iterator;

public final class MenuPopupWindow extends PopupWindow
        implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Cached device check shared by all instances; it is null until the first show() computes it.
     */
    public static Boolean vivoOs;

    public Context context;
    public View anchorView;

    public boolean focusToggle;
    // 展示的菜单项，就是 Add Favor 与 Cancel Favor 也在里面，意思是互斥
    public ArrayList items;
    // Host 指定交互的对象，需要是 MenuEntry.ItemClickListener 实例的实现者
    public ViewGroup listener;

    // 屏幕高度
    public int screenHeight;

    public View rootView;
    public View maskView;
    public View panelView;
    public MenuViewPager viewPager;
    public MenuPageIndicator pageIndicator;

    public MenuPopupWindow(Context context) {
        super(context);
    }

    /**
     * Closes immediately through PopupWindow's own dismiss, which also fires the dismiss listener.
     */
    void dismissWithoutAnimation() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // A window that is not showing is not animated.
        if (!isShowing())
            return;
        ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 1, 0);
        maskAnimator.setDuration(200);

        ObjectAnimator panelAlphaAnimator = ObjectAnimator.ofFloat(panelView, "alpha", 1, 0);
        panelAlphaAnimator.setDuration(200);
        // Example: a panel measured at 600 px slides from 0 down to 600 while it fades out.
        int panelHeight = panelView.getMeasuredHeight();
        ObjectAnimator panelMoveAnimator = ObjectAnimator.ofFloat(panelView, "translationY", 0, panelHeight);
        panelMoveAnimator.setDuration(200);

        AnimatorSet set = new AnimatorSet();
        set.addListener(new HideAnimatorListener(this));
        set.playTogether(maskAnimator, panelAlphaAnimator, panelMoveAnimator);
        set.start();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        MenuPageIndicator indicator = pageIndicator;
        // Moves the indicator to the page the pager has selected.
        indicator.selectedIndex = position;
        indicator.invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // The mask and either cancel view close the menu without notifying the listener.
        if (v.getId() == R.id.menu_cancel
                || v.getId() == R.id.menu_mask
                || v.getId() == R.id.menu_bottom_cancel_bg) {
            dismiss();
            return;
        }
        if (listener == null)
            return;

        // Item cells carry their MenuEntry as a tag, and that tag takes precedence over the view
        // id.
        int id = v.getId();
        if (v.getTag() instanceof MenuEntry) {
            id = ((MenuEntry) v.getTag()).id;
        }

        // Every item with a matching id is reported to the listener and triggers dismiss.
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            MenuEntry item = (MenuEntry) it.next();
            if (id == item.id) {
                ((MenuEntry.ItemClickListener) listener).onItemClick(v, item);
                dismiss();
            }
        }
    }

}
