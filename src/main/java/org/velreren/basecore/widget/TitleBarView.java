/*
 * Builds a title bar from an inflated layout, with a logo at the left, a title, an optional custom
 * content area and a row of menu items at the right. init inflates the layout, finds the child
 * views and applies any XML attributes. A PopupMenu is created only to hold a Menu, which
 * inflateMenu fills from a menu resource and turns into image or text views in the menu container.
 * Clicks on those views are mapped back by position to the menu items and sent to the listener
 * given to setOnMenuItemClickListener. Visibility changes recompute the items' right margins.
 */
package org.velreren.basecore.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.MenuRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import org.velreren.basecore.widget.qytitlebar.R;
import org.velreren.context.QyContext;
import org.velreren.context.font.FontUtils;
import org.velreren.context.theme.ThemeUtils;
import app.display.DensityUtils;

/**
 * 用于自定义TitleBar的控件，具有左侧logo区域，中间title区域，右侧menu区域，
 * 同时左侧logo区域可根据是否用于返回操作改为自定义布局或系统title
 */
public class TitleBarView extends RelativeLayout implements View.OnClickListener {
    protected ImageView mLogoView;
    protected TextView mTitleView;
    protected FrameLayout mContentContainer;
    protected LinearLayout mMenuContainer;
    private View mDivider;

    /**
     * Receives menu item clicks from onClick; while it is null, clicks are ignored.
     */
    private MenuItem.OnMenuItemClickListener mMenuItemListener;
    /**
     * In this class it only supplies the Menu and MenuInflater used by inflateMenu and the item
     * lookup in onClick; it is never shown here.
     */
    protected PopupMenu mPopupMenu;

    /**
     * -1 means unset. It holds a pixel size from the menuItemTextSize attribute, and inflateMenu
     * applies it only when positive.
     */
    private int mMenuItemTextSize = -1;
    /**
     * Field initializers run after the RelativeLayout constructor, so getContext() is already
     * usable here and in mMenuSpace below.
     */
    protected int mMenuItemTextColor = ContextCompat.getColor(getContext(), org.velreren.context.R.color.base_level1_CLR);
    /**
     * -1 means unset; values of 0 or more are typeface styles that inflateMenu applies to text
     * items.
     */
    private int mMenuItemTextStyle = -1;

    /**
     * Right margin in pixels for every visible image item except the rightmost; the menuSpace
     * attribute can replace it.
     */
    private int mMenuSpace = dp2px(16);
    protected boolean mEnableSkin = false;

    protected boolean mIsCustomLogo = false;//是否自定义了logo

    protected RelativeLayout mTitleLayout;

    /**
     * Passes null attributes, so init applies none of the XML defaults, including the homeAsUp
     * back click on the logo.
     */
    public TitleBarView(Context context) {
        super(context);
        init(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Must run before any setter, because it assigns every child view field. The layout is
     * inflated with this view as parent, so its views become children of the bar.
     */
    public void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.phone_title_bar, this, true);
        mTitleLayout = findViewById(R.id.phone_title_bar);
        mLogoView = findViewById(R.id.phone_title_logo);
        mTitleView = findViewById(R.id.phone_title_text);
        mContentContainer = findViewById(R.id.phone_title_content_view);
        mMenuContainer = findViewById(R.id.phone_title_menu_container);
        mDivider = findViewById(R.id.phone_title_divider);

        // init popup menu
        mPopupMenu = new PopupMenu(context, mMenuContainer);
        // Each attribute is applied only when present, so for absent ones the values from the
        // inflated layout stay.
        if (attrs != null) {
            // attrs in layout
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Titlebar);

            if (a.hasValue(R.styleable.Titlebar_enableSkin)) {
                mEnableSkin = a.getBoolean(R.styleable.Titlebar_enableSkin, false);
            }

            // In super-large font mode the logo gets a circular background. An explicit
            // tb_logo_bg_3xl color wins; otherwise tb_logo_bg_3xl_enable picks one fixed color for
            // night mode and another for day. The 10dp left margin is set whether or not a
            // background was applied.
            if (FontUtils.isSuperLargeFont()) {
                if (a.hasValue(R.styleable.Titlebar_tb_logo_bg_3xl)) {
                    applyDefaultLogoViewScale(context, a.getColor(R.styleable.Titlebar_tb_logo_bg_3xl, 0));
                } else if (a.hasValue(R.styleable.Titlebar_tb_logo_bg_3xl_enable) && a.getBoolean(R.styleable.Titlebar_tb_logo_bg_3xl_enable, false)) {
                    int logoBgColor = ThemeUtils.isAppNightMode(context) ? 0xff1c1d1f : 0xfff2f5fa;
                    applyDefaultLogoViewScale(context, logoBgColor);
                }
                if (mLogoView.getLayoutParams() instanceof MarginLayoutParams) {
                    int leftPadding = DensityUtils.dpToPxWithContext(context, 10.0F);
                    ((MarginLayoutParams) mLogoView.getLayoutParams()).leftMargin = leftPadding;
                }

            }

            // mIsCustomLogo is set only here, whenever the tb_logo attribute is present.
            if (a.hasValue(R.styleable.Titlebar_tb_logo)) {
                mIsCustomLogo = true;
                Drawable logo = a.getDrawable(R.styleable.Titlebar_tb_logo);
                mLogoView.setImageDrawable(logo);
            }

            // homeAsUp defaults to true when absent, so a bar declared in XML finishes its
            // Activity on a logo click unless homeAsUp is false.
            boolean homeAsUp = a.hasValue(R.styleable.Titlebar_homeAsUp) ? a.getBoolean(R.styleable.Titlebar_homeAsUp, true) : true;
            setHomeAsUp(homeAsUp);

            boolean showTitle = a.hasValue(R.styleable.Titlebar_showTitle) ? a.getBoolean(R.styleable.Titlebar_showTitle, true) : true;
            mTitleView.setVisibility(showTitle ? VISIBLE : GONE);

            if (a.hasValue(R.styleable.Titlebar_tb_title)) {
                CharSequence title = a.getText(R.styleable.Titlebar_tb_title);
                mTitleView.setText(title);
            }

            if (a.hasValue(R.styleable.Titlebar_titleTextColor)) {
                int titleTextColor = a.getColor(R.styleable.Titlebar_titleTextColor, ContextCompat.getColor(getContext(), R.color.color_gray_7_3));
                mTitleView.setTextColor(titleTextColor);
            }

            if (a.hasValue(R.styleable.Titlebar_titleTextSize)) {
                int titleSize = a.getDimensionPixelSize(R.styleable.Titlebar_titleTextSize, dp2px(18));
                mTitleView.setTextSize(titleSize);
            }

            if (a.hasValue(R.styleable.Titlebar_dividerColor)) {
                int color = a.getColor(R.styleable.Titlebar_dividerColor, Color.parseColor("#e7e7e7"));
                mDivider.setBackgroundDrawable(new ColorDrawable(color));
            }

            // Text size, color, style and spacing for menu items are read before tb_menu below,
            // because inflateMenu uses these fields when it builds the item views. Moving them
            // after it would build the items with the defaults.
            if (a.hasValue(R.styleable.Titlebar_menuItemTextSize)) {
                mMenuItemTextSize = a.getDimensionPixelSize(R.styleable.Titlebar_menuItemTextSize, -1);
            }

            if (a.hasValue(R.styleable.Titlebar_menuItemTextColor)) {
                mMenuItemTextColor = a.getColor(R.styleable.Titlebar_menuItemTextColor, ContextCompat.getColor(getContext(), R.color.color_gray_7_6));
            }

            if (a.hasValue(R.styleable.Titlebar_menuItemTextStyle)) {
                mMenuItemTextStyle = a.getInt(R.styleable.Titlebar_menuItemTextStyle, -1);
            }

            if (a.hasValue(R.styleable.Titlebar_menuSpace)) {
                mMenuSpace = a.getDimensionPixelSize(R.styleable.Titlebar_menuSpace, dp2px(16));
            }

            if (a.hasValue(R.styleable.Titlebar_tb_menu)) {
                int menuRes = a.getResourceId(R.styleable.Titlebar_tb_menu, 0);
                inflateMenu(menuRes);
            }

            // adjustFont runs last, so its title size and heights replace those from titleTextSize
            // and from the layout.
            boolean adjustFont = a.hasValue(R.styleable.Titlebar_adjustFont) ? a.getBoolean(R.styleable.Titlebar_adjustFont, false) : false;
            if (adjustFont) {
                adjustFont();
            }
            // Returns the TypedArray to the system; it must not be read after this.
            a.recycle();
        }

    }

    /**
     * adjust large font
     */
    public void adjustFont() {
        // Title size comes from a FontUtils key in dip. FontUtils picks the height from four dp
        // candidates, and that height is applied to the title, the content container and the menu
        // container so all three match. Pixels are computed with the application context's
        // density.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDpFontSizeByKey("base_font_size_4-2"));
        float titleHeight = FontUtils.getDpFontSizeByValue(40, 43, 46, 49);
        mTitleView.getLayoutParams().height = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), titleHeight);
        mContentContainer.getLayoutParams().height = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), titleHeight);
        mMenuContainer.getLayoutParams().height = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), titleHeight);
    }

    /**
     * @param menuId     对应menu.xml文件中menu的id
     * @param marginLeft menu对应的按钮左边距
     */
    public void adjustMargin(@IdRes int menuId, int marginLeft) {
        // menuId is a menu item id, which inflateMenu also sets as the view id. Only an image item
        // gets the left margin. For any item, the neighbor to its left loses its right margin, so
        // the given margin alone sets the gap.
        View menuView = mMenuContainer.findViewById(menuId);
        if (menuView instanceof ImageView) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((ImageView) menuView).getLayoutParams();
            if (params != null) {
                params.leftMargin = marginLeft;
            }
        }

        // indexOfChild gives -1 for a view that is not in the container, and index 0 has no left
        // neighbor, so both skip this step. A later adjustMenuItemMargin run reassigns the right
        // margins of visible items and replaces this zero.
        int index = mMenuContainer.indexOfChild(menuView);
        if (index > 0) {
            View previousView = mMenuContainer.getChildAt(index - 1);
            if (previousView != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) previousView.getLayoutParams();
                if (params != null) {
                    params.rightMargin = 0;
                }
            }
        }
    }

    /**
     * Puts an oval background of bgColor behind the logo and makes the logo view square: 28.6dp
     * for the circle plus 6dp of padding on each side. For example, if 28.6dp converts to 57px and
     * 6dp to 12px, the view becomes 57 + 2 * 12 = 81px on each side. The oval fills the whole
     * view, while the image is drawn inside the 57px area within the padding.
     */
    public void applyDefaultLogoViewScale(Context context, int bgColor) {
        ShapeDrawable bgDrawable = new ShapeDrawable(new OvalShape());
        if (bgDrawable.getPaint() != null) {
            bgDrawable.getPaint().setColor(bgColor);
        }
        int logoTotalWidth = DensityUtils.dpToPxWithContext(context, 28.599998F);
        bgDrawable.setIntrinsicWidth(logoTotalWidth);
        bgDrawable.setIntrinsicHeight(logoTotalWidth);

        int logoBgWidth = DensityUtils.dpToPxWithContext(getContext(), 6f);
        final ViewGroup.LayoutParams layoutParams = mLogoView.getLayoutParams();
        layoutParams.width = layoutParams.height = logoTotalWidth + 2 * logoBgWidth;

        mLogoView.setPadding(logoBgWidth, logoBgWidth, logoBgWidth, logoBgWidth);
        mLogoView.setBackground(bgDrawable);
    }

    public ImageView getLogoView() {
        return mLogoView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public LinearLayout getmMenuContainer() {
        return mMenuContainer;
    }

    /**
     * 为true时，点击左侧logo将关闭当前Activity
     */
    public void setHomeAsUp(boolean isUp) {
        // Only true installs a listener; false leaves any existing logo click listener in place.
        // setOnLogoClickListener replaces this listener, and a later true call replaces that one.
        if (isUp) {
            if (mLogoView != null) {
                mLogoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                });
            }
        }
    }

    public void setLogo(Drawable d) {
        if (mLogoView != null) {
            mLogoView.setImageDrawable(d);
        }
    }

    public void setTitlebarBackground(@ColorInt int color) {
        setBackgroundColor(color);
    }

    public void setLogoVisibility(boolean isShow) {
        if (mLogoView != null) {
            mLogoView.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(@StringRes int title) {
        mTitleView.setText(title);
    }

    public void setTitleVisibility(boolean isShow) {
        if (mTitleView != null) {
            mTitleView.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void setContentView(View view) {
        // The content view takes the logo's place. Each call adds another child to the container
        // without removing earlier ones.
        if (mLogoView != null) {
            mLogoView.setVisibility(GONE);
        }
        mContentContainer.setVisibility(VISIBLE);
        mContentContainer.addView(view);
    }

    public void setContentView(View view, FrameLayout.LayoutParams params) {
        if (mLogoView != null) {
            mLogoView.setVisibility(GONE);
        }
        mContentContainer.setVisibility(VISIBLE);
        mContentContainer.addView(view, params);
    }

    public void setMenuText(@IdRes int id, @StringRes int title) {
        // Lookups use the menu item id that inflateMenu set as the view id. Missing ids, and ids
        // that belong to image items, are ignored; the other text setters below follow the same
        // rule.
        View view = mMenuContainer.findViewById(id);
        if (view != null && view instanceof TextView) {
            TextView text = (TextView) view;
            text.setText(title);
        }
    }

    public void setMenuText(@IdRes int id, String title) {
        View view = mMenuContainer.findViewById(id);
        if (view != null && view instanceof TextView) {
            TextView text = (TextView) view;
            text.setText(title);
        }
    }

    public void setMenuTextColor(@IdRes int id, @ColorInt int color) {
        View view = mMenuContainer.findViewById(id);
        if (view != null && view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextColor(color);
        }
    }

    public void setMenuTextSize(@IdRes int id, int unit, float size) {
        View view = mMenuContainer.findViewById(id);
        if (view != null && view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(unit, size);
        }
    }

    public void setMenuTextStyle(@IdRes int id, int style) {
        // A negative style is ignored, matching the -1 unset value of mMenuItemTextStyle.
        // Otherwise the style is applied on top of the view's current typeface.
        if (style < 0) {
            return;
        }
        View view = mMenuContainer.findViewById(id);
        if (view != null && view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTypeface(text.getTypeface(), style);
        }
    }

    public void setMenuIcon(@IdRes int id, Drawable drawable) {
        // A null drawable leaves the current icon in place; the resource overload below does not
        // check its argument.
        if (drawable == null) {
            return;
        }
        View view = mMenuContainer.findViewById(id);
        if (view instanceof ImageView) {
            ImageView img = (ImageView) view;
            img.setImageDrawable(drawable);
        }
    }

    public void setMenuIcon(@IdRes int id, @DrawableRes int icon) {
        View view = mMenuContainer.findViewById(id);
        if (view instanceof ImageView) {
            ImageView img = (ImageView) view;
            img.setImageResource(icon);
        }
    }

    public void setMenuIconVip(@IdRes int id, Bitmap vipBitmap) {
        // A null bitmap changes nothing. Otherwise the icon becomes 44dp square with no horizontal
        // margins. The next adjustMenuItemMargin run sets its right margin again if the item is
        // visible.
        if (vipBitmap != null) {
            View view = mMenuContainer.findViewById(id);
            if (view instanceof ImageView) {
                ImageView img = (ImageView) view;
                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) img.getLayoutParams();
                imgParams.height = imgParams.width = dp2px(44);
                imgParams.leftMargin = 0;
                imgParams.rightMargin = 0;
                img.setLayoutParams(imgParams);
                img.setImageBitmap(vipBitmap);
            }
        }
    }

    public void setMenuVisibility(@IdRes int id, boolean visibility) {
        View view = mMenuContainer.findViewById(id);
        // Margins are recomputed only when the view exists, because showing or hiding an item can
        // change which visible item is rightmost.
        if (view != null) {
            view.setVisibility(visibility ? VISIBLE : GONE);
            adjustMenuItemMargin();
        }
    }

    @SuppressLint("WrongConstant")
    public void inflateMenu(@MenuRes int menuRes) {
        // Items are inflated into the popup's menu, and each becomes an ImageView if it has an
        // icon, otherwise a TextView. Views are added to the container in menu order, which lets
        // onClick map child position n back to menu.getItem(n).
        Menu menu = mPopupMenu.getMenu();
        mPopupMenu.getMenuInflater().inflate(menuRes, menu);
        for (int n = 0; n < menu.size(); n++) {
            MenuItem mIt = menu.getItem(n);
            View menuItemView = null;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 0;
            params.topMargin = 0;
            params.leftMargin = 0;
            // Icons are scaled with FIT_XY at wrap_content size, and the tag keeps the item's
            // index in the menu.
            if (mIt.getIcon() != null) {
                ImageView icon = new ImageView(getContext());
                icon.setImageDrawable(mIt.getIcon());
                icon.setBackgroundResource(R.drawable.title_bar_back_bg_dark);
                icon.setScaleType(ImageView.ScaleType.FIT_XY);
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.rightMargin = dp2px(16);
                menuItemView = icon;
                menuItemView.setTag(n);
            } else {
                TextView text = new TextView(getContext());
                text.setText(mIt.getTitle());
                text.setTextColor(mMenuItemTextColor);
                // 16dip is the default size; a positive mMenuItemTextSize from XML replaces it.
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                if (mMenuItemTextSize > 0) {
                    text.setTextSize(mMenuItemTextSize);
                }
                if (mMenuItemTextStyle >= 0) {
                    text.setTypeface(text.getTypeface(), mMenuItemTextStyle);
                }
                menuItemView = text;
                params.rightMargin = dp2px(16);
            }
            // Using the item id as the view id lets the set methods and adjustMargin find the view
            // by its menu id.
            menuItemView.setId(mIt.getItemId());
            menuItemView.setOnClickListener(this);
            params.weight = 1;
            mMenuContainer.addView(menuItemView, params);
            // Visibility comes from the menu item after the view is added. adjustMenuItemMargin
            // then sets right margins for visible items only and replaces the 16dp set above;
            // hidden items keep 16dp.
            menuItemView.setVisibility(mIt.isVisible() ? VISIBLE : GONE);
        }
        adjustMenuItemMargin();
    }

    /**
     * Static entry point that finishes the bar's Activity, the same way the homeAsUp logo click
     * does.
     */
    public static void handleBackClick(TitleBarView view) {
        view.finishActivity();
    }

    private void finishActivity() {
        // Only a Context that is itself an Activity is finished. A context that merely wraps an
        // Activity does not match, and then nothing happens.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public void setOnLogoClickListener(View.OnClickListener listener) {
        if (mLogoView != null) {
            mLogoView.setOnClickListener(listener);
        }
    }

    public void setOnTitleClickListener(View.OnClickListener listener) {
        if (mTitleView != null) {
            mTitleView.setOnClickListener(listener);
        }
    }

    public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        mMenuItemListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Finds the clicked view's position among the container's children and passes menu item n
        // to the listener, so child order must match menu order. A view not in the container, or a
        // click while no listener is set, does nothing.
        int count = mMenuContainer.getChildCount();
        for (int n = 0; n < count; n++) {
            if (mMenuContainer.getChildAt(n) == v) {
                Menu menu = mPopupMenu.getMenu();
                if (mMenuItemListener != null) {
                    mMenuItemListener.onMenuItemClick(menu.getItem(n));
                }
                return;
            }
        }
    }

    /**
     * Sets the right margin of each visible menu item:
     * -- text item : 16dp
     * -- last visible image item : 10dp, other image items : mMenuSpace
     */
    private void adjustMenuItemMargin() {
        // Walks from the last child backwards, so the first visible child it meets is the
        // rightmost one; hidden children keep their margins. Example: visible [icon A, text B,
        // icon C] gives C 10dp, B 16dp and A mMenuSpace.
        int count = mMenuContainer.getChildCount();
        boolean first = true;
        for (int n = count - 1; n >= 0; n--) {
            View child = mMenuContainer.getChildAt(n);
            if (child.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                if (first) {
                    first = false;
                    params.rightMargin = child instanceof TextView ? dp2px(16) : dp2px(10);
                } else {
                    params.rightMargin = child instanceof TextView ? dp2px(16) : mMenuSpace;
                }
            }
        }

    }

    private int dp2px(int dpValue) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel. At density 2.625, 44dp
        // gives 115.5 + 0.5 = 116px; at density 1.5, 16dp gives 24 + 0.5 = 24px.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }

}
