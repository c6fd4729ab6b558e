/*
 * LinearLayout combining an optional icon ImageView with an optional TextView, building each child
 * lazily. The constructor sets defaults, then readAttributes overwrites them from XML and creates
 * only the children that have content. Settings live in fields: ensureTextView and ensureIconView
 * copy them onto a child when it is created, and most setters both store a value and push it to a
 * child that already exists. iconOrientation sets the layout's orientation and whether the icon
 * comes before or after the text, and placeIconView keeps the two children in that order.
 */
package app.widget2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.velreren.qyui.view.combiledtextview.R;

public class CombinedTextView extends LinearLayout {

    public final int defaultIconSize;     // 默认的图标大小(宽度/高度)

    /**
     * LinearLayout weights for the icon and text children; 0 gives no weight.
     */
    public float iconLayoutWeight;
    public float textLayoutWeight;
    /**
     * Icon size in pixels or a LayoutParams constant, read when the icon view is created.
     */
    public int iconHeight;
    // 0: off, 1: start, 2: middle, 3: end, 4: marquee
    public int ellipsize;
    // 1: plain ImageView, otherwise AutoResizeImageView
    public int iconViewType;
    public int iconWidth;
    public boolean includeFontPadding;
    /**
     * Pixel gap put on the icon's side that faces the text; 0 adds none.
     */
    public int iconTextMargin;
    public boolean singleLine;
    /**
     * maxLength, maxLines, lines and maxEms use -1 for unset. ensureTextView applies maxLength and
     * maxEms from 0 up, and lines and maxLines only from 1 up.
     */
    public int maxLength;
    public int maxLines;
    public int lines;
    public int maxEms;
    public Drawable icon;
    /**
     * 0 counts as unset, so ensureTextView never applies a fully transparent color.
     */
    public int textColor;

    // 0: left, 1: right, 2: top, 3: bottom
    public int iconOrientation;

    // raw attribute value, mapped by toGravity(int)
    public int textGravity;
    /**
     * Set to true whenever the icon view is moved or replaced; this class never passes false.
     */
    public boolean iconViewTypeChanged;
    /**
     * Pixel size; the -1 default leaves the TextView's own size.
     */
    public float textSize;
    public ImageView iconView;
    public TextView textView;
    public CharSequence text;
    // 0: 全部兼容,且默认; 1: 以高度进行适配; 2: 以宽度进行适配
    public int iconShowDeed;

    public CombinedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        includeFontPadding = true;
        defaultIconSize = LayoutParams.WRAP_CONTENT;
        iconWidth = LayoutParams.WRAP_CONTENT;
        iconHeight = LayoutParams.WRAP_CONTENT;
        iconTextMargin = 0;

        icon = null;
        text = "";
        textColor = 0;
        textSize = -1.0F;
        textLayoutWeight = 0.0F;
        singleLine = false;
        maxLines = -1;
        lines = -1;
        maxLength = -1;
        // The default is -1 here, but readStyledAttributes defaults it to 0. So only a view built
        // without attributes gets the automatic END ellipsis for single-line text.
        ellipsize = -1;
        maxEms = -1;
        iconShowDeed = 0;    // 默认是基于全部兼容
        textGravity = 4;

        iconViewType = 0;
        iconViewTypeChanged = false;
        // Runs last, so attribute values replace the defaults above before any child is created.
        readAttributes(context, attrs);
    }

    /**
     * Maps the raw attribute: 2 CENTER, 3 CENTER_HORIZONTAL, 4 (the default) CENTER_VERTICAL, 5
     * LEFT, 6 RIGHT; any other value gives 0, no gravity.
     */
    public static int toGravity(int gravity) {
        switch (gravity) {
            default:
                return 0;
            case 2:
                return Gravity.CENTER;
            case 3:
                return Gravity.CENTER_HORIZONTAL;
            case 4:
                return Gravity.CENTER_VERTICAL;
            case 5:
                return Gravity.LEFT;
            case 6:
                return Gravity.RIGHT;
        }
    }

    /**
     * Values outside 1–4, including 0 and -1, return without touching the view, so they don't
     * clear an ellipsis set earlier.
     */
    public static void applyEllipsize(int ellipsize, @NonNull TextView textView) {
        switch (ellipsize) {
            default:
                return;
            case 4:
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                return;
            case 3:
                textView.setEllipsize(TextUtils.TruncateAt.END);
                return;
            case 2:
                textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                return;
            case 1:
                textView.setEllipsize(TextUtils.TruncateAt.START);
                return;

        }
    }

    private void setIconMargin(LinearLayout.LayoutParams layoutParams) {
        if ((iconTextMargin == 0) || (layoutParams == null)) {
            return;
        }

        // An icon on the left (0) gets a right margin, on the right (1) a left margin, on top (2)
        // a bottom margin, and below (3) a top margin.
        switch (iconOrientation) {
            default:
                return;
            case 0:
                layoutParams.rightMargin = iconTextMargin;
                return;
            case 1:
                layoutParams.leftMargin = iconTextMargin;
                return;
            case 2:
                layoutParams.bottomMargin = iconTextMargin;
                return;
            case 3:
                layoutParams.topMargin = iconTextMargin;
                return;
        }
    }

    /**
     * Sets the orientation for the icon position and moves the icon to index 0 (left or top) or
     * index 1 (right or bottom), flagging iconViewTypeChanged after a move. Index 1 assumes the
     * text view is the only other child.
     */
    public final void placeIconView(ImageView imageView, int orientation) {
        int i = indexOfChild(imageView);
        switch (orientation) {
            case 0:
                setOrientation(HORIZONTAL);
                if (i != 0) {
                    removeView(imageView);
                    addView(imageView, 0);
                    setIconViewTypeChanged(true);
                    return;
                }
                break;
            case 1:
                setOrientation(HORIZONTAL);
                if (i != 1) {
                    if (textView != null) {
                        removeView(imageView);
                        addView(imageView, 1);
                        setIconViewTypeChanged(true);
                        return;
                    }

                    // Without a text view there is nothing to follow, so a detached icon is added
                    // at 0 and one already at 0 stays there.
                    if (i == -1) {
                        addView(imageView, 0);
                        return;
                    }
                }
                break;
            case 2:
                setOrientation(VERTICAL);
                if (i != 0) {
                    removeView(imageView);
                    addView(imageView, 0);
                    setIconViewTypeChanged(true);
                }
                break;
            case 3:
                setOrientation(VERTICAL);
                if (i != 1) {
                    if (textView != null) {
                        removeView(imageView);
                        addView(imageView, 1);
                        setIconViewTypeChanged(true);
                        return;
                    }

                    if (i == -1) {
                        addView(imageView, 0);
                        return;
                    }
                }
                break;
        }
    }

    public final void hideIconView() {
        // 8 is View.GONE; an icon that is already gone or was never created is left alone.
        if ((iconView == null) || (iconView.getVisibility() == 8)) {
            return;
        }

        iconView.setVisibility(GONE);
    }

    public final boolean isTextViewVisible() {
        return (textView != null) && (textView.getVisibility() == VISIBLE);
    }

    /**
     * Creates the icon view when it is missing or when its type no longer matches
     * {@link #isAnimatedIcon()}.
     */
    public final void ensureIconView() {
        // Since isAnimatedIcon returns false here, this rebuilds only when the view is missing or
        // is a LottieAnimationView. A subclass returning true must also return a
        // LottieAnimationView from createIconView, or every call rebuilds the icon.
        if ((iconView == null) || (
                (isAnimatedIcon() && !(iconView instanceof LottieAnimationView))
                        || ((!isAnimatedIcon() && (iconView instanceof LottieAnimationView)))
        )) {
            if (iconView != null) {
                removeView(iconView);
                setIconViewTypeChanged(true);
            }

            iconView = createIconView();
            iconView.setImageDrawable(icon);
            switch (iconShowDeed) {
                case 1:
                    if (iconView instanceof AutoResizeImageView) {
                        ((AutoResizeImageView) iconView).setShowDeed(1);
                    }
                    break;
                case 2:
                    if (iconView instanceof AutoResizeImageView) {
                        ((AutoResizeImageView) iconView).setShowDeed(2);
                    }
                    break;
                default:
                    break;
            }
            // AutoResizeImageView.setLayoutParams recomputes its mode from these sizes, so the
            // mode derived from iconWidth and iconHeight replaces the one set above; for example,
            // width WRAP_CONTENT and height 48 px give 1.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.iconWidth, this.iconHeight);
            layoutParams.weight = this.iconLayoutWeight;
            this.setIconMargin(layoutParams);
            this.iconView.setLayoutParams(layoutParams);
            this.placeIconView(this.iconView, this.iconOrientation);

        }
    }

    public final void ensureTextView() {
        if (this.textView != null) {
            return;
        }
        textView = this.createTextView();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = this.textLayoutWeight;

        // Text goes before an icon on the right or bottom (1, 3) and after an icon at index 0;
        // with no icon it becomes the first child.
        if (this.iconView == null) {
            this.addView(this.textView, 0, layoutParams);
        } else {
            int i = this.iconOrientation;
            if ((i == 1) || (i == 3)) {
                this.addView(this.textView, 0, layoutParams);
            } else if (this.indexOfChild(this.iconView) == 0) {
                this.addView(this.textView, 1, layoutParams);
            } else {
                this.addView(this.textView, 0, layoutParams);
            }
        }

        // Each stored setting is applied only when it differs from its unset value, so a text view
        // created late still picks up earlier setter calls.
        if (!TextUtils.isEmpty(this.text)) {
            this.textView.setText(this.text);
        }

        if (this.textColor != 0) {
            this.textView.setTextColor(this.textColor);
        }

        if (this.textSize > 0.0F) {
            this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        }

        if (this.singleLine) {
            this.textView.setSingleLine();
        }

        if (!this.includeFontPadding) {
            this.textView.setIncludeFontPadding(false);
        }

        if (this.lines > 0) {
            this.textView.setLines(this.lines);
        }

        if (this.maxLines > 0) {
            this.textView.setMaxLines(this.maxLines);
        }

        if (this.maxLength >= 0) {
            this.textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
        }

        if (this.maxEms >= 0) {
            this.textView.setMaxEms(this.maxEms);
        }

        // Single-line, non-editable text with a negative ellipsize gets END (3), and the field
        // keeps that value.
        if (this.singleLine &&
                this.textView.getKeyListener() == null &&
                this.ellipsize < 0) {
            this.ellipsize = 3;
        }

        applyEllipsize(this.ellipsize, this.textView);

        this.textView.setGravity(toGravity(this.textGravity));
    }

    public void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CombinedTextView);
            try {
                readStyledAttributes(typedArray);
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }

        // Empty or missing text and a missing icon leave those children absent until a setter or
        // getter needs them.
        if (!TextUtils.isEmpty(text)) {
            ensureTextView();
        }
        if (icon != null) {
            ensureIconView();
        }
        // The layout's own gravity follows textGravity too, CENTER_VERTICAL by default.
        setGravity(toGravity(textGravity));
    }

    /**
     * Tells ensureIconView which icon view type to expect; always false in this class.
     */
    public boolean isAnimatedIcon() {
        return false;
    }

    public int getEllipsize() {
        return ellipsize;
    }

    public ImageView getIconView() {
        // Getters create the child on demand, so calling one adds an empty icon or text view to
        // the layout.
        ensureIconView();
        return iconView;
    }

    public int getMaxEms() {
        return maxEms;
    }

    public float getTextLayoutWeight() {
        return textLayoutWeight;
    }

    public TextView getTextView() {
        ensureTextView();
        return textView;
    }

    public ViewGroup getView() {
        return this;
    }

    public ImageView createIconView() {
        // Any iconViewType other than 1 gives an AutoResizeImageView in the iconShowDeed mode; 1
        // gives a plain ImageView.
        if (iconViewType != 1) {
            AutoResizeImageView localAutoResizeImageView = new AutoResizeImageView(getContext());
            switch (iconShowDeed) {
                case 1:
                    localAutoResizeImageView.setShowDeed(1);
                    break;
                case 2:
                    localAutoResizeImageView.setShowDeed(2);
                    break;
                default:
                    break;
            }
            return localAutoResizeImageView;
        } else {
            return new ImageView(getContext());
        }
    }

    public TextView createTextView() {
        return new EllipsizeTextView(getContext());
    }

    public void readStyledAttributes(TypedArray typedArray) {
        if (typedArray == null) {
            return;
        }

        textColor = typedArray.getColor(R.styleable.CombinedTextView_text_color, 0);
        // getDimensionPixelSize returns an int, so an absent size gives -1.0, the unset value.
        textSize = typedArray.getDimensionPixelSize(R.styleable.CombinedTextView_text_size, -1);
        textLayoutWeight = typedArray.getFloat(R.styleable.CombinedTextView_text_weight, 0.0F);
        iconLayoutWeight = typedArray.getFloat(R.styleable.CombinedTextView_icon_weight, 0.0F);

        // LinearLayout has already read its orientation, which fixes the initial icon side:
        // horizontal puts it on the left (0), vertical on top (2). Right and bottom need
        // setIconOrientation.
        if (getOrientation() == HORIZONTAL) {
            iconOrientation = 0;
        } else if (getOrientation() == VERTICAL) {
            iconOrientation = 2;
        }

        icon = typedArray.getDrawable(R.styleable.CombinedTextView_icon);
        iconWidth = typedArray.getDimensionPixelSize(R.styleable.CombinedTextView_icon_width, defaultIconSize);
        iconHeight = typedArray.getDimensionPixelSize(R.styleable.CombinedTextView_icon_height, defaultIconSize);
        iconViewType = typedArray.getInteger(R.styleable.CombinedTextView_icon_view, 0);
        iconTextMargin = typedArray.getDimensionPixelSize(R.styleable.CombinedTextView_icon_text_margin, 0);

        // null when absent; the isEmpty check in readAttributes treats null as no text.
        text = typedArray.getString(R.styleable.CombinedTextView_text);
        singleLine = typedArray.getBoolean(R.styleable.CombinedTextView_text_singleLine, false);
        includeFontPadding = typedArray.getBoolean(R.styleable.CombinedTextView_text_includeFontPadding, includeFontPadding);
        maxLines = typedArray.getInteger(R.styleable.CombinedTextView_text_maxLines, -1);
        lines = typedArray.getInteger(R.styleable.CombinedTextView_text_lines, -1);
        maxLength = typedArray.getInteger(R.styleable.CombinedTextView_text_maxLength, -1);
        maxEms = typedArray.getInteger(R.styleable.CombinedTextView_text_maxEms, -1);
        // Defaults to 0, which applyEllipsize ignores.
        ellipsize = typedArray.getInteger(R.styleable.CombinedTextView_text_ellipsize, 0);
        textGravity = typedArray.getInteger(R.styleable.CombinedTextView_text_gravity, 4);
        iconShowDeed = typedArray.getInteger(R.styleable.CombinedTextView_icon_showDeed, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setEllipsize(int ellipsize) {
        this.ellipsize = ellipsize;
        if (textView != null) {
            setTextEllipsize(ellipsize);
        }
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        // Creates the icon view if needed, even for a null icon; the explicit set below covers an
        // icon view that already existed.
        ensureIconView();
        if (iconView != null) {
            iconView.setImageDrawable(icon);
        }
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
        if (iconView != null) {
            // Mutates the existing params in place; an icon view created later reads the field
            // instead.
            iconView.getLayoutParams().height = iconHeight;
        }
    }

    public void setIconLayoutWeight(int weight) {
        // The int weight is compared with the stored float, so an unchanged value does nothing.
        if (Float.compare(this.iconLayoutWeight, weight) == 0) {
            return;
        }
        iconLayoutWeight = weight;
        if (iconView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.iconView.getLayoutParams();
            if (layoutParams == null) {
                // Falls back to default LinearLayout params if the child has none.
                layoutParams = ((LinearLayout.LayoutParams) this.generateDefaultLayoutParams());
            }

            layoutParams.weight = weight;
            iconView.setLayoutParams(layoutParams);
        }
    }

    public void setIconOrientation(int orientation) {
        if (orientation == this.iconOrientation) {
            return;
        }
        // getIconView may first create the icon at the old position; placeIconView then moves it,
        // and the field is updated only afterwards.
        placeIconView(getIconView(), orientation);
        this.iconOrientation = orientation;
    }

    public void setIconTextMargin(int iconTextMargin) {
        if (this.iconTextMargin != iconTextMargin) {
            this.iconTextMargin = iconTextMargin;
            ensureIconView();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.iconView.getLayoutParams();
            layoutParams.leftMargin = this.iconTextMargin;
            iconView.setLayoutParams(layoutParams);
        }
    }

    public void setIconViewTypeChanged(boolean iconViewTypeChanged) {
        this.iconViewTypeChanged = iconViewTypeChanged;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
        if (iconView != null) {
            iconView.getLayoutParams().width = iconWidth;
        }
    }

    public void setIncludeFontPadding(boolean isFontPadding) {
        this.includeFontPadding = isFontPadding;
        if (textView != null) {
            textView.setIncludeFontPadding(isFontPadding);
        }
    }

    public void setMaxEms(int maxEms) {
        this.maxEms = maxEms;
        // A negative value is stored but not applied to an existing view.
        if ((textView != null) && (maxEms >= 0)) {
            textView.setMaxEms(maxEms);
        }
    }

    public void setMaxLines(int maxLines) {
        // Non-positive or unchanged values are ignored entirely, leaving the field as it was.
        if ((maxLines > 0) && (this.maxLines != maxLines)) {
            this.maxLines = maxLines;
            if (textView != null) {
                textView.setMaxLines(maxLines);
            }
        }
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        if (textView != null) {
            textView.setSingleLine(singleLine);
        }
    }

    public void setText(CharSequence text) {
        this.text = text;
        // Any non-null text, even an empty one, creates the text view; null only clears an
        // existing one.
        if (text != null) {
            ensureTextView();
        }
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (textView != null) {
            textView.setTextColor(textColor);
        }
    }


    public void setTextEllipsize(int ellipsize) {
        // Needs the text view to exist for values 1–4; setEllipsize checks this before calling.
        applyEllipsize(ellipsize, this.textView);
    }

    public void setTextLayoutGravity(int gravity) {
        if (gravity != textGravity) {
            textGravity = gravity;
        }
        // Sets this layout's gravity, not the TextView's; the stored value reaches a TextView only
        // when ensureTextView creates one.
        setGravity(toGravity(textGravity));
    }

    public void setTextLayoutWeight(int weight) {
        if (Float.compare(this.textLayoutWeight, weight) == 0) {
            return;
        }
        textLayoutWeight = weight;
        if (textView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.textView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = ((LinearLayout.LayoutParams) this.generateDefaultLayoutParams());
            }

            layoutParams.weight = weight;
            textView.setLayoutParams(layoutParams);
        }
    }

    public void setTextSize(float size) {
        // Applied only to an existing text view and not stored, so a text view created later uses
        // the textSize read from attributes.
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
