/*
 * A horizontal or vertical LinearLayout that pairs an optional text view with an optional icon
 * view, both created lazily. The constructor reads XML attributes into the public fields through
 * readAttributes. It then calls ensureTextView and ensureIconView, which build each child from
 * those fields. layoutIcon keeps the icon at child index 0 (before the text) or index 1 (after
 * it). The setters update a field and, when the matching child already exists, push the value into
 * that child, so values set before creation are picked up later by the ensure methods.
 */
package ui.combinedtext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.velreren.qyui.component.R;

import app.widget2.AutoResizeImageView;
import app.widget2.EllipsizeTextView;

public class CombinedTextView extends LinearLayout {
    /**
     * Used as the default icon width and height, so an icon without explicit size attributes is
     * sized to its drawable.
     */
    public final int defaultIconSize = ViewGroup.LayoutParams.WRAP_CONTENT; // -2

    /**
     * Null until ensureTextView runs, which happens in the constructor only for non-empty text, or
     * later through setText or getTextView.
     */
    public EllipsizeTextView textView;
    /**
     * Null until ensureIconView runs; it can be replaced by a new instance when the required view
     * type changes, so callers should not cache it across setIcon calls.
     */
    public ImageView iconView;

    /**
     * Text区域比例
     */
    public float textLayoutWeight;

    /**
     * 右图标布局比例
     */
    public float iconLayoutWeight;

    /**
     * 右图标宽度
     */
    public int iconWidth = defaultIconSize;

    /**
     * 右图标高度
     */
    public int iconHeight = defaultIconSize;

    /**
     * 图标和文字之间的间距
     */
    public int iconTextMargin = 0;

    /**
     * 右图标布局方向
     */
    public int iconOrientation;

    /**
     * 右图标
     */
    public Drawable icon = null;
    public CharSequence text = ""; // 主要文本内容
    /**
     * 文字是否对称 true时不剪裁距离底部的空白部分,false时为了保证居中效果,把距离底部的空白部分进行剪裁
     */
    public boolean includeFontPadding = true;
    /**
     * ensureTextView treats 0 as unset, so a fully transparent color reaches the text view only
     * through setTextColor.
     */
    public int textColor = 0; // 文字颜色

    /**
     * In pixels; -1 means unset, because ensureTextView applies only positive sizes.
     */
    public float textSize = -1; // 文字字体大小
    /**
     * 文本是否是单行
     */
    public boolean singleLine = false;

    /**
     * 限制最大行数
     */
    public int maxLines = -1;

    /**
     * 固定行数
     */
    public int lines = -1;
    /**
     * -1 means no limit; any value from 0 up installs a LengthFilter, so 0 would allow no
     * characters at all.
     */
    public int maxLength = -1;

    /**
     * 0:none 1:start 2:middle 3:end 4:marquee
     */
    public int ellipsize = -1;
    /**
     * -1 means unset; ensureTextView and setMaxEms forward only non-negative values.
     */
    public int maxEms = -1;
    /**
     * Only the values 1 and 2 are forwarded to AutoResizeImageView.setShowDeed; any other value
     * leaves that view untouched.
     */
    public int iconShowDeed = 0;
    /**
     * 1:ImageView, otherwise AutoResizeImageView
     */
    public int iconViewType = 0;

    /**
     * A code decoded by toGravity; the default 4 becomes Gravity.CENTER_VERTICAL.
     */
    public int textLayoutGravity = 4;

    public CombinedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // With no attributes, the field defaults stay, including ellipsize = -1, which lets
        // ensureTextView choose END for single-line text.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.QYCCombinedTextView);

            try {
                // Must run before the ensure calls below, since those build the children from the
                // fields read here.
                readAttributes(array);
            } finally {
                // recycle is in a finally block so the TypedArray is released even if reading an
                // attribute throws.
                if (array != null) {
                    array.recycle();
                }
            }

        }

        // isEmpty covers both null (getString returns null when the attribute is absent) and "",
        // so no text view is created without text.
        if (!TextUtils.isEmpty(text)) {
            ensureTextView();
        }

        if (icon != null) {
            ensureIconView();
        }

        // Applies the gravity to this layout's children; the text view gets its own text gravity
        // separately in ensureTextView.
        setGravity(toGravity(this.textLayoutGravity));
    }

    /**
     * Maps attribute codes to Gravity flags: 2 is CENTER, 3 CENTER_HORIZONTAL, 4 CENTER_VERTICAL,
     * 5 LEFT and 6 RIGHT. Any other code returns 0, which leaves gravity unset.
     */
    public static int toGravity(int gravity) {
        if (gravity == 2) {
            return Gravity.CENTER;
        } else if (gravity == 3) {
            return Gravity.CENTER_HORIZONTAL;
        } else if (gravity == 4) {
            return Gravity.CENTER_VERTICAL;
        } else if (gravity == 5) {
            return Gravity.LEFT;
        } else if (gravity == 6) {
            return Gravity.RIGHT;
        }
        return 0;
    }

    /**
     * Codes 1 to 4 map to START, MIDDLE, END and MARQUEE. Any other code, including -1, changes
     * nothing, so a previously set ellipsize stays on the view.
     */
    public static void applyEllipsize(@NonNull EllipsizeTextView textView,
                                      int ellipsize) {
        //Nothing to do for 0
        switch (ellipsize) {
            case 1: {
                textView.setEllipsize(TextUtils.TruncateAt.START);
                break;
            }

            case 2: {
                textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                break;
            }

            case 3: {
                textView.setEllipsize(TextUtils.TruncateAt.END);
                break;
            }

            case 4: {
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                break;
            }

        }
    }

    /**
     * The margin goes on the side of the icon that faces the text. Orientation 0 puts the icon
     * left, so it gets rightMargin; 1 puts it right (leftMargin); 2 puts it on top (bottomMargin);
     * 3 at the bottom (topMargin).
     */
    private void setIconMargin(LayoutParams iconLayoutParams) {
        if (iconTextMargin == 0) {
            return;

        }

        // Any other orientation value sets no margin.
        if (iconLayoutParams != null) {
            if (iconOrientation == 0) {
                iconLayoutParams.rightMargin = iconTextMargin;

            } else if (iconOrientation == 1) {
                iconLayoutParams.leftMargin = iconTextMargin;

            } else if (iconOrientation == 2) {
                iconLayoutParams.bottomMargin = iconTextMargin;

            } else if (iconOrientation == 3) {
                iconLayoutParams.topMargin = iconTextMargin;
            }
        }
    }

    /**
     * Sets the layout direction and moves the icon to index 0 for orientations 0 and 2, or index 1
     * for 1 and 3; other values do nothing. Each move notifies setIconViewTypeChanged.
     */
    public final void layoutIcon(ImageView iconView, int iconOrientation) {
        //Add or move as needed.
        int iconIndex = indexOfChild(iconView);
        switch (iconOrientation) {
            case 1: {
                setOrientation(HORIZONTAL);
                // With no text view there is no index 1, so a detached icon is added at 0. Once
                // ensureTextView later inserts the text at index 0, the icon ends up after it.
                if (iconIndex != 1) {
                    if (textView != null) {
                        removeView(iconView);
                        addView(iconView, 1);
                        setIconViewTypeChanged(true);
                    } else if (iconIndex == -1) {
                        addView(iconView, 0);
                    }
                }
                break;
            }
            case 0: {
                //Left
                setOrientation(HORIZONTAL);

                if (iconIndex != 0) {
                    removeView(iconView);
                    addView(iconView, 0);
                    setIconViewTypeChanged(true);
                }
                break;
            }
            case 3: {
                //Bottom
                setOrientation(VERTICAL);
                if (iconIndex != 1) {
                    if (textView != null) {
                        removeView(iconView);
                        addView(iconView, 1);
                        setIconViewTypeChanged(true);
                    } else if (iconIndex == -1) {
                        addView(iconView, 0);
                    }
                }
                break;
            }
            case 2: {
                //Top
                setOrientation(VERTICAL);
                if (iconIndex != 0) {
                    removeView(iconView);
                    addView(iconView, 0);
                    setIconViewTypeChanged(true);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    public final void hideIcon() {
        if (iconView != null && iconView.getVisibility() != GONE) {
            iconView.setVisibility(GONE);
        }
    }

    /**
     * Rebuilds the icon view only when it is missing or when its Lottie type disagrees with
     * useLottieIcon(). Otherwise the existing view and its layout params are kept, and setIcon
     * updates just the drawable.
     */
    public final void ensureIconView() {
        // Create the icon view when missing or when its type no longer matches useLottieIcon().
        if (iconView == null || (useLottieIcon() && !(iconView instanceof LottieAnimationView)) || (!useLottieIcon() && iconView instanceof LottieAnimationView)) {

            // The old view is detached first so the replacement does not sit beside it.
            if (iconView != null) {
                removeView(iconView);
                setIconViewTypeChanged(true);
            }
            iconView = createIconView();
            iconView.setImageDrawable(icon);
            if (iconShowDeed == 1) {
                if (iconView instanceof AutoResizeImageView) {
                    ((AutoResizeImageView) iconView).setShowDeed(1);
                }
            } else if (iconShowDeed == 2) {
                if (iconView instanceof AutoResizeImageView) {
                    ((AutoResizeImageView) iconView).setShowDeed(2);
                }
            }

            // Size, weight and margin come from the current fields; layoutIcon then inserts the
            // view at the index its orientation requires.
            LayoutParams iconlp = new LayoutParams(iconWidth, iconHeight);
            iconlp.weight = iconLayoutWeight;
            setIconMargin(iconlp);
            iconView.setLayoutParams(iconlp);
            layoutIcon(iconView, iconOrientation);
        }
    }

    public int getEllipsize() {
        return this.ellipsize;
    }

    /**
     * Creates the icon view if needed.
     *
     * @return iconView
     */
    public ImageView getIconView() {
        // Creates the icon view even when no drawable is set, so calling this makes an empty icon
        // child part of the layout.
        ensureIconView();

        return iconView;
    }

    public int getMaxEms() {
        return maxEms;
    }

    /**
     * Return textLayoutWeight
     *
     * @return textLayoutWeight
     */
    public float getTextLayoutWeight() {
        return textLayoutWeight;
    }

    /**
     * Builds the text view once, inserting it before or after an existing icon so the icon keeps
     * its side, then applies every stored text setting. Later calls do nothing; stored settings
     * changed afterwards reach the view only through the individual setters.
     */
    public final void ensureTextView() {
        if (textView == null) {
            EllipsizeTextView view = new EllipsizeTextView(getContext());
            this.textView = view;
            LayoutParams tlp = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tlp.weight = textLayoutWeight;

            if (iconView == null) {
                // Only textView yet
                addView(view, 0, tlp);
            } else {
                // Orientations 1 and 3 place the icon after the text, so the text takes index 0.
                // With the icon at index 0 (orientation 0 or 2), the text takes index 1.
                if (iconOrientation == 1 || iconOrientation == 3) {
                    //Left or Top
                    addView(view, 0, tlp);
                } else if (indexOfChild(iconView) == 0) {
                    //Right or Bottom
                    addView(view, 1, tlp);
                } else {
                    // Should not go here.
                    addView(view, 0, tlp);
                }
            }

            EllipsizeTextView tv = (EllipsizeTextView) textView;

            if (!TextUtils.isEmpty(text)) {
                tv.setText(text);
            }

            if (textColor != 0) {
                tv.setTextColor(textColor);
            }

            if (textSize > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            if (singleLine) {
                tv.setSingleLine();
            }

            if (!includeFontPadding) {
                tv.setIncludeFontPadding(false);
            }

            if (lines > 0) {
                tv.setLines(lines);
            }

            if (maxLines > 0) {
                tv.setMaxLines(maxLines);
            }

            if (maxLength >= 0) {
                tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                        maxLength)});
            }

            if (maxEms >= 0) {
                tv.setMaxEms(maxEms);
            }

            // Single-line text with no explicit ellipsize is truncated at the end. For example,
            // singleLine true with ellipsize -1 becomes 3 (END); attributes read by readAttributes
            // default ellipsize to 0, which skips this.
            if (singleLine && tv.getKeyListener() == null && ellipsize < 0) {
                ellipsize = 3;
            }

            applyEllipsize(tv, ellipsize);
            tv.setGravity(toGravity(this.textLayoutGravity));
        }
    }

    /**
     * Returns true if you need to use Lottie animation as icon.
     */
    public boolean useLottieIcon() {
        return false;
    }

    /**
     * Creates the text view if needed.
     *
     * @return textView
     */
    public TextView getTextView() {
        ensureTextView();

        return textView;
    }

    public ViewGroup getView() {
        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The value is stored either way, so a text view created later gets it from ensureTextView.
     */
    public void setEllipsize(int ellipsize) {
        this.ellipsize = ellipsize;

        if (textView != null) {
            setTextEllipsize(ellipsize);
        }
    }

    /**
     * ensureIconView may create or replace the view, which already receives the drawable; the call
     * below also updates a view that was kept.
     */
    public void setIcon(Drawable drawable) {
        icon = drawable;

        ensureIconView();

        if (iconView != null) {
            iconView.setImageDrawable(icon);
        }
    }

    /**
     * Edits the current params object in place; the stored height is used for any icon view built
     * later.
     */
    public void setIconHeight(int height) {
        iconHeight = height;

        if (iconView != null) {
            ViewGroup.LayoutParams lp = iconView.getLayoutParams();
            lp.height = height;
        }
    }

    /**
     * The int is compared as a float, so a weight of 1 against a stored 1.0 is a no-op.
     */
    public void setIconLayoutWeight(int weight) {
        if (Float.compare(iconLayoutWeight, weight) == 0) {
            // Do nothing.
        } else {
            iconLayoutWeight = weight;

            if (iconView != null) {
                LayoutParams iconlp = (LayoutParams) iconView
                        .getLayoutParams();

                // A view without params falls back to this layout's defaults before the weight is
                // set.
                if (iconlp == null) {
                    iconlp = generateDefaultLayoutParams();
                }

                iconlp.weight = iconLayoutWeight;
                iconView.setLayoutParams(iconlp);
            }
        }
    }

    /**
     * getIconView may first create the icon and place it using the old orientation; layoutIcon
     * then moves it for the new one before the field is updated.
     */
    public void setIconOrientation(int orientation) {
        if (orientation != iconOrientation) {
            ImageView iconView = getIconView();
            layoutIcon(iconView, orientation);
            iconOrientation = orientation;
        }
    }

    /**
     * Creates the icon view if needed, then applies the margin as leftMargin whatever the icon
     * orientation is.
     */
    public void setIconTextMargin(int margin) {
        if (iconTextMargin != margin) {
            iconTextMargin = margin;
            ensureIconView();
            LayoutParams iconlp = (LayoutParams) iconView
                    .getLayoutParams();
            iconlp.leftMargin = iconTextMargin;
            iconView.setLayoutParams(iconlp);
        }
    }

    /**
     * Just for subclasses to override. Doing nothing.
     */
    public void setIconViewTypeChanged(boolean changed) {

    }

    /**
     * Same in-place update as setIconHeight, for the width.
     */
    public void setIconWidth(int width) {
        iconWidth = width;

        if (iconView != null) {
            ViewGroup.LayoutParams lp = iconView.getLayoutParams();
            lp.width = width;
        }
    }

    /**
     * 设置是否包含行距 默认包含
     */
    public void setIncludeFontPadding(boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
        if (this.textView != null) {
            this.textView.setIncludeFontPadding(includeFontPadding);
        }
    }

    /**
     * Any value is stored, but only non-negative ones reach an existing text view.
     */
    public void setMaxEms(int maxEms) {
        this.maxEms = maxEms;
        if (this.textView != null && maxEms >= 0) {
            this.textView.setMaxEms(maxEms);
        }
    }

    /**
     * Zero, negative and unchanged values are ignored entirely, so maxLines can only be set to
     * another positive count here.
     */
    public void setMaxLines(int maxLines) {
        if (maxLines > 0 && this.maxLines != maxLines) {
            this.maxLines = maxLines;

            if (this.textView != null) {
                this.textView.setMaxLines(maxLines);
            }
        }
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;

        if (this.textView != null) {
            this.textView.setSingleLine(singleLine);
        }
    }

    /**
     * Null does not create a text view, but an empty string does; an existing view is given the
     * value in both cases.
     */
    public void setText(CharSequence text) {
        this.text = text;
        if (text != null) {
            this.ensureTextView();
        }
        if (this.textView != null) {
            this.textView.setText(text);
        }
    }

    public void setTextColor(int color) {
        this.textColor = color;

        if (this.textView != null) {
            this.textView.setTextColor(color);
        }
    }

    /**
     * applyEllipsize requires a non-null view, so this should be called only after the text view
     * exists, as setEllipsize does.
     */
    public void setTextEllipsize(int ellipsize) {
        applyEllipsize(this.textView, ellipsize);
    }

    /**
     * Changes only this layout's child gravity; the text view's own gravity keeps the value set at
     * creation.
     */
    public void setTextLayoutGravity(int gravity) {
        if (gravity != textLayoutGravity) {
            textLayoutGravity = gravity;
        }

        setGravity(toGravity(textLayoutGravity));
    }

    public void setTextLayoutWeight(int weight) {
        if (Float.compare(textLayoutWeight, weight) == 0) {
            // Do nothing.
        } else {
            textLayoutWeight = weight;

            if (this.textView != null) {
                LayoutParams tlp = (LayoutParams) this.textView
                        .getLayoutParams();

                if (tlp == null) {
                    tlp = generateDefaultLayoutParams();
                }

                tlp.weight = textLayoutWeight;
                this.textView.setLayoutParams(tlp);
            }
        }
    }

    /**
     * The size is in pixels and is not stored in textSize, so it is lost if the text view does not
     * exist yet.
     */
    public void setTextSize(float size) {
        if (null != textView) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * iconViewType 1 gives a plain ImageView; every other value gives an AutoResizeImageView,
     * which receives the iconShowDeed value right away.
     */
    public ImageView createIconView() {
        if (iconViewType == 1) {
            return new ImageView(getContext());
        } else {
            AutoResizeImageView arImageView = new AutoResizeImageView(getContext());
            if (iconShowDeed == 1) {
                arImageView.setShowDeed(1);
            } else if (iconShowDeed == 2) {
                arImageView.setShowDeed(2);
            }
            return arImageView;
        }
    }

    /**
     * Missing attributes fall back to the current field values or to fixed defaults. Notably,
     * ellipsize falls back to 0 and textLayoutGravity to 4.
     */
    public final void readAttributes(TypedArray typedArray) {

        if (typedArray == null) {
            return;
        }

        textColor = typedArray.getColor(
                R.styleable.QYCCombinedTextView_qytext_color, 0);
        // With the default textSize of -1, an absent size attribute yields -1, which
        // ensureTextView treats as unset.
        textSize = typedArray.getDimensionPixelSize(
                R.styleable.QYCCombinedTextView_qytext_size,
                (int) this.textSize);
        textLayoutWeight = typedArray.getFloat(
                R.styleable.QYCCombinedTextView_qytext_weight, 0);
        iconLayoutWeight = typedArray.getFloat(
                R.styleable.QYCCombinedTextView_qyicon_weight, 0);

        // The icon side comes from the layout's own orientation, already applied by the
        // LinearLayout constructor: horizontal puts the icon left (0) and vertical puts it on top
        // (2).
        if (getOrientation() == HORIZONTAL) {
            iconOrientation = 0;
        } else if (getOrientation() == VERTICAL) {
            iconOrientation = 2;
        }

        icon = typedArray.getDrawable(R.styleable.QYCCombinedTextView_qyicon);

        iconWidth = typedArray.getDimensionPixelSize(
                R.styleable.QYCCombinedTextView_qyicon_width,
                defaultIconSize);
        iconHeight = typedArray.getDimensionPixelSize(
                R.styleable.QYCCombinedTextView_qyicon_height,
                defaultIconSize);
        iconViewType = typedArray.getInteger(
                R.styleable.QYCCombinedTextView_qyicon_view, 0);
        iconTextMargin = typedArray.getDimensionPixelSize(
                R.styleable.QYCCombinedTextView_qyicon_text_margin, 0);
        text = typedArray
                .getString(R.styleable.QYCCombinedTextView_qytext);
        singleLine = typedArray.getBoolean(
                R.styleable.QYCCombinedTextView_qytext_singleLine,
                false);
        includeFontPadding = typedArray.getBoolean(
                R.styleable.QYCCombinedTextView_qytext_includeFontPadding,
                includeFontPadding);

        maxLines = typedArray.getInteger(
                R.styleable.QYCCombinedTextView_qytext_maxLines,
                maxLines);

        lines = typedArray.getInteger(
                R.styleable.QYCCombinedTextView_qytext_lines, lines);

        maxLength = typedArray.getInteger(
                R.styleable.QYCCombinedTextView_qytext_maxLength,
                maxLength);

        maxEms = typedArray.getInteger(
                R.styleable.QYCCombinedTextView_qytext_maxEms, maxEms);

        ellipsize = typedArray.getInteger(
                R.styleable.QYCCombinedTextView_qytext_ellipsize, 0);

        textLayoutGravity = typedArray.getInteger(
                R.styleable.QYCCombinedTextView_qytext_gravity, 4);

        iconShowDeed = typedArray.getInteger(
                R.styleable.QYCCombinedTextView_qyicon_showDeed, 0);

    }

    /**
     * Does nothing when no icon view exists; it does not create one.
     */
    public final void showIcon() {
        if (iconView != null && iconView.getVisibility() != View.VISIBLE) {
            iconView.setVisibility(VISIBLE);
        }
    }
}
