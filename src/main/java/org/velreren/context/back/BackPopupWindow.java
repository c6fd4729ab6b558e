package org.velreren.context.back;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.display.ScreenUtils2;
import app.taldenex.PopupHideListener;
import app.taldenex.PopupWidthUpdater;

import org.velreren.basecore.imageloader.ImageLoader;

/**
 * The "back to the calling app" layer: the calling app's logo and text (tapping them goes back),
 * a close button, and a slide guide that grows and hides again. It rests at the left edge of
 * the window it is shown in.
 */
public class BackPopupWindow extends PopupWindow {
    private final View parent;
    private final String packageName;
    private final LinearLayout layout;
    private final ImageView logoView;
    private final TextView textView;
    private final TextView closeView;
    /** The slide guide, inside the LinearLayout; gone until showSlideGuide. */
    public final TextView mAnimatedView;

    public BackPopupWindow(View parent, String packageName, boolean iconFirst) {
        super(new LinearLayout(parent.getContext()), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.parent = parent;
        this.packageName = packageName;
        Context context = parent.getContext();
        int padding = ScreenUtils2.dp2px(context, 6);
        layout = (LinearLayout) getContentView();
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        // Plain placeholder until the calling app's own background is set: dark text on white.
        layout.setBackgroundColor(Color.WHITE);
        logoView = new ImageView(context);
        int logoSize = ScreenUtils2.dp2px(context, 20);
        logoView.setLayoutParams(new LinearLayout.LayoutParams(logoSize, logoSize));
        textView = new TextView(context);
        textView.setPadding(padding, 0, padding, 0);
        textView.setSingleLine(true);
        textView.setTextColor(Color.BLACK);
        if (iconFirst) {
            layout.addView(logoView);
            layout.addView(textView);
        } else {
            layout.addView(textView);
            layout.addView(logoView);
        }
        mAnimatedView = new TextView(context);
        mAnimatedView.setText("\u2190");
        mAnimatedView.setSingleLine(true);
        mAnimatedView.setTextColor(Color.BLACK);
        mAnimatedView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAnimatedView.setVisibility(View.GONE);
        layout.addView(mAnimatedView);
        closeView = new TextView(context);
        closeView.setText("\u00d7");
        closeView.setPadding(padding, 0, 0, 0);
        closeView.setTextColor(Color.BLACK);
        layout.addView(closeView);
    }

    public Context getContext() {
        return layout.getContext();
    }

    /** The root view the layer was made for. */
    public View getParent() {
        return parent;
    }

    public void setContentText(String text) {
        textView.setText(text);
    }

    public void setContentLogo(String url) {
        logoView.setTag(url);
        ImageLoader.loadImage(logoView);
    }

    /** Without a logo of its own, the layer shows the calling app's icon. */
    public void setContentLogo(Drawable logo) {
        if (logo == null && packageName != null) {
            try {
                logo = getContext().getPackageManager().getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        logoView.setImageDrawable(logo);
    }

    /** Without a background of its own, the layer keeps the plain one. */
    public void setBackground(Drawable background) {
        if (background != null) {
            layout.setBackground(background);
        }
    }

    public void setCloseBtnVisibility(boolean visible) {
        closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    /** Tapping the logo or the text goes back. */
    public void setBackClickListener(View.OnClickListener listener) {
        logoView.setOnClickListener(listener);
        textView.setOnClickListener(listener);
    }

    /** Sees every touch on the layer before its views do (drags and flings). */
    public void setOnTouchListener(View.OnTouchListener listener) {
        setTouchInterceptor(listener);
    }

    /** Moves the layer, keeping its size. */
    public void update(int x, int y) {
        update(x, y, -1, -1);
    }

    /** Grows the guide arrow to its full width and back, then hides it. */
    public void showSlideGuide() {
        mAnimatedView.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, ScreenUtils2.dp2px(getContext(), 24), 0);
        animator.setDuration(1000);
        animator.addUpdateListener(new PopupWidthUpdater(this));
        animator.addListener(new PopupHideListener(this));
        animator.start();
    }
}
