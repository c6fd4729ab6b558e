/*
 * Builds the right-hand title bar capsule: a "more" button, a 1-pixel divider and a menu (exit)
 * button, styled light or dark. Button clicks become MenuItemEvent items, 4 for menu and 3 for
 * more. Popup item clicks arrive through onItemClick(View, MenuEntry). In both paths the listener
 * registered from outside sees the event first, and TitleBarClickHandler handles it only when that
 * listener is absent or returns false. getMenu builds the MenuController lazily, from the
 * popMenuStyle and menuResId in place at its first call.
 */
package com.iqiyi.pritetor.kits.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iqiyi.pritetor.kits.R;

import java.util.ArrayList;

import app.menu2.MenuController;
import app.menu2.MenuEntry;
import app.menu2.MenuItemDefaults;
import app.menu2.MenuPopupWindow;

import app.pritetor.titlebar.TitleBarClickHandler;

import titlebar.MenuItemEvent;

public class PriteTorMenuButton extends LinearLayout implements View.OnClickListener, MenuEntry.ItemClickListener {
    public final ImageView menuImage;
    public final View divider;
    public final ImageView moreImage;
    public final TitleBarClickHandler menuHelper;
    public MenuEntry.ItemClickListener menuItemListener;
    public MenuItemEvent.OnItemClickListener titlebarListener;
    public MenuController popMenu;
    /**
     * Starts at -1 so the constructor's first updateStyle call applies a style, unless it is
     * itself passed -1.
     */
    public int menuStyle = -1;

    // critial parameters for menu control
    public int popMenuStyle = 1;
    /**
     * Read only inside updateStyle, where 0 forces the light style. Setting it restyles nothing
     * until updateStyle runs with a different style value.
     */
    public int customNavBarMenuStyle = -1;
    /**
     * Like popMenuStyle, this is passed to MenuController only when getMenu first builds it. Later
     * setMenuResId calls do not reach an existing menu.
     */
    public int menuResId = -1;

    public PriteTorMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuHelper = new TitleBarClickHandler(context, this);
        final int padding = getResources().getDimensionPixelSize(R.dimen.pritetor_action_bar_right_operation_padding);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER_VERTICAL);

        // more button
        moreImage = new ImageView(context);
        final int menuPadding = getResources().getDimensionPixelSize(R.dimen.pritetor_action_bar_right_menu_padding);
        moreImage.setScaleType(ImageView.ScaleType.FIT_XY);
        moreImage.setPadding(menuPadding, menuPadding, menuPadding, menuPadding);
        addView(moreImage, -2, -2);

        // divider
        divider = new View(context);
        // Width 1 px, height from a dimension. addView gives the divider
        // LinearLayout.LayoutParams, which the two casts below rely on.
        addView(divider, 1, getResources().getDimensionPixelSize(R.dimen.pritetor_action_bar_right_menu_line_height));
        ((LinearLayout.LayoutParams) divider.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.pritetor_action_bar_line_margin_left);
        ((LinearLayout.LayoutParams) divider.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.pritetor_action_bar_line_margin_right);

        // menu button
        menuImage = new ImageView(context);
        menuImage.setScaleType(ImageView.ScaleType.FIT_XY);
        menuImage.setPadding(menuPadding, menuPadding, menuPadding, menuPadding);
        addView(menuImage, -2, -2);

        // theme control
        int menuTheme = 0;
        // Without XML attributes, or without icon_theme, the theme stays 0, which means the light
        // style.
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTitleBar);
            if (typedArray.hasValue(R.styleable.ThemeTitleBar_icon_theme)) {
                menuTheme = typedArray.getInt(R.styleable.ThemeTitleBar_icon_theme, 0);
            }
            // Releases the TypedArray; it must not be read after this.
            typedArray.recycle();
        }
        updateStyle(menuTheme);

        // click handler
        moreImage.setOnClickListener(this);
        menuImage.setOnClickListener(this);
    }

    public final void updateStyle(int style) {
        // Because of this check, a changed customNavBarMenuStyle takes effect only when
        // updateStyle is called with a style different from the current one.
        if (menuStyle == style) {
            return;
        }
        menuStyle = style;

        // light style when either the custom nav bar style or the theme is 0
        if (this.customNavBarMenuStyle == 0 || 0 == style) {
            applyLightStyle();
            return;
        }

        // apply dark style
        menuImage.setImageResource(R.drawable.aiapps_action_bar_menu_exit_dark);
        divider.setBackgroundColor(getResources().getColor(R.color.pritetor_action_bar_menu_line_dark));
        moreImage.setImageResource(R.drawable.pritetor_action_bar_menu_more_dark);
        setBackgroundResource(R.drawable.pritetor_action_bar_right_menu_bg_dark);
    }

    @Override
    public final boolean onItemClick(View v, MenuEntry item) {
        // the high priority of registered listener
        if (null != menuItemListener) {
            // A listener returning true consumes the click. Returning false lets the helper handle
            // it too.
            if (menuItemListener.onItemClick(v, item)) {
                return true;
            }
        }
        // then the internal menu helper
        menuHelper.onItemClick(v, item);
        // The click is reported as handled whenever the helper has been called.
        return true;
    }

    public final void applyLightStyle() {
        menuImage.setImageResource(R.drawable.aiapps_action_bar_menu_exit_light);
        divider.setBackgroundColor(getResources().getColor(R.color.pritetor_action_bar_menu_line_light));
        moreImage.setImageResource(R.drawable.aiapps_action_bar_menu_more_light);
        setBackgroundResource(R.drawable.pritetor_action_bar_right_menu_bg_light);
    }

    public  MenuController getMenu() {
        if (null == popMenu) {
            // Anchored to the root view. The popup's items are later rebuilt by setPopMenuStyle.
            popMenu = new MenuController(getContext(), getRootView(), popMenuStyle, menuResId);
            popMenu.host = this;
            MenuPopupWindow popupWindow = popMenu.popup;
            // If the menu has no popup, popup item clicks do not come back through this button's
            // onItemClick.
            if (popupWindow != null) {
                popupWindow.listener = this;
            }
        }
        return popMenu;
    }

    @Override
    public final void onClick(View v) {
        MenuItemEvent item = null;
        if (v == menuImage) {
            item = new MenuItemEvent(4, v);
        } else if (v == moreImage) {
            item = new MenuItemEvent(3, v);
        }

        // Clicks from any other view are ignored.
        if (null == item) {
            return;
        }

        // the high priority of registered listener
        if (null != titlebarListener) {
            // A listener returning true stops here, so the helper never sees the event.
            if (titlebarListener.onItemClick(v, item)) {
                return;
            }
        }
        // then the internal menu helper
        menuHelper.onItemClick(v, item);
    }

    public  void setCustomNavBarMenuStyle(int customNavBarMenuStyle) {
        this.customNavBarMenuStyle = customNavBarMenuStyle;
    }

    public  void setMenuResId(int resId) {
        menuResId = resId;
    }

    public void setOnMenuItemClickListener(MenuEntry.ItemClickListener l) {
        menuItemListener = l;
    }

    public void setOnTitlebarItemClickListener(MenuItemEvent.OnItemClickListener l) {
        titlebarListener = l;
    }

    public  void setPopMenuStyle(int style) {
        popMenuStyle = style;
        // Before getMenu has run, only the field changes, and the first build picks it up.
        MenuController menu = this.popMenu;
        if (null == menu) {
            return;
        }
        // rebuild the displayed items for the new style
        ArrayList<MenuEntry> items = menu.displayItems;
        // The displayed list becomes the new mode's defaults, which are also stored in
        // defaultItems, followed by the menu's selectedItems.
        items.clear();
        items.addAll(menu.defaultItems = MenuItemDefaults.itemsForMode(style, menu.context));
        items.addAll(menu.selectedItems);
    }
}
