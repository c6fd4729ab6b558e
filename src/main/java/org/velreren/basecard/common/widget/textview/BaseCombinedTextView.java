package org.velreren.basecard.common.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.velreren.basecard.common.R;

/**
 * A text with an icon beside it, as card metas show them: a LinearLayout holding an icon view and
 * a text view, both made on first use. The icon orientation places the icon left (0), above (1),
 * right (2) or below (3) the text, in the order Android gives compound drawables.
 */
public class BaseCombinedTextView extends LinearLayout implements ICombinedTextView {
    public static final int ICON_LEFT = 0;
    public static final int ICON_TOP = 1;
    public static final int ICON_RIGHT = 2;
    public static final int ICON_BOTTOM = 3;

    protected TextView textView;
    private ImageView iconView;
    private int iconOrientation = ICON_LEFT;
    /** A divider line shown with the text, when the card has one; null otherwise. */
    public View lineView;

    public BaseCombinedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /** Applies the layout's CombinedTextView attributes (meta_gravity); subclasses add their own look. */
    public void initView(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CombinedTextView);
        setGravity(typedArray.getInt(R.styleable.CombinedTextView_meta_gravity, getGravity()));
        typedArray.recycle();
    }

    /** The kind of combined view; a ButtonView answers BUTTON_VIEW. */
    public IconTextViewType getViewType() {
        return IconTextViewType.META_VIEW;
    }

    /** Whether the icon is a lottie animation (the icon view is then made for it). */
    public boolean isLottieIcon() {
        return false;
    }

    public ImageView createIconView() {
        return new ImageView(getContext());
    }

    public TextView createTextView() {
        return new TextView(getContext());
    }

    public boolean hasTextView() {
        return textView != null;
    }

    @Override
    public TextView getTextView() {
        if (textView == null) {
            textView = createTextView();
            placeViews();
        }
        return textView;
    }

    @Override
    public ImageView getIconView() {
        if (iconView == null) {
            iconView = createIconView();
            placeViews();
        }
        return iconView;
    }

    /** Hides the icon, if there is one. */
    public void hideIconView() {
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewGroup getView() {
        return this;
    }

    @Override
    public void setIconOrientation(int orientation) {
        if (orientation < ICON_LEFT || orientation > ICON_BOTTOM) {
            orientation = ICON_LEFT;
        }
        if (iconOrientation != orientation) {
            iconOrientation = orientation;
            placeViews();
        }
    }

    /** Lays out the icon and the text in the order the icon orientation asks for. */
    private void placeViews() {
        setOrientation(iconOrientation == ICON_TOP || iconOrientation == ICON_BOTTOM ? VERTICAL : HORIZONTAL);
        boolean iconFirst = iconOrientation == ICON_LEFT || iconOrientation == ICON_TOP;
        View first = iconFirst ? iconView : textView;
        View second = iconFirst ? textView : iconView;
        detach(first);
        detach(second);
        int index = 0;
        if (first != null) {
            addView(first, index++, childParams(first));
        }
        if (second != null) {
            addView(second, index, childParams(second));
        }
    }

    private void detach(View child) {
        if (child != null && child.getParent() == this) {
            removeView(child);
        }
    }

    private ViewGroup.LayoutParams childParams(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            return params;
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
