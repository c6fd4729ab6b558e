/*
 * Builds and toggles the bottom menu popup for an anchor view. The constructor picks default
 * entries by mode and merges entries from an optional menu resource through addItem, which keeps
 * displayItems and selectedItems in step. show() filters displayItems, builds the MenuPopupWindow
 * once and wires its pager, indicator and click listeners. It then shows the window dimmed and
 * posts the entrance animation; a call while the popup is up dismisses it instead. The popup, its
 * pager adapter and every page adapter read the same displayItems list. host is copied into the
 * popup only when the popup is built.
 */
package app.menu2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.ActionMenuView;

import app.pageinfo.SkinProviderHolder;

import com.iqiyi.pritetor.kits.R;
import com.iqiyi.pritetor.kits.menu.MenuPageIndicator;

import java.util.ArrayList;
import java.util.Iterator;

public final class MenuController {

    /**
     * Class constant that show() compares against the MenuItemDefaults modes; it is 0, equal to
     * modeMini, and does not depend on the constructor's mode argument.
     */
    public static final int mode = 0;

    public final Context context;
    /**
     * Null until show() builds it; MenuDismissListener and the toggle branch of show() reset it to
     * null.
     */
    public MenuPopupWindow popup;
    public final View anchorView;
    /**
     * Handed to the popup as its item listener, which casts it to MenuEntry.ItemClickListener.
     */
    public ViewGroup host;

    /**
     * Entries chosen by mode; they are the cached MenuEntry objects from MenuItemDefaults, held in
     * a new list.
     */
    public ArrayList defaultItems;
    /**
     * Entries the caller added through addItem; show() consults it to decide whether the restart
     * entry stays.
     */
    public final ArrayList selectedItems;
    /**
     * The entries the popup shows, in display order; favor entries are placed at the front.
     */
    public final ArrayList displayItems;

    public MenuController(Context context,
                          View anchorView,
                          int mode,
                          int resId) {
        this.context = context;
        this.anchorView = anchorView;
        defaultItems = MenuItemDefaults.itemsForMode(mode, context);
        selectedItems = new ArrayList<>();
        displayItems = new ArrayList<>();

        displayItems.addAll(defaultItems);

        if (resId > 0) {
            // The ActionMenuView only supplies a Menu to inflate into and is never attached to a
            // window.
            ActionMenuView actionMenuView = new ActionMenuView(context);
            Menu menu = actionMenuView.getMenu();
            // An Activity's inflater is used when available; any other Context gets a new
            // MenuInflater.
            MenuInflater flater = (context instanceof Activity) ?
                    ((Activity)context).getMenuInflater() : new MenuInflater(context);
            flater.inflate(resId, menu);

            ArrayList customItems = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem it = menu.getItem(i);
                MenuEntry entry = new MenuEntry(it);
                customItems.add(entry);
            }
            // Custom entries go through addItem, so duplicates by id are not shown twice and each
            // one is recorded in selectedItems.
            for (Object item : customItems) {
                MenuEntry add = (MenuEntry) item;
                addItem(add);
            }

        }
    }

    /**
     * Looks the id up in the full cached default list, not just the mode's subset; an unknown id
     * does nothing.
     */
    public void addItemById(@IdRes int id) {
        ArrayList all = MenuItemDefaults.loadDefaultItems(context);
        MenuEntry removed = null;

        for (Object item : all) {
            if (id == ((MenuEntry) item).id) {
                removed = (MenuEntry) item;
                break;
            }
        }

        if (removed != null) {
            addItem(removed);
        }
    }

    /**
     * Each call first removes both favor entries from display, so a favor entry can remain only if
     * it is the one being added now. Example: adding shareId while addFavorId is displayed removes
     * addFavor and appends share.
     */
    public void addItem(@NonNull MenuEntry item) {
        // Recorded even when an entry with this id is already displayed, so selectedItems can hold
        // duplicates.
        selectedItems.add(item);

        // 交互互斥
        removeItem(MenuEntry.addFavorId);
        removeItem(MenuEntry.cancelFavorId);

        for (Object it : displayItems) {
            if (((MenuEntry) it).id == item.id) {
                // exists
                return;
            }
        }

        // Favor entries go to index 0 so they lead the first page.
        if (item.id == MenuEntry.addFavorId || item.id == MenuEntry.cancelFavorId) {
            displayItems.add(0, item);
        } else {
            displayItems.add(item);
        }
    }

    /**
     * Removes only the first displayed entry with this id, plus that same object from
     * selectedItems; a missing id is ignored.
     */
    public void removeItem(@IdRes int id) {
        for (Iterator<MenuEntry> it = displayItems.iterator(); it.hasNext(); ) {
            MenuEntry item = it.next();
            if (id == item.id) {
                it.remove();
                selectedItems.remove(item);
                break;
            }
        }
    }

    /**
     * The first call shows the menu; a call while it is showing dismisses it.
     */
    public void show() {
        SkinProviderHolder.getProvider();
        // The whole build-and-show path runs only when no popup is up; otherwise control falls to
        // the dismiss branch at the end.
        if (popup == null || !popup.isShowing()) {
            // Both favor entries are removed from displayItems and selectedItems before each show.
            removeItem(MenuEntry.addFavorId);
            removeItem(MenuEntry.cancelFavorId);

            SkinProviderHolder.DefaultSkinProvider skinProvider = (SkinProviderHolder.DefaultSkinProvider) SkinProviderHolder.getProvider();
            skinProvider.resolveSkinName(context);
            Iterator it = displayItems.iterator();
            ((SkinProviderHolder.DefaultSkinProvider) SkinProviderHolder.getProvider()).resolveSkinName(context);

            // Filters displayItems in place through the iterator, so the removals also hold for
            // later shows.
            while (it.hasNext()) {
                MenuEntry item = (MenuEntry) it.next();
                // With mode fixed at 0, this first branch is the one that matches, dropping both
                // favor entries.
                if (mode == MenuItemDefaults.modeMini && (item.id == MenuEntry.addFavorId || item.id == MenuEntry.cancelFavorId)) {
                    it.remove();
                    continue;
                }
                if (mode == MenuItemDefaults.modeTwo && item.id == MenuEntry.addFavorId) {
                    it.remove();
                    continue;
                }
                if (mode == MenuItemDefaults.modeOne && item.id == MenuEntry.cancelFavorId) {
                    it.remove();
                }

                if (item.id == MenuEntry.restartAppId) {
                    // 仅当调用方显式添加过该项时保留
                    boolean hasRestart = false;
                    for (Iterator<MenuEntry> its = selectedItems.iterator(); its.hasNext(); ) {
                        MenuEntry selectedItem = its.next();
                        if (selectedItem.id == MenuEntry.restartAppId) {
                            hasRestart = true;
                            break;
                        }
                    }
                    if (!hasRestart) {
                        it.remove();
                    }
                }
            }

            // The window and its views are built once and reused until a dismissal clears popup.
            if (popup == null) {
                popup = new MenuPopupWindow(context);
                // focusToggle makes the show step below turn focus off while showing and back on
                // afterwards.
                popup.focusToggle = true;
                popup.context = context;
                popup.anchorView = anchorView;
                popup.items = displayItems;
                // Full screen height in pixels, later used to place the window relative to the
                // anchor.
                WindowManager winMan = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                winMan.getDefaultDisplay().getMetrics(metrics);
                popup.screenHeight = metrics.heightPixels;

                popup.setClippingEnabled(false);
                popup.setFocusable(true);
                popup.setOutsideTouchable(true);
                // A transparent ColorDrawable background makes the window draw only the inflated
                // layout.
                popup.setBackgroundDrawable(new ColorDrawable(0));
                popup.setAnimationStyle(R.style.miniapp_menu);
                popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                // 初始化 UI 交互
                popup.rootView = LayoutInflater.from(context).inflate(R.layout.pritetor_menu_layout, null);
                popup.maskView = popup.rootView.findViewById(R.id.menu_mask);
                // The popup listens to the mask, the panel and both cancel views; its onClick
                // decides which of them close the menu.
                popup.maskView.setOnClickListener(popup);
                popup.panelView = popup.rootView.findViewById(R.id.menu_content);
                popup.panelView.setOnClickListener(popup);

                ((ImageView) popup.rootView.findViewById(R.id.menu_cancel)).setOnClickListener(popup);
                ((RelativeLayout) popup.rootView.findViewById(R.id.menu_bottom_cancel_bg)).setOnClickListener(popup);

                popup.viewPager = popup.rootView.findViewById(R.id.menu_viewpager);
                // The pager, its per-page adapters and the popup all read the same displayItems
                // list.
                MenuPagerAdapter mAdapter = new MenuPagerAdapter();
                mAdapter.items = displayItems;
                mAdapter.popup = popup;
                mAdapter.adapters = new SparseArray<>();

                popup.viewPager.setAdapter(mAdapter);
                popup.viewPager.addOnPageChangeListener(popup);

                popup.pageIndicator = popup.rootView.findViewById(R.id.menu_page_indicator);
                // The indicator appears only with 10 or more entries. Example: 25 entries give 25
                // / 10 + 1 = 3 pages, matching MenuPagerAdapter.getCount().
                if (displayItems.size() >= 10) {
                    int pageCount = displayItems.size() / 10 + 1;
                    popup.pageIndicator.setVisibility(View.VISIBLE);
                    MenuPageIndicator indicator = popup.pageIndicator;
                    // Redraws when the page count changes, and again after the current page is
                    // set.
                    if (indicator.count != pageCount) {
                        indicator.count = pageCount;
                        indicator.invalidate();
                    }
                    indicator.selectedIndex = popup.viewPager.getCurrentItem();
                    indicator.invalidate();
                    Resources resources = indicator.getResources();
                    Drawable normalDrawable = resources.getDrawable(R.drawable.pritetor_menu_indicator_normal);
                    Drawable selectedDrawable = resources.getDrawable(R.drawable.pritetor_menu_indicator_selected);
                    indicator.normalDrawable = normalDrawable;
                    indicator.selectedDrawable = selectedDrawable;
                    indicator.normalBounds.set(0, 0, normalDrawable.getIntrinsicWidth(), normalDrawable.getIntrinsicHeight());
                    indicator.selectedBounds.set(0, 0, selectedDrawable.getIntrinsicWidth(), selectedDrawable.getIntrinsicHeight());
                    // The dimension resource is truncated to whole pixels by the int cast.
                    int spacing = (int) context.getResources().getDimension(R.dimen.pritetor_menu_indicator_margin);
                    popup.pageIndicator.spacing = spacing;
                } else {
                    popup.pageIndicator.setVisibility(View.GONE);
                }

                popup.setContentView(popup.rootView);

                // host is read only here, so a host set after the popup is built is used only once
                // the popup is rebuilt.
                popup.listener = host;
                // The dismiss listener nulls popup, so the next show() builds a new window.
                popup.setOnDismissListener(new MenuDismissListener(this));
            }

            MenuPopupWindow shown = popup;
            int screenHeight = shown.screenHeight;
            boolean focusToggle = shown.focusToggle;
            View anchor = shown.anchorView;
            // Guards against calling showAtLocation on a window that is already up.
            if (shown.isShowing()) {
                return;
            }
            // The window is shown unfocusable first; focus is restored after the system UI flags
            // are set below.
            if (focusToggle) {
                shown.setFocusable(false);
            }
            // The y offset counts from the bottom. Example: screenHeight 2000 with anchor height
            // 1800 gives 1500 < 1800, so y is 0; anchor height 1000 gives y = 1000.
            shown.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                    screenHeight * 3 / 4 < anchor.getHeight() ? 0 : screenHeight - anchor.getHeight());

            // 找到弹窗的根视图以设置背景变暗
            View contentView = shown.getContentView();
            // Dimming needs the layout params of the window's root view. With a background set,
            // the content sits inside an extra parent; on API 23 and later, one more parent is
            // climbed.
            if (shown.getBackground() != null) {
                contentView = (View) contentView.getParent();
            }
            if (Build.VERSION.SDK_INT >= 23) {
                ViewParent parent = contentView.getParent();
                if (parent instanceof View) {
                    contentView = (View) parent;
                }
            }
            ViewManager windowManager = (WindowManager) shown.context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) contentView.getLayoutParams();
            // Dims what lies behind the popup at an amount of 0.6; updateViewLayout applies the
            // changed params to the live window.
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.6F;
            windowManager.updateViewLayout(contentView, params);

            if (focusToggle) {
                shown.getContentView().setSystemUiVisibility(5122);
                // update() pushes the restored focusable flag to the window that is already shown.
                shown.setFocusable(true);
                shown.update();
            }

            // vivo 系统上延迟播放入场动画
            if (MenuPopupWindow.vivoOs == null) {
                boolean isVivo = true;
                String model = Build.MODEL;
                // A device matches if its lowercased model name contains the checked substring, or
                // else if the system property read by reflection is non-empty. A failed reflective
                // lookup leaves the string empty, which gives false.
                if (TextUtils.isEmpty(model) || !model.toLowerCase().contains("vivo")) {
                    String osVersion = "";
                    try {
                        Class clazz = Class.forName("android.os.SystemProperties");
                        osVersion = (String) clazz.getMethod("get", String.class, String.class)
                                .invoke(clazz, "ro.vivo.os.version", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(osVersion)) {
                        isVivo = false;
                    }
                }
                MenuPopupWindow.vivoOs = isVivo;
            }
            // Matching devices wait 150 ms before the entrance animation; all others start with no
            // delay.
            long delay = MenuPopupWindow.vivoOs.booleanValue() ? 150L : 0L;
            // Posting to rootView runs ShowMenuRunnable on the UI thread after this show call has
            // returned.
            shown.rootView.postDelayed(new ShowMenuRunnable(shown), delay);
            return;
        }

        // Reached only when the popup was showing: dismiss() animates the close, and popup is
        // cleared at once so the next call builds a new one.
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

}
