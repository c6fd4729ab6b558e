/*
 * A title bar view that adds a back button on the left and a menu button on the right, routes
 * their clicks back through itself, and picks dark or light styling from its background colour.
 * initView inflates both buttons and must run before setBackStyle, which uses backButton without a
 * null check. getMenu obtains a popup MenuController, preferring the menu button's own menu. Menu
 * item clicks go first to an optional external listener and then to the inherited clickHandler.
 * setPriteTorLeftMenu can replace the left area with views built from a menu resource.
 */
package app.pritetor.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MenuRes;

import com.iqiyi.pritetor.kits.R;
import com.iqiyi.pritetor.kits.titlebar.PriteTorBackButton;
import com.iqiyi.pritetor.kits.titlebar.PriteTorMenuButton;

import app.menu2.MenuController;
import app.menu2.MenuEntry;
import app.menu2.MenuPopupWindow;

import app.tracking.ColorUtils2;

import titlebar.ItemClickForwarder;
import titlebar.TitleBarView;

public final class PriteTorTitleBar extends TitleBarView implements MenuEntry.ItemClickListener {
    public PriteTorBackButton backButton;
    public PriteTorMenuButton menuButton;
    public MenuController popMenu;
    /**
     * Passed to any MenuController built in getMenu and forwarded to the menu button by
     * setPopMenuStyle. TitleBarClickHandler also copies it onto the menu button before showing the
     * menu.
     */
    public int popMenuStyle = 1;
    /**
     * Stays -1 until setNavBarMenuStyle is called; applyColorStyle pushes the value to the menu
     * button.
     */
    public int navBarMenuStyle = -1;
    public MenuEntry.ItemClickListener menuItemListener;

    @Override
    public final boolean onItemClick(View view, MenuEntry menuEntry) {
        // A true result from the external listener ends handling. A false result or no listener
        // falls through to clickHandler.
        if (this.menuItemListener != null) {
            MenuEntry.ItemClickListener itemClickListener = this.menuItemListener;
            boolean onItemClick = itemClickListener.onItemClick(view, menuEntry);
            if (onItemClick) {
                return true;
            }
        }
        // clickHandler's own result is ignored and true is returned, so the click counts as
        // consumed either way.
        this.clickHandler.onItemClick(view, menuEntry);
        return true;
    }

    public PriteTorTitleBar(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        // The left layout is inflated straight into leftMenuContainer, so the back button is read
        // back as its first child.
        LayoutInflater.from(getContext()).inflate(R.layout.pritetor_title_bar_left_button, this.leftMenuContainer, true);
        this.backButton = (PriteTorBackButton) leftMenuContainer.getChildAt(0);
        // menuContainer is used like a ViewStub: the layout is set first, and inflate returns the
        // menu button.
        this.menuContainer.setLayoutResource(R.layout.pritetor_title_bar_right_button);
        this.menuButton = (PriteTorMenuButton) this.menuContainer.inflate();
        this.backButton.setBackStyle(0);
        this.backButton.setOnTitlebarItemClickListener(this);
        this.menuButton.setMenuResId(0);
        this.menuButton.setOnTitlebarItemClickListener(this);
        this.menuButton.setOnMenuItemClickListener(this);
        // A light background gives style 0 and a dark one gives style 1. A background that is not
        // a plain colour is treated as white, so it yields 0.
        int style = (!ColorUtils2.isLightColor(getBackground() instanceof ColorDrawable
                ? ((ColorDrawable) getBackground()).getColor() : Color.WHITE)) ? 1 : 0;
        applyColorStyle(style);
    }

    public final void applyColorStyle(int style) {
        // The title colour changes only while the inherited enabled flag is false; style 0 gives
        // black text and any other value gives white.
        if (!this.enabled) {
            this.title.setTextColor(style == 0 ? Color.BLACK : Color.WHITE);
        }
        if (menuButton != null) {
            menuButton.setCustomNavBarMenuStyle(navBarMenuStyle);
            menuButton.updateStyle(style);
        }
        if (backButton != null) {
            backButton.updateBackImages(style);
        }
    }

    public final MenuController getMenu() {
        // With a menu button present, its menu overwrites popMenu on every call. A fresh
        // controller is built below only when the result is null.
        if (this.menuButton != null) {
            this.popMenu = this.menuButton.getMenu();
        }
        if (this.popMenu == null) {
            MenuController menu = new MenuController(this.getContext(), this.getRootView(), this.popMenuStyle, 0);
            this.popMenu = menu;
            // Both the new controller and its popup, when present, are wired back to this title
            // bar.
            menu.host = this;
            MenuPopupWindow popup = menu.popup;
            if (popup != null) {
                popup.listener = this;
            }
        }

        return this.popMenu;
    }

    public final void setBackStyle(int i) {
        this.backButton.setBackStyle(i);
    }

    public final void setPriteTorLeftMenu(@MenuRes int resId) {
        // Zero leaves the current left area untouched. Any other id clears both the container and
        // the left menu before inflating.
        if (resId != 0) {
            this.leftMenuContainer.removeAllViews();
            Menu menu = this.leftMenu.getMenu();
            menu.clear();
            this.leftMenu.getMenuInflater().inflate(resId, menu);

            for (int i = 0; i < menu.size(); ++i) {
                MenuItem menuItem = menu.getItem(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.gravity = 16;
                params.leftMargin = 0;
                View v;
                // Icon items become 22dp square images with 6dp margins on each side; text items
                // become labels of size 15 with a 12dp right margin.
                if (menuItem.getIcon() != null) {
                    ImageView imageView = new ImageView(this.getContext());
                    v = imageView;
                    imageView.setImageDrawable(menuItem.getIcon());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    params.height = this.dpToPx(22);
                    params.width = params.height;
                    params.rightMargin = this.dpToPx(6);
                    params.leftMargin = this.dpToPx(6);
                    // Only icon views are tagged with their position i; text views carry no tag.
                    v.setTag(i);
                } else {
                    TextView textView = new TextView(this.getContext());
                    v = textView;
                    textView.setText(menuItem.getTitle());
                    textView.setTextSize(1, 15.0F);
                    params.rightMargin = this.dpToPx(12);
                }

                // The menu item id becomes the view id, so handlers that read the view id, as
                // TitleBarClickHandler does, can tell items apart.
                v.setId(menuItem.getItemId());
                params.weight = 1.0F;
                this.leftMenuContainer.addView(v, params);
                // Hidden items stay in the container as GONE views rather than being skipped, so
                // indices still match the menu.
                v.setVisibility(menuItem.isVisible() ? View.VISIBLE : View.GONE);
                v.setOnClickListener(new ItemClickForwarder(this));
            }

        }
    }

    public final void setNavBarMenuStyle(int v) {
        this.navBarMenuStyle = v;
    }

    public final void setOnMenuItemClickListener(MenuEntry.ItemClickListener itemClickListener) {
        this.menuItemListener = itemClickListener;
    }

    /**
     * Stored for menus created later, and pushed now to the menu button if it already exists.
     */
    public final void setPopMenuStyle(int v) {
        this.popMenuStyle = v;
        if (menuButton != null) {
            menuButton.setPopMenuStyle(v);
        }
    }
}
