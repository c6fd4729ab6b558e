/*
 * Builds a 40dp navigation bar for a web container page on top of QYWebCustomNav. It has a tinted
 * back button at the left, a close button beside it that starts hidden, a centered single-line
 * title and a right-hand menu area created on demand. init stores the PluginBridge and runs
 * buildContent, which creates the buttons and title. Most setters and show methods check their
 * view for null, so calls made before that do nothing. Extra menu items go into a popup list whose
 * container exists only after setMoreItemPopWindow has run.
 */
package com.iqiyi.nadouai.profile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import webview.bridge2.PluginBridge;
import com.iqiyi.nadouai.R;
import com.iqiyi.webcontainer.interactive.QYWebCustomNav;
import com.iqiyi.webview.webcore.deletate.QYWebCoreDelegateUtil;
import app.display.DensityUtils;
import app.passport.trace.LoginHelper;

/**
 * 基于QYWebCustomNav定制自己的导航栏
 */
public class NDWebNavigation extends QYWebCustomNav {
    public static final String TAG = "WebNavigation";
    /**
     * Its tag holds the tint color last applied to it, as setImageViewColorFilter also does.
     */
    protected AppCompatImageView mFinishButton;
    protected AppCompatImageView mCloseButton;
    public TextView mTitleLabel;
    /**
     * Read and styled by the bottom-line methods, each of which does nothing while this is null.
     */
    protected TextView mBottomLine;
    /**
     * Created once by initRightMenuLayout. It holds either a single menu view or the overflow
     * icon.
     */
    protected RelativeLayout mRightMenuLayout;
    /**
     * List container inside the popup content inflated by setMoreItemPopWindow; null until that
     * runs.
     */
    protected LinearLayout mRightMoreMenuItemParent;
    /**
     * Only stored and read back through getShouldLockTitle in this class.
     */
    private boolean mShouldLockTitle;
    public PluginBridge mBridge;

    public NDWebNavigation(Context context) {
        super(context);
    }


    @Override
    public void addRightMoreMenuItem(View[] items, ImageView rightMore) {
        // Does nothing for a null or empty array. mRightMenuLayout must already exist, from
        // initRightMenuLayout or one of the lazy getters, because it is used here without a null
        // check.
        if (items != null && items.length > 0) {
            ViewGroup.MarginLayoutParams layoutParams;

            // Clearing first replaces any earlier menu. It also detaches views so they can be
            // added again, since addView throws for a child that still has a parent.
            mRightMenuLayout.removeAllViews();
            // A single item goes straight into the bar. An ImageView is sized 22dp square and any
            // other view wraps its content, both with a 6dp right margin.
            if (items.length == 1) {
                if (items[0] instanceof ImageView) {
                    int size = DensityUtils.dpToPx(getContext(), 22.0F);
                    layoutParams = new RelativeLayout.LayoutParams(size, size);
                } else {
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.rightMargin = DensityUtils.dpToPx(getContext(), 6.0F);
                mRightMenuLayout.addView(items[0], layoutParams);
            } else {
                // With two or more items, only the rightMore icon sits in the bar (22dp square,
                // 3dp margin) and every item moves into the popup list. This needs
                // setMoreItemPopWindow to have run first.
                int size = DensityUtils.dpToPx(getContext(), 22.0F);
                layoutParams = new RelativeLayout.LayoutParams(size, size);
                layoutParams.rightMargin = DensityUtils.dpToPx(getContext(), 3.0F);
                mRightMenuLayout.addView(rightMore, layoutParams);

                mRightMoreMenuItemParent.removeAllViews();
                for (View view : items) {
                    mRightMoreMenuItemParent.addView(view);
                }
            }
        }
    }

    @Override
    public View buildContent(Context context) {
        LoginHelper.logDebug(TAG, "buildContent(): " + this);

        FrameLayout.LayoutParams layoutParams;
        // Full width and a fixed 40dp tall. The background and the button tint both come from the
        // web core delegate's theme.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 40.0F)));
        setBackgroundColor(QYWebCoreDelegateUtil.getInstance().getQYWebCoreDelegate().getThemeBackgroundColor(context));

        int textColor = QYWebCoreDelegateUtil.getInstance().getQYWebCoreDelegate().getThemeTextColor(context);
        mFinishButton = new AppCompatImageView(context);
        mFinishButton.setImageResource(R.drawable.nd_profile_back);
        // The tag records the tint so the color applied to the icon can be read back from the
        // view.
        mFinishButton.setTag(textColor);
        mFinishButton.setColorFilter(textColor);
        addView(mFinishButton);
        int finishBtnWidthAndHeight = DensityUtils.dpToPx(context, 22.0F);
        layoutParams = new FrameLayout.LayoutParams(finishBtnWidthAndHeight, finishBtnWidthAndHeight);
        layoutParams.leftMargin = DensityUtils.dpToPx(context, 15.0F);
        layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        mFinishButton.setLayoutParams(layoutParams);

        // Must come after mFinishButton is created, because showBackButton ignores the call while
        // the button is null.
        if (QYWebCoreDelegateUtil.getInstance().getQYWebCoreDelegate().disableBackBtn(context)) {
            showBackButton(false);
        }
        mCloseButton = new AppCompatImageView(context);
        mCloseButton.setImageResource(com.iqiyi.qyim.R.drawable.vector_base_close);
        mCloseButton.setTag(textColor);
        mCloseButton.setColorFilter(textColor);
        addView(mCloseButton);
        int closeBtnWidthAndHeight = finishBtnWidthAndHeight;
        layoutParams = new FrameLayout.LayoutParams(closeBtnWidthAndHeight, closeBtnWidthAndHeight);
        // A 45dp left margin places the close button just right of the back button, which spans
        // 15dp to 37dp, leaving an 8dp gap.
        layoutParams.leftMargin = DensityUtils.dpToPx(context, 45.0F);
        layoutParams.rightMargin = DensityUtils.dpToPx(context, 20.0F);
        layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        mCloseButton.setLayoutParams(layoutParams);
        // Starts hidden; showCloseButton reveals it.
        mCloseButton.setVisibility(View.GONE);

        mTitleLabel = new TextView(context);
        mTitleLabel.setSingleLine();
        mTitleLabel.setGravity(Gravity.CENTER);
        mTitleLabel.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        mTitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        // The title uses a fixed near-opaque white rather than the theme text color; setTitleColor
        // can change it later.
        mTitleLabel.setTextColor(Color.parseColor("#F2FFFFFF"));
        addView(mTitleLabel);
        layoutParams = new FrameLayout.LayoutParams(
                DensityUtils.dpToPx(context, 215.0F), DensityUtils.dpToPx(context, -1.0F));
        layoutParams.gravity = Gravity.CENTER;
        // These margins are raw pixels, not converted from dp like the other sizes here.
        layoutParams.setMargins(94, 0, 94, 0);
        mTitleLabel.setLayoutParams(layoutParams);
        // Returns the bar itself as the content view, which init passes back to its caller.
        return this;
    }

    @Override
    public void clearRightMenu() {
        if (mRightMenuLayout != null) {
            mRightMenuLayout.removeAllViews();
        }
    }

    @Override
    public TextView getBottomLine() {
        return mBottomLine;
    }

    @Override
    public ImageView getCloseButton() {
        return mCloseButton;
    }

    @Override
    public ImageView getFinishButton() {
        return mFinishButton;
    }

    @Override
    public int getRightMenuChildCount() {
        if (mRightMenuLayout == null) {
            // Creating the area on first use makes the count 0 instead of a crash before any menu
            // has been set.
            mRightMenuLayout = initRightMenuLayout();
        }
        return mRightMenuLayout.getChildCount();
    }

    @Override
    public int getRightMenuHeight() {
        if (mRightMenuLayout == null) {
            mRightMenuLayout = initRightMenuLayout();
        }
        // A view's height is 0 until the bar has been laid out.
        return mRightMenuLayout.getHeight();
    }

    @Override
    public boolean getShouldLockTitle() {
        return mShouldLockTitle;
    }

    @Override
    public String getTitleText() {
        if (mTitleLabel != null) {
            return mTitleLabel.getText().toString();
        }
        // Empty string while buildContent has not yet created the label.
        return "";
    }

    @Override
    public TextView getTitleTextView() {
        return mTitleLabel;
    }

    @Override
    public View init(@NonNull PluginBridge bridge) {
        // Call this before the title and button setters, which do nothing until buildContent has
        // created their views.
        mBridge = bridge;
        return buildContent(getContext());
    }

    @Override
    public RelativeLayout initRightMenuLayout() {
        // Creates and attaches the layout only once; later calls return the same instance. Added
        // as the last child, it is drawn above the buttons and title, aligned to the end edge and
        // centered vertically.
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

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
    }

    @Override
    public void setBottomLineColor(int color) {
        if (mBottomLine != null) {
            mBottomLine.setBackgroundColor(color);
        }
    }

    @Override
    public void setImageViewColorFilter(ImageView imageView, int color) {
        if (imageView != null) {
            imageView.setTag(color);
            imageView.setColorFilter(color);
        }
    }

    @Override
    public void setMoreItemPopWindow(PopupWindow popupWindow) {
        // Each call inflates a fresh menu layout and points mRightMoreMenuItemParent at its list,
        // so items added earlier stay with the previous content.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.nd_web_navigation_more_menu_layout, null);
        mRightMoreMenuItemParent = (LinearLayout) contentView.findViewById(R.id.web_navigation_menu_parent);
        popupWindow.setContentView(contentView);
    }

    @Override
    public void setRightMenuBackground(Drawable background) {
        // Styles the popup list container, not the bar's right menu area, and does nothing before
        // setMoreItemPopWindow.
        if (mRightMoreMenuItemParent != null) {
            mRightMoreMenuItemParent.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setShouldLockTitle(boolean lock) {
        mShouldLockTitle = lock;
    }

    @Override
    public void setTitleColor(int color) {
        if (mTitleLabel != null) {
            mTitleLabel.setTextColor(color);
        }
    }

    @Override
    public void setTitleText(String title) {
        if (mTitleLabel != null) {
            mTitleLabel.setText(title);
        }
    }

    @Override
    public void setTitleTextSize(int unit, float size) {
        if (mTitleLabel != null) {
            mTitleLabel.setTextSize(unit, size);
        }
    }

    @Override
    public void setTitleTextTypeface(Typeface typeface) {
        if (mTitleLabel != null) {
            mTitleLabel.setTypeface(typeface);
        }
    }

    @Override
    public void showBackButton(boolean show) {
        if (mFinishButton != null) {
            mFinishButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showBottomLine(boolean show) {
        if (mBottomLine != null) {
            mBottomLine.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showCloseButton(boolean show) {
        if (mCloseButton != null) {
            mCloseButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showRightMenu(boolean show) {
        if (mRightMenuLayout == null) {
            // Created lazily so the menu can be shown or hidden before any item was added.
            mRightMenuLayout = initRightMenuLayout();
        }
        mRightMenuLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRightMenuIcon(View rightMenuView) {
        if (mRightMenuLayout == null) {
            mRightMenuLayout = initRightMenuLayout();
        }
        // Replaces everything in the right menu area with this one view.
        mRightMenuLayout.removeAllViews();
        ViewGroup.LayoutParams layoutParams;
        // An ImageView gets CENTER_INSIDE scaling and a 22dp square with a 6dp right margin. Any
        // other view keeps its own layout params, or the layout's defaults if it has none.
        if (rightMenuView instanceof ImageView) {
            int width = DensityUtils.dpToPx(getContext(), 22.0F);
            ((ImageView) rightMenuView).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            layoutParams = new RelativeLayout.LayoutParams(width, width);
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = DensityUtils.dpToPx(getContext(), 6.0F);
            rightMenuView.setLayoutParams(layoutParams);
        }
        mRightMenuLayout.addView(rightMenuView);
    }
}
