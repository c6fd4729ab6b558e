/*
 * Shows an error image and a tip in the container's place when the page fails to load. init keeps
 * the bridge and returns the view itself for the container to add. setDefaultImageView builds the
 * image and tip on its first call, taking the tip text from getDefaultTips, which subclasses such
 * as WebEmptyView override. Until then mImageView and mTipsView are null, so any code that touches
 * them must check first.
 */
package com.iqiyi.webview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.display.DensityUtils;
import webview.bridge2.PluginBridge;

/**
 * The page shown in place of the web content when it fails to load: an image and a tip. The
 * container sets the click that reloads the page.
 */
public class WebErrorView extends RelativeLayout implements IWebErrorView {

    protected ImageView mImageView;
    protected TextView mTipsView;
    protected PluginBridge mBridge;

    public WebErrorView(Context context) {
        this(context, null);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View init(PluginBridge bridge) {
        mBridge = bridge;
        return this;
    }

    /** Adds the default image and the tip text below it, once. */
    public void setDefaultImageView() {
        // mImageView doubles as the built flag, so repeated calls add no second copy.
        if (mImageView != null) {
            return;
        }
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        mImageView = new ImageView(context);
        mImageView.setImageResource(android.R.drawable.ic_dialog_alert);
        int size = DensityUtils.dpToPx(context, 120f);
        content.addView(mImageView, new LinearLayout.LayoutParams(size, size));
        mTipsView = new TextView(context);
        mTipsView.setTextColor(Color.GRAY);
        mTipsView.setGravity(Gravity.CENTER);
        // The tip is read only once, here; a subclass that changes its tip later must set it on
        // mTipsView itself, as WebEmptyView.setNetError does.
        mTipsView.setText(getDefaultTips());
        LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tipsParams.topMargin = DensityUtils.dpToPx(context, 12f);
        content.addView(mTipsView, tipsParams);
        // Only a horizontal centering rule is set, so the block sits at the top of this layout.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        addView(content, params);
    }

    protected CharSequence getDefaultTips() {
        return "网络不给力，点击重试";
    }
}
