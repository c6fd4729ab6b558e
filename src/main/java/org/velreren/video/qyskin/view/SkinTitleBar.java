/*
 * Extends the title bar so a skin update can restyle it. Theme and iGoods updates reskin the back
 * logo, the background, the title text and each menu child, picking an image key by the child's
 * view id. Default updates, or any update while skinning is disabled, restore stock drawables and
 * colors through applyDefaultSkin. mEnableSkin, mIsCustomLogo, mLogoView, mTitleView,
 * mMenuContainer, mPopupMenu and mMenuItemTextColor are inherited fields. needUI2020 switches to
 * the newer back icon and colors.
 */
package org.velreren.video.qyskin.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import skin.SkinListener;
import skin.SkinUpdate;

import app.graphics.ColorUtils2;
import app.ui.titlebar.TitleBarHelper;

import org.velreren.basecore.widget.TitleBarView;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.video.qyskin.R;

import app.platform.utils.ResourceLookup;

/**
 * 可皮肤化的标题栏
 */
public class SkinTitleBar extends TitleBarView implements SkinListener {

    /**
     * When true, skin updates restyle only the back logo. applyDefaultSkin still resets the logo
     * and the title text color.
     */
    public boolean onlyLogoView = false;
    /**
     * Starts as the resource color and is replaced by each setTitlebarBackground call;
     * applyDefaultSkin restores it when needUI2020 is off.
     */
    public int titleBarBgColor;
    public boolean needUI2020 = false;

    public SkinTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleBarBgColor = ContextCompat.getColor(getContext(), R.color.title_bar_bg_color);
    }

    @Override
    public final void onSkinUpdate(SkinUpdate skinUpdate) {
        // With skinning disabled, every update type restores the default look.
        if (!mEnableSkin) {
            applyDefaultSkin();
            return;
        }
        switch (skinUpdate.type) {
            case TYPE_THEME:
            case TYPE_IGOODS_BASIC:

                // 非自定义返回图标时才皮肤化
                if (!mIsCustomLogo) {
                    mLogoView.setPadding(0, 0, 0, 0);
                    TitleBarHelper.applyTitleBarSkin(mLogoView, skinUpdate, "title_back");
                }

                // This returns instead of breaking, so the background, title and menu children
                // keep their current styling.
                if (onlyLogoView) {
                    return;
                }
                //背景色
                setBackgroundColor(ColorUtils2.parseColorOrDefault(Color.WHITE, skinUpdate.getValue("topBarBgColor")));
                //标题字体颜色
                String titleTextColor = skinUpdate.getValue("titleTextColor");
                if (mTitleView != null) {
                    mTitleView.setTextColor(ColorUtils2.parseColorOrDefault(Color.WHITE, titleTextColor));
                }

                // TextView children are checked first, so a child that is a TextView subclass is
                // always handled as text.
                for (int i = 0; i < mMenuContainer.getChildCount(); ++i) {
                    View child = mMenuContainer.getChildAt(i);
                    if (child instanceof TextView) {
                        //设置标题栏,文字颜色
                        ((TextView)child).setTextColor(ColorUtils2.parseColorOrDefault(Color.WHITE, skinUpdate.getValue("titleBarTextColor")));
                    } else if (child instanceof ImageView) {
                        //设置标题栏图标,颜色
                        int titleBarScanHelp = ResourceLookup.getResourceId("title_bar_scan_help", "id");
                        int titleBarFeedbackHelp = ResourceLookup.getResourceId("title_bar_feedback_help", "id");
                        int titleBarSearch= ResourceLookup.getResourceId("title_bar_search", "id");
                        int titleBarCommonShare = ResourceLookup.getResourceId("title_bar_common_share", "id");
                        int titleBarShare = ResourceLookup.getResourceId("title_bar_share", "id");
                        int phoneLocalvideoDown = ResourceLookup.getResourceId("phone_localvideo_scan", "id");
                        int phoneLocalvideoDelete = ResourceLookup.getResourceId("phone_localvideo_del", "id");
                        int titleBarFilter = ResourceLookup.getResourceId("title_bar_filter", "id");
                        int titleBarDotMore = ResourceLookup.getResourceId("title_bar_dot_more", "id");
                        // Each known id maps to one skin image key, and both share ids map to the
                        // same key. An ImageView with any other id keeps its current image.
                        int id = child.getId();
                        if (id == titleBarSearch) {
                            TitleBarHelper.applyTitleBarSkin((ImageView) child, skinUpdate, "search_root");
                        } else if (id == titleBarCommonShare || id == titleBarShare) {
                            TitleBarHelper.applyTitleBarSkin((ImageView) child, skinUpdate, "top_channel_share");
                        } else if (id == titleBarScanHelp) {
                            TitleBarHelper.applyTitleBarSkin((ImageView) child, skinUpdate, "scan_help");
                        } else if (id == titleBarFeedbackHelp) {
                            TitleBarHelper.applyTitleBarSkin((ImageView) child, skinUpdate, "feedback_help");
                        } else if (id == phoneLocalvideoDown) {
                            TitleBarHelper.applyTitleBarSkin((ImageView) child, skinUpdate, "phone_search_scanning_n");
                        } else if (id == phoneLocalvideoDelete) {
                            TitleBarHelper.applyTitleBarSkin((ImageView) child, skinUpdate, "phone_offline_delete_n");
                        } else if (id == titleBarFilter) {
                            TitleBarHelper.applyTitleBarSkin((ImageView) child, skinUpdate, "top_cateLib_more");
                        } else if (id == titleBarDotMore) {
                            TitleBarHelper.applyTitleBarSkin((ImageView) child, skinUpdate, "action_dot_more");
                        }
                    }
                }

                break;
            case TYPE_DEFAULT:
                applyDefaultSkin();
                break;
            default:
                break;
        }
    }

    /**
     * 默认主题
     */
    public final void applyDefaultSkin() {
        // 非自定义返回图标时恢复默认图标
        if (!mIsCustomLogo) {
            // The needUI2020 icon does not reset the padding; the normal icon path resets it to
            // zero. Both paths set the dark back background.
            if (needUI2020) {
                mLogoView.setImageResource(org.velreren.basecore.widget.qytitlebar.R.drawable.phone_title_bar_back_ui_2024);
            } else {
                mLogoView.setImageResource(org.velreren.basecore.widget.qytitlebar.R.drawable.phone_title_bar_back_normal);
                mLogoView.setPadding(0, 0, 0, 0);
            }
            mLogoView.setBackgroundResource(org.velreren.basecore.widget.qytitlebar.R.drawable.title_bar_back_bg_dark);
        }

        if (!onlyLogoView) {
            // 更新主题
            ThemeUtils.checkNightResource(getContext());
            // Without needUI2020, the background is the color last passed to
            // setTitlebarBackground, or the resource color if it was never called.
            if (needUI2020) {
                setBackgroundColor(ContextCompat.getColor(getContext(), org.velreren.context.R.color.base_bg2_CLR));
            } else {
                setBackgroundColor(titleBarBgColor);
            }

            for (int i = 0; i < mMenuContainer.getChildCount(); ++i) {
                View child = mMenuContainer.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(mMenuItemTextColor);
                } else if (child instanceof ImageView) {
                    // An ImageView's tag is read as an index into the popup menu's items. A child
                    // with a non-Integer tag keeps its icon.
                    Object tag = child.getTag();

                    if (tag instanceof Integer) {
                        int index = (int) tag;
                        Menu menu = mPopupMenu.getMenu();
                        // With needUI2020, the search and filter children get fixed 2020 icons,
                        // and continue skips the menu-icon lookup.
                        if (needUI2020) {
                            int titleBarSearch = ResourceLookup.getResourceId("title_bar_search", "id");
                            int titleBarFilter = ResourceLookup.getResourceId("title_bar_filter", "id");
                            int id = child.getId();
                            if (id == titleBarSearch) {
                                ((ImageView) child).setImageResource(org.velreren.widget.R.drawable.title_bar_search_ui_2020);
                                continue;
                            }
                            if (id == titleBarFilter) {
                                ((ImageView) child).setImageResource(org.velreren.widget.R.drawable.category_filter_icon_2020);
                                continue;
                            }
                        }
                        // Example: with 3 menu items, tag 3 fails the bounds check and the child
                        // keeps its icon; tag 2 takes the third item's icon if that item has one.
                        if (menu != null && index >= 0 && index < menu.size()) {
                            MenuItem item = menu.getItem(index);
                            if (item != null && item.getIcon() != null) {
                                ((ImageView) child).setImageDrawable(item.getIcon());
                            }
                        }
                    }
                }
            }
        }

        // This runs even when onlyLogoView is set, so the title color is always reset.
        if (needUI2020) {
            mTitleView.setTextColor(ContextCompat.getColor(getContext(), org.velreren.context.R.color.base_level1_CLR));
        } else {
            mTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gray_7_3));
        }
    }

    /**
     * The new value is not applied at once; it decides the outcome of the next onSkinUpdate.
     */
    public void setEnableSkin(boolean enableSkin) {
        mEnableSkin = enableSkin;
    }

    public void setOnlyLogoView(boolean isOnlyLogoView) {
        onlyLogoView = isOnlyLogoView;
    }

    /**
     * The title is made bold whichever value is passed, but only if the title view already exists.
     */
    public void setNeedUI2020(boolean needUI2020) {
        this.needUI2020 = needUI2020;
        if (mTitleView != null) {
            mTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public void setTitlebarBackground(@ColorInt int color) {
        super.setTitlebarBackground(color);
        // The color is kept so that applyDefaultSkin restores this background instead of the
        // resource default.
        titleBarBgColor = color;
    }
}
