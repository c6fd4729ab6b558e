package com.iqiyi.webview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.iqiyi.webview.webcore.deletate.QYWebCoreDelegateUtil;

import org.velreren.resource.qyresource.R;

import app.display.DensityUtils;
import webview.bridge2.PluginBridge;

/**
 * The title bar of a web page: back and close buttons, a title, an optional bottom line and a
 * right menu (one icon, or a "more" icon whose popup lists the items). buildContent lays the bar
 * out (subclasses lay out their own); until init has run the getters return null and the setters
 * do nothing.
 */
public class WebNavigation extends FrameLayout {
    protected ImageView mFinishButton;
    protected ImageView mCloseButton;
    protected TextView mTitleLabel;
    protected TextView mBottomLine;
    protected RelativeLayout mRightMenuLayout;
    protected LinearLayout mRightMoreMenuItemParent;
    protected boolean mShouldLockTitle;
    protected boolean mShouldHideTitle;
    public PluginBridge mBridge;

    public WebNavigation(Context context) {
        super(context);
    }

    /**
     * Creates the bar's views in the theme's colors: back button at the start (hidden when the
     * web core disables it), close button after it (hidden until showCloseButton), the title in
     * the middle and a hidden one-pixel bottom line; returns the bar.
     */
    public View buildContent(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 42.0F)));
        setBackgroundColor(QYWebCoreDelegateUtil.getInstance().getQYWebCoreDelegate().getThemeBackgroundColor(context));
        int iconColor = QYWebCoreDelegateUtil.getInstance().getQYWebCoreDelegate().getThemeTextColor(context);
        int iconSize = DensityUtils.dpToPx(context, 22.0F);

        mFinishButton = new AppCompatImageView(context);
        mFinishButton.setImageResource(R.drawable.vector_base_arrow_back);
        setImageViewColorFilter(mFinishButton, iconColor);
        FrameLayout.LayoutParams finishParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        finishParams.leftMargin = DensityUtils.dpToPx(context, 10.0F);
        finishParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        addView(mFinishButton, finishParams);
        if (QYWebCoreDelegateUtil.getInstance().getQYWebCoreDelegate().disableBackBtn(context)) {
            showBackButton(false);
        }

        mCloseButton = new AppCompatImageView(context);
        mCloseButton.setImageResource(R.drawable.vector_base_close);
        setImageViewColorFilter(mCloseButton, iconColor);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        closeParams.leftMargin = DensityUtils.dpToPx(context, 40.0F);
        closeParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        addView(mCloseButton, closeParams);
        mCloseButton.setVisibility(View.GONE);

        mTitleLabel = new TextView(context);
        mTitleLabel.setSingleLine();
        mTitleLabel.setGravity(Gravity.CENTER);
        mTitleLabel.setEllipsize(TextUtils.TruncateAt.END);
        mTitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mTitleLabel.setTextColor(iconColor);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                DensityUtils.dpToPx(context, 215.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.gravity = Gravity.CENTER;
        addView(mTitleLabel, titleParams);

        mBottomLine = new TextView(context);
        mBottomLine.setBackgroundColor(Color.parseColor("#E6E7EA"));
        mBottomLine.setVisibility(View.GONE);
        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.gravity = Gravity.BOTTOM;
        addView(mBottomLine, lineParams);
        return this;
    }

    public View init(@NonNull PluginBridge bridge) {
        mBridge = bridge;
        View content = buildContent(getContext());
        setShouldHideTitle(mShouldHideTitle);
        return content;
    }

    public ImageView getFinishButton() {
        return mFinishButton;
    }

    public ImageView getCloseButton() {
        return mCloseButton;
    }

    public TextView getBottomLine() {
        return mBottomLine;
    }

    public TextView getTitleTextView() {
        return mTitleLabel;
    }

    /** The title shown, "" before the title view is built. */
    public String getTitleText() {
        return mTitleLabel != null ? mTitleLabel.getText().toString() : "";
    }

    public void setTitleText(String title) {
        if (mTitleLabel != null) {
            mTitleLabel.setText(title);
        }
    }

    public void setTitleColor(int color) {
        if (mTitleLabel != null) {
            mTitleLabel.setTextColor(color);
        }
    }

    public void setTitleTextSize(int unit, float size) {
        if (mTitleLabel != null) {
            mTitleLabel.setTextSize(unit, size);
        }
    }

    public void setTitleTextTypeface(Typeface typeface) {
        if (mTitleLabel != null) {
            mTitleLabel.setTypeface(typeface);
        }
    }

    /** Whether the page may not change the title. */
    public boolean getShouldLockTitle() {
        return mShouldLockTitle;
    }

    public void setShouldLockTitle(boolean lock) {
        mShouldLockTitle = lock;
    }

    /** Hides the title (now, or once the bar is built). */
    public void setShouldHideTitle(boolean hide) {
        mShouldHideTitle = hide;
        if (mTitleLabel != null) {
            mTitleLabel.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** Tints the icon; its tag keeps the tint. */
    public void setImageViewColorFilter(ImageView imageView, int color) {
        if (imageView != null) {
            imageView.setTag(color);
            imageView.setColorFilter(color);
        }
    }

    public void showBackButton(boolean show) {
        if (mFinishButton != null) {
            mFinishButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showCloseButton(boolean show) {
        if (mCloseButton != null) {
            mCloseButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showBottomLine(boolean show) {
        if (mBottomLine != null) {
            mBottomLine.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setBottomLineColor(int color) {
        if (mBottomLine != null) {
            mBottomLine.setBackgroundColor(color);
        }
    }

    /** Creates the right menu once, at the end of the bar; later calls return the same layout. */
    public RelativeLayout initRightMenuLayout() {
        if (mRightMenuLayout == null) {
            mRightMenuLayout = new RelativeLayout(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            mRightMenuLayout.setLayoutParams(layoutParams);
            addView(mRightMenuLayout);
        }
        return mRightMenuLayout;
    }

    public void showRightMenu(boolean show) {
        initRightMenuLayout().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void clearRightMenu() {
        if (mRightMenuLayout != null) {
            mRightMenuLayout.removeAllViews();
        }
    }

    public int getRightMenuChildCount() {
        return initRightMenuLayout().getChildCount();
    }

    /** 0 until the right menu has been laid out. */
    public int getRightMenuHeight() {
        return initRightMenuLayout().getHeight();
    }

    /** Shows this one view as the right menu; an icon gets a 22dp box. */
    public void showRightMenuIcon(View rightMenuView) {
        RelativeLayout menu = initRightMenuLayout();
        menu.removeAllViews();
        if (rightMenuView instanceof ImageView) {
            int size = DensityUtils.dpToPx(getContext(), 22.0F);
            ((ImageView) rightMenuView).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
            layoutParams.rightMargin = DensityUtils.dpToPx(getContext(), 6.0F);
            rightMenuView.setLayoutParams(layoutParams);
        }
        menu.addView(rightMenuView);
    }

    /**
     * One item goes straight into the right menu; more items are listed in the popup (see
     * setMoreItemPopWindow) and only rightMore shows in the bar.
     */
    public void addRightMoreMenuItem(View[] items, ImageView rightMore) {
        if (items == null || items.length == 0) {
            return;
        }
        RelativeLayout menu = initRightMenuLayout();
        menu.removeAllViews();
        if (items.length == 1) {
            RelativeLayout.LayoutParams layoutParams;
            if (items[0] instanceof ImageView) {
                int size = DensityUtils.dpToPx(getContext(), 22.0F);
                layoutParams = new RelativeLayout.LayoutParams(size, size);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.rightMargin = DensityUtils.dpToPx(getContext(), 6.0F);
            menu.addView(items[0], layoutParams);
            return;
        }
        int size = DensityUtils.dpToPx(getContext(), 22.0F);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.rightMargin = DensityUtils.dpToPx(getContext(), 3.0F);
        menu.addView(rightMore, layoutParams);
        if (mRightMoreMenuItemParent != null) {
            mRightMoreMenuItemParent.removeAllViews();
            for (View view : items) {
                mRightMoreMenuItemParent.addView(view);
            }
        }
    }

    /** Gives the popup a vertical list that holds the "more" items. */
    public void setMoreItemPopWindow(PopupWindow popupWindow) {
        LinearLayout parent = new LinearLayout(getContext());
        parent.setOrientation(LinearLayout.VERTICAL);
        mRightMoreMenuItemParent = parent;
        popupWindow.setContentView(parent);
    }

    public void setRightMenuBackground(Drawable background) {
        if (mRightMoreMenuItemParent != null) {
            mRightMoreMenuItemParent.setBackground(background);
        }
    }
}
