/*
 * Builds and shows a themed alert dialog whose header, message or custom content, option row and
 * up to three buttons come from one of several inflated layouts. Callers chain setters on a
 * builder that only stores values, then call create() or show(). create() picks a layout from the
 * style flags, fills and colours its views, wires click handlers and installs the layout in a
 * dialog that createDialog supplies. The dialog looks up its own view fields only when it is first
 * created, so its text setters work only after show(). Bottom full-screen dialogs also register a
 * window-change listener, which the dialog removes again on dismiss.
 */
package org.velreren.basecore.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.diagnostics.FoldDeviceChecker;
import app.display.DensityUtils;
import app.style.theme.ThemeManager;
import debug.DebugLog;
import org.velreren.base.ConfigChangeDispatcher;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.screentools.WindowSizeType;
import window.size.WindowChangeListener;
import window.size.WindowSizeUtils;

/**
 * Thin Dialog subclass that holds references to the views of whatever layout the builder
 * installed. Every view field stays null until onCreate runs findViews, which happens when the
 * dialog is first shown. Until then the text setters below return without effect. Fields marked
 * Nullable, and any view whose id the chosen layout lacks, stay null after lookup as well, so
 * subclasses must check them before use.
 */
public class GeneralAlertDialog extends Dialog {
    public static final int DEFAULT_FLAG = 0;
    protected Context mContext;
    protected TextView mTitleTv;
    protected TextView mMessageTv;
    @Nullable
    protected ImageView mTopBackgroundImage;
    protected ImageView mIconImage;
    protected ImageView mOptionArrow;
    protected View mOptionLayout;
    @Nullable
    protected TextView mPositiveBtnPaoPaoText;
    protected Button mPositiveBtn;
    protected Button mNeutralBtn;
    protected Button mNegativeBtn;
    protected ImageView mCloseImage;
    protected View mDivider;
    protected View mSingleLine;
    protected View mSecondLine;
    protected CheckBox mOptionBox;
    protected TextView mOptionBtn;
    @Nullable
    protected View mHorizontalButtonArea;
    /**
     * Copied from the builder near the end of create(); the builder has already applied the dark
     * colours and the grey filter to the layout by then.
     */
    protected boolean isForceDark = false;
    protected boolean isForceGray = false;
    /**
     * Set by the builder only for bottom full-screen dialogs, and registered with
     * ConfigChangeDispatcher at the same time; dismiss() unregisters it.
     */
    public WindowChangeListener configListener =  null;

    public GeneralAlertDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public GeneralAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Dismisses first, then unregisters the listener. The field is never cleared, so each later
     * dismiss() calls removeListener again with the same listener.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(configListener != null){
            ConfigChangeDispatcher.getInstance().removeListener(configListener);
        }
    }

    /**
     * Looks up every known id in the window content, which by now is the layout that create()
     * passed to setContentView. An id missing from the chosen layout leaves its field null; for
     * example, only some layouts contain id_btn_area or the paopao label.
     */
    public void findViews() {
        mTopBackgroundImage = findViewById(R.id.layout_top_background);
        mIconImage = findViewById(R.id.icon_img);
        mTitleTv = findViewById(R.id.title);
        mMessageTv = findViewById(R.id.message);
        mPositiveBtn = findViewById(R.id.confirm_btn);
        mNegativeBtn = findViewById(R.id.cancel_btn);
        mNeutralBtn = findViewById(R.id.neutral_btn);
        mDivider = findViewById(R.id.divider);
        mSingleLine = findViewById(R.id.single_line);
        mSecondLine = findViewById(R.id.second_line);
        mCloseImage = findViewById(R.id.close_img);
        mOptionBox = findViewById(R.id.option_checkbox);
        mOptionBtn = findViewById(R.id.option_btn);
        mOptionArrow = findViewById(R.id.option_arrow);
        mOptionLayout = findViewById(R.id.option_ll);
        mHorizontalButtonArea = findViewById(R.id.id_btn_area);
        mPositiveBtnPaoPaoText = findViewById(R.id.id_confirm_btn_paopao_text);
    }

    @Nullable
    public ImageView getTopBackgroundImage() {
        return mTopBackgroundImage;
    }

    public ImageView getIconView() {
        return mIconImage;
    }

    public TextView getTitleView() {
        return mTitleTv;
    }

    public TextView getMessageView() {
        return mMessageTv;
    }

    public Button getPositiveBtn() {
        return mPositiveBtn;
    }

    @Nullable
    public TextView getPositiveBtnPaoPaoText() {
        return mPositiveBtnPaoPaoText;
    }

    public Button getNegativeBtn() {
        return mNegativeBtn;
    }

    public Button getNeutralBtn() {
        return mNeutralBtn;
    }

    public TextView getOptionBtn() {
        return mOptionBtn;
    }

    public CheckBox getOptionBox() {
        return mOptionBox;
    }

    public View getOptionLayout() {
        return mOptionLayout;
    }

    /**
     * Dialog.onCreate runs the first time the dialog is shown. That is after the builder's
     * setContentView, so findViews finds the views the builder already filled in.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
    }

    /**
     * The window title is always set; the title view is updated only once findViews has run, and
     * before that the call changes nothing visible.
     */
    @Override
    public void setTitle(@Nullable CharSequence title) {
        super.setTitle(title);
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    /**
     * Does nothing before onCreate, because mMessageTv is still null then; the builder's
     * setMessage is the way to set text before the dialog is shown.
     */
    public void setMessage(@Nullable CharSequence message) {
        if (mMessageTv != null) {
            mMessageTv.setText(message);
        }
    }

    public void setNegativeButton(@Nullable CharSequence text) {
        if (mNegativeBtn != null) {
            mNegativeBtn.setText(text);
        }
    }

    public void setNeutralButton(@Nullable CharSequence text) {
        if (mNeutralBtn != null) {
            mNeutralBtn.setText(text);
        }
    }

    public void setPositiveButton(@Nullable CharSequence text) {
        if (mPositiveBtn != null) {
            mPositiveBtn.setText(text);
        }
    }

    /**
     * Resource-id forms of the setters above; each passes the id to the view, so the string is
     * read from the view's resources.
     */
    @Override
    public void setTitle(@StringRes int resId) {
        super.setTitle(resId);
        if (mTitleTv != null) {
            mTitleTv.setText(resId);
        }
    }

    public void setMessage(@StringRes int resId) {
        if (mMessageTv != null) {
            mMessageTv.setText(resId);
        }
    }

    public void setNegativeButton(@StringRes int resId) {
        if (mNegativeBtn != null) {
            mNegativeBtn.setText(resId);
        }
    }

    public void setNeutralButton(@StringRes int resId) {
        if (mNeutralBtn != null) {
            mNeutralBtn.setText(resId);
        }
    }

    public void setPositiveButton(@StringRes int resId) {
        if (mPositiveBtn != null) {
            mPositiveBtn.setText(resId);
        }
    }

    /**
     * Concrete builder that fixes both type parameters to GeneralAlertDialog. Its one-argument
     * constructor gives a horizontal, non-emotional dialog.
     */
    public static class Builder extends AbstractBuilder<GeneralAlertDialog, Builder> {
        public Builder(Activity activity) {
            super(activity);
        }

        public Builder(Activity activity, int orientation) {
            super(activity, orientation);
        }

        public Builder(Activity activity, int orientation, boolean isEmotional) {
            super(activity, orientation, isEmotional);
        }
    }

    /**
     * Self-typed builder: V is the concrete builder type, so every setter returns (V) this and
     * chains keep the subclass type. T is the dialog type that create() and show() return through
     * an unchecked cast. A subclass that uses another dialog type must override createDialog to
     * return an instance of T. Setters only store values; nothing touches views until create().
     */
    public static class AbstractBuilder<T extends GeneralAlertDialog, V extends AbstractBuilder<T, V>> {
        public static final int ORIENTATION_HORIZONTAL = 0;
        /**
         * Any orientation value other than these two makes both isVerticalStyle and
         * isHorizontalStyle false, and create() then takes the horizontal layouts, because it
         * tests only for vertical.
         */
        public static final int ORIENTATION_VERTICAL = 1;
        public final Activity activity;
        public final int orientation;
        public boolean isEmotional;
        /**
         * ThemeManager keys that are read only in the force-dark branch of create(), while the
         * style name is temporarily set to dark.
         */
        public final String titleColorKey = "$base_level1_CLR";
        public final String messageColorKey = "$base_level2_CLR";
        public final String lineColorKey = "$base_line_CLR";
        /**
         * This colour and the message and line colours below are applied only when isVipUpdate is
         * set; otherwise the layout's own colours, or the force-dark colours, apply.
         */
        @ColorInt
        public int titleTextColor;
        @ColorInt
        public int messageTextColor;
        @ColorInt
        public int lineColor;
        public boolean isVip = false;
        public boolean isVipUpdate;
        @Nullable
        public Drawable imageDrawable;
        @Nullable
        public Drawable topBackgroundDrawable;
        /**
         * Set by create() from the style flags; layout keeps the inflated root so
         * applyFullScreenWidth can resize it later from the window-change listener.
         */
        public int layoutId;
        public View layout;
        public CharSequence title;
        public CharSequence message;
        public View contentView;
        /**
         * When this is still null and a content view is used, create() fills in WRAP_CONTENT for
         * both sides and stores the result back in this field.
         */
        public ViewGroup.LayoutParams contentLayoutParams = null;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public CharSequence neutralText;
        public CharSequence positivePaoPaoText;
        public CharSequence optionText;
        @Nullable
        public Drawable optionIconDrawable;
        public int messageGravity = Gravity.CENTER;
        public boolean showCloseButton = false;  //是否显示关闭按钮
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = false;
        public boolean autoDismiss = true;
        public boolean optionIconVisible = true;
        public boolean optionCheckable = true;
        public boolean limitHeight = true;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnClickListener neutralListener;
        public CompoundButton.OnCheckedChangeListener optionCheckedListener;
        public View.OnClickListener optionClickListener;
        public View.OnClickListener closeListener;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public Typeface optionTypeface = null;
        public Typeface negativeTypeface = null;
        public Typeface neutralTypeface = null;
        /**
         * Passed to Window.setDimAmount, where 0 means no dimming behind the dialog and 1 means
         * fully dark.
         */
        public float dimAmount = 0.6f;
        public int gravity = Gravity.CENTER;
        /**
         * Compared with a measured text height and written as a layout height, so it is in pixels;
         * the check runs only when a non-empty message is set.
         */
        public int maxTextHeight = -1;  //文本最大可展示高度，<=0 时不限制
        public int textWidth = -1; //调用方决定的可展示文本的宽度
        /**
         * Pixel margin that create() applies to the root view only in the emotional style; the
         * constructor defaults it to 25dp.
         */
        public int topMargin;
        protected boolean isForceDark = false;
        protected boolean isForceGray = false;
        protected boolean isDialogFullScreenAtBottom = false;
        protected boolean isScrollLayout = false;

        /**
         * All four button colours start as base_level1_CLR. create() applies a button colour only
         * when it differs from that colour, so setting a button exactly to base_level1_CLR keeps
         * the colour from the layout XML.
         */
        @ColorInt
        public int optionTextColor;
        @ColorInt
        public int positiveTextColor;
        @ColorInt
        public int negativeTextColor;
        @ColorInt
        public int neutralTextColor;

        /**
         * Registered only for bottom full-screen dialogs. On a foldable device it recomputes the
         * dialog width after each configuration or window-size change, and applyFullScreenWidth
         * checks the same conditions again.
         */
        public final WindowChangeListener configListener = new WindowChangeListener() {
            @Override
            public void onConfigOrWindowChange(Configuration newConfig, WindowSizeType windowSizeType) {
                if(FoldDeviceChecker.isFoldableDevice(activity)) {
                    applyFullScreenWidth();
                }
            }
        };

        public AbstractBuilder(Activity context) {
            this(context, 0);
        }

        public AbstractBuilder(Activity context, int orientation) {
            this(context, orientation, false);
        }

        /**
         * Converts 25dp to pixels with +0.5 for rounding: at density 2.75 that is 68.75 + 0.5 =
         * 69.25, truncated to 69. Every colour then starts at base_level1_CLR, the value create()
         * later compares against.
         */
        public AbstractBuilder(Activity context, int orientation, boolean isEmotional) {
            this.activity = context;
            this.orientation = orientation;
            this.isEmotional = isEmotional;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            topMargin = (int) (25 * metrics.density + 0.5);
            optionTextColor = ContextCompat.getColor(activity, org.velreren.context.R.color.base_level1_CLR);
            positiveTextColor = ContextCompat.getColor(activity, org.velreren.context.R.color.base_level1_CLR);
            negativeTextColor = ContextCompat.getColor(activity, org.velreren.context.R.color.base_level1_CLR);
            neutralTextColor = ContextCompat.getColor(activity, org.velreren.context.R.color.base_level1_CLR);
            titleTextColor = ContextCompat.getColor(activity, org.velreren.context.R.color.base_level1_CLR);
            messageTextColor = ContextCompat.getColor(activity, org.velreren.context.R.color.base_level1_CLR);
            lineColor = ContextCompat.getColor(activity, org.velreren.context.R.color.base_level1_CLR);
        }

        /**
         * When true, create() recolours title, message and lines and uses the light background,
         * after the force-dark step has run.
         */
        public V setIsVipUpdate(boolean UpdateVip) {
            this.isVipUpdate = UpdateVip;
            return (V) this;
        }

        public V setTitleTxtColor(@ColorInt  int titleColor) {
            this.titleTextColor = titleColor;
            return (V) this;
        }

        public V setMessageTxtColor(@ColorInt int messageColor) {
            this.messageTextColor = messageColor;
            return (V) this;
        }

        public V setLineTxtColor(@ColorInt  int lineColor) {
            this.lineColor = lineColor;
            return (V) this;
        }

        /**
         * Only stored; isVipStyle reads it back and create() does not consult it.
         */
        public V setVipStyle(boolean isVip) {
            this.isVip = isVip;
            return (V) this;
        }

        /**
         * Loads the drawable immediately through the activity, so the activity's current theme
         * resolves any attributes the drawable uses.
         */
        public V setImage(@DrawableRes int id) {
            this.imageDrawable = activity.getDrawable(id);
            return (V) this;
        }

        public V setImage(Drawable drawable) {
            this.imageDrawable = drawable;
            return (V) this;
        }

        /**
         * A null bitmap leaves any earlier image in place instead of clearing it.
         */
        public V setImage(Bitmap imageBitmap) {
            if (imageBitmap != null) {
                this.imageDrawable = new BitmapDrawable(imageBitmap);
            }
            return (V) this;
        }

        /**
         * getText keeps any styling spans in the string resource.
         */
        public V setTitle(@StringRes int titleRes) {
            this.title = activity.getText(titleRes);
            return (V) this;
        }

        public V setTitle(CharSequence title) {
            this.title = title;
            return (V) this;
        }



        /**
         * Set the body message shown in the dialog.
         */
        public V setMessage(@StringRes int msgRes) {
            this.message = activity.getText(msgRes);
            return (V) this;
        }

        /**
         * Set the body message shown in the dialog.
         */
        public V setMessage(CharSequence msg) {
            this.message = msg;
            return (V) this;
        }

        /**
         * Set the message gravity shown in the dialog.
         *
         * @param messageGravity Gravity.See {@link android.view.Gravity}
         */
        public V setMessageGravity(int messageGravity) {
            this.messageGravity = messageGravity;
            return (V) this;
        }

        /**
         * Has an effect on layout choice only for emotional vertical dialogs, which then use the
         * close variant. A close_img view found in any layout gets its click handler regardless of
         * this flag.
         */
        public V setShowCloseButton(boolean isShow) {
            this.showCloseButton = isShow;
            return (V) this;
        }

        /**
         * When true, create() caps the content area at 340dp once it has been laid out.
         */
        public V setLimitHeight(boolean limitHeight) {
            this.limitHeight = limitHeight;
            return (V) this;
        }

        /**
         * Set the body view shown in the dialog.
         */
        public V setContentView(View v) {
            // Used only when no message is set, because a non-empty message takes the content area
            // first.
            this.contentView = v;
            return (V) this;
        }

        /**
         * Set the body view shown in the dialog.
         */
        public V setContentView(View v, ViewGroup.LayoutParams params) {
            this.contentView = v;
            this.contentLayoutParams = params;
            return (V) this;
        }

        /**
         * Set a positive button text and click listener.
         */
        public V setPositiveButton(@StringRes int positiveButton, DialogInterface.OnClickListener listener) {
            return setPositiveButton(activity.getText(positiveButton), listener);
        }

        /**
         * Applied only if it differs from base_level1_CLR; see the note on the colour fields.
         */
        public V setPositiveButtonTxtColor(@ColorInt int textColor) {
            this.positiveTextColor = textColor;
            return (V) this;
        }

        /**
         * A button style key such as "base_view_alert_n2_confirm_green": a key ending in "_green"
         * shows the button text in the dialog green, one ending in "_black" in the dialog black;
         * null or any other key keeps the current color.
         */
        public V setPositiveBtnCss(String cssKey) {
            this.positiveTextColor = cssTextColor(cssKey, positiveTextColor);
            return (V) this;
        }

        /**
         * Maps the key to a negative-button text colour by the same suffix rule that
         * setPositiveBtnCss documents.
         */
        public V setNegativeBtnCss(String cssKey) {
            this.negativeTextColor = cssTextColor(cssKey, negativeTextColor);
            return (V) this;
        }

        /**
         * The suffix tests run in order: "_green" first, then "_black". Anything else, including
         * an empty string, returns the colour passed in, so an unknown key never resets a colour
         * set earlier.
         */
        private int cssTextColor(String cssKey, @ColorInt int current) {
            if (cssKey == null) {
                return current;
            }
            if (cssKey.endsWith("_green")) {
                return ContextCompat.getColor(activity, R.color.default_grean);
            }
            if (cssKey.endsWith("_black")) {
                return ContextCompat.getColor(activity, R.color.default_black);
            }
            return current;
        }

        /**
         * Shown only if the layout has id_confirm_btn_paopao_text and the text is non-empty;
         * otherwise that label is hidden.
         */
        public V setPositiveButtonPaoPao(CharSequence paoPaoText) {
            this.positivePaoPaoText = paoPaoText;
            return (V) this;
        }

        /**
         * Set a positive on click listener.
         */
        public V setPositiveButton(CharSequence positiveButton, DialogInterface.OnClickListener listener) {
            // The positive button is shown only for non-empty text. A null listener is passed on
            // to PositiveClickListener unchanged.
            this.positiveText = positiveButton;
            this.positiveListener = listener;
            return (V) this;
        }

        /**
         * Set a negativeButton on click listener.
         */
        public V setNegativeButton(@StringRes int negativeButton, DialogInterface.OnClickListener listener) {
            return setNegativeButton(activity.getText(negativeButton), listener);
        }

        public V setNegativeButtonTxtColor(@ColorInt int textColor) {
            this.negativeTextColor = textColor;
            return (V) this;
        }

        public V setNeutralButtonTxtColor(@ColorInt int textColor) {
            this.neutralTextColor = textColor;
            return (V) this;
        }

        /**
         * Set a NeutralButton on click listener.
         */
        public V setNeutralButton(@StringRes int neutralButton, DialogInterface.OnClickListener listener) {
            return setNeutralButton(activity.getText(neutralButton), listener);
        }

        /**
         * Set a NeutralButton on click listener.
         */
        public V setNeutralButton(CharSequence neutralButton, DialogInterface.OnClickListener listener) {
            // The neutral button appears only when positive, negative and neutral texts are all
            // non-empty; with any one of them missing it stays hidden along with its single_line
            // separator.
            this.neutralText = neutralButton;
            this.neutralListener = listener;
            return (V) this;
        }

        /**
         * Set a negativeButton on click listener.
         */
        public V setNegativeButton(CharSequence negativeButton, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButton;
            this.negativeListener = listener;
            return (V) this;
        }

        /**
         * 选项中的按钮
         */
        public V setOptionButton(@StringRes int OptionButton, View.OnClickListener listener) {
            return setOptionButton(activity.getText(OptionButton), listener);
        }

        /**
         * The option row is shown only when this text is non-empty. The listener is set on the
         * whole row, not only on the text view.
         */
        public V setOptionButton(CharSequence optionButton, View.OnClickListener listener) {
            this.optionText = optionButton;
            this.optionClickListener = listener;
            return (V) this;
        }

        /**
         * Attached to the checkbox only when the option row is shown.
         */
        public V setOptionCheckedChangeLisenter(CompoundButton.OnCheckedChangeListener listener) {
            this.optionCheckedListener = listener;
            return (V) this;
        }

        public V setOptionButtonTypeface(Typeface typeface) {
            this.optionTypeface = typeface;
            return (V) this;
        }

        public V setEmotional(boolean isEmotion) {
            this.isEmotional = isEmotion;
            return (V) this;
        }

        /**
         * Affects only non-emotional dialogs when choosing the layout. In every style it forces
         * bottom window gravity, a full-width window, a layered background and the fold-width
         * listener.
         */
        public V setDialogFullScreenAtBottom(boolean dialogFullScreenAtBottom) {
            this.isDialogFullScreenAtBottom = dialogFullScreenAtBottom;
            return (V) this;
        }


        /**
         * A null bitmap keeps any earlier option icon.
         */
        public V setOptionIcon(Bitmap iconDrawable) {
            if (iconDrawable != null) {
                this.optionIconDrawable = new BitmapDrawable(iconDrawable);
            }
            return (V) this;
        }

        /**
         * Shown only when the chosen layout contains layout_top_background; null leaves that view
         * as the layout defines it.
         */
        public V setTopBackgroundDrawable(@Nullable Drawable drawable) {
            this.topBackgroundDrawable = drawable;
            return (V) this;
        }

        public V setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return (V) this;
        }
        /**
         * create() wraps this drawable with DrawableCompat and tints it with optionTextColor
         * before showing it in place of the default arrow.
         */
        public V setOptionIcon(Drawable iconDrawable) {
            this.optionIconDrawable = iconDrawable;
            return (V) this;
        }

        public V setOptionIcon(@DrawableRes int resDrawables) {
            this.optionIconDrawable = activity.getDrawable(resDrawables);
            return (V) this;
        }

        public V setOptionButtonTextColor(@ColorInt int color) {
            this.optionTextColor = color;
            return (V) this;
        }

        /**
         * A null context leaves the current option colour unchanged.
         */
        public V setOptionButtonTextColorRes(@ColorRes int colorRes, Context myContext) {
            if (myContext != null) {
                this.optionTextColor = ContextCompat.getColor(myContext, colorRes);
            }
            return (V) this;
        }

        /**
         * Sets whether the option button can be checked.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public V setOptionCheckable(boolean optionCheckable) {
            this.optionCheckable = optionCheckable;
            return (V) this;
        }

        /**
         * Consulted only when no option icon drawable has been set; a custom icon is always shown.
         */
        public V setOptionIconVisible(boolean visible) {
            this.optionIconVisible = visible;
            return (V) this;
        }

        public V setNegativeButtonTypeface(Typeface negativeTypeface) {
            this.negativeTypeface = negativeTypeface;
            return (V) this;
        }

        public V setNeutralButtonTypeface(Typeface neutralTypeface) {
            this.neutralTypeface = neutralTypeface;
            return (V) this;
        }

        /**
         * Stores into optionTypeface, the same field setOptionButtonTypeface writes. create()
         * applies that field to the positive button, so whichever of the two is called last
         * decides its typeface.
         */
        public V setPositiveButtonTypeface(Typeface positiveTypeface) {
            this.optionTypeface = positiveTypeface;
            return (V) this;
        }

        /**
         * The int overloads take Typeface style constants such as BOLD and resolve them with
         * Typeface.defaultFromStyle.
         */
        public V setOptionButtonTypeface(int style) {
            return setOptionButtonTypeface(Typeface.defaultFromStyle(style));
        }

        public V setNegativeButtonTypeface(int style) {
            return setNegativeButtonTypeface(Typeface.defaultFromStyle(style));
        }

        public V setNeutralButtonTypeface(int style) {
            return setNeutralButtonTypeface(Typeface.defaultFromStyle(style));
        }

        public V setPositiveButtonTypeface(int style) {
            return setPositiveButtonTypeface(Typeface.defaultFromStyle(style));
        }

        /**
         * Sets whether the dialog is cancelable or not.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public V setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (V) this;
        }

        /**
         * Sets whether the dialog is modal or not.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public V setModal(boolean modal) {
            // Writes the same field as setCancelable, inverted, so whichever of the two runs last
            // wins: setModal(true) means not cancelable.
            this.cancelable = !modal;
            return (V) this;
        }

        /**
         * Sets whether the dialog is canceled when touched outside the window's bounds.
         *
         * @param canceledOnTouchOutside Whether the dialog should be canceled when touched outside the window.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public V setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return (V) this;
        }

        /**
         * 确定/取消/关闭点击后是否自动消失
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public V setAutoDismiss(boolean autoDismiss) {
            // The close-image and neutral handlers in create() check this flag themselves.
            // Positive and negative clicks are handed, together with this builder, to
            // PositiveClickListener and NegativeClickListener.
            this.autoDismiss = autoDismiss;
            return (V) this;
        }

        /**
         * Set listener to watch dialog cancelable
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public V setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return (V) this;
        }

        /**
         * Set listener to watch dialog dismiss
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public V setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return (V) this;
        }

        public V setCloseButtonListener(View.OnClickListener listener) {
            this.closeListener = listener;
            return (V) this;
        }

        public V setMaxRootHeight(int maxHeight) {
            return (V) this;
        }

        /**
         * Pixels; values of zero or less turn the check off.
         */
        public V setMaxTextHeight(int maxHeight) {
            this.maxTextHeight = maxHeight;
            return (V) this;
        }
        /**
         * When zero or less, create() derives the measuring width from the message view instead.
         */
        public V setTextWidth(int width){
            this.textWidth = width;
            return (V) this;
        }
        public V setDimValue(float dimValue) {
            this.dimAmount = dimValue;
            return (V) this;
        }

        /**
         * Ignored for bottom full-screen dialogs, which always use Gravity.BOTTOM.
         */
        public V setGravity(int gravity) {
            this.gravity = gravity;
            return (V) this;
        }

        /**
         * Takes effect only when the app is not already in night mode, since night mode already
         * selects the dark background.
         */
        public V setForceDark(boolean dark){
            this.isForceDark = dark;
            return (V) this;
        }
        /**
         * create() draws the whole layout through a hardware layer with zero saturation, so every
         * colour shows as grey.
         */
        public V setForceGray(boolean gray){
            this.isForceGray = gray;
            return (V) this;
        }

        /**
         * Read only for emotional horizontal dialogs, where it picks the scroll layout.
         */
        public V setIsScrollLayout(boolean isScrollLayout) {
            this.isScrollLayout = isScrollLayout;
            return (V) this;
        }

        public boolean isEmotionStyle() {
            return isEmotional;
        }

        public boolean isVerticalStyle() {
            return orientation == ORIENTATION_VERTICAL;
        }

        public boolean isHorizontalStyle() {
            return orientation == ORIENTATION_HORIZONTAL;
        }

        public boolean isVipStyle() {
            return isVip;
        }
        public boolean isForceGray(){
            return isForceGray;
        }

        public boolean isForceDark() {
            return isForceDark;
        }

        /**
         * Builds the dialog in one pass. It chooses and inflates a layout, sets window dim and
         * gravity, then fills views in the inflated tree, because the dialog's own fields are
         * still null. It wires listeners, applies night, force-dark, VIP and grey colouring in
         * that order, so later steps override earlier ones. It schedules the post-layout fitters,
         * installs the layout and, for bottom dialogs, sets the window background and width. Each
         * call inflates a new layout and replaces the layout field.
         */
        public T create() {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The standard_dialog_style theme is passed to the overridable factory, so subclasses
            // can return their own dialog type.
            final GeneralAlertDialog dialog = createDialog(activity, R.style.standard_dialog_style);
            // Emotional style: vertical uses the close or plain vertical layout, horizontal uses
            // the scroll or plain layout. Otherwise the bottom layout wins over orientation. For
            // example, emotional + vertical + showCloseButton gives
            // stand_emo_dialog_vertical_close and ignores isDialogFullScreenAtBottom.
            if (isEmotionStyle()) {

                if (isVerticalStyle()) {

                    if (showCloseButton) {
                        layoutId = R.layout.stand_emo_dialog_vertical_close;
                    } else {
                        layoutId = R.layout.stand_emo_dialog_vertical;
                    }
                } else {
                    layoutId = isScrollLayout ? R.layout.stand_emp_dialog_scroll : R.layout.stand_emo_dialog;
                }
            } else {
                if (isDialogFullScreenAtBottom) {
                    layoutId = R.layout.stand_bottom_dialog;
                } else {
                    layoutId = (isVerticalStyle()) ? R.layout.stand_noti_dialog_vertical : R.layout.stand_noti_dialog;
                }

            }
            // Inflated without a parent, so no parent supplies layout params for the root view.
            // The root is kept in the field for applyFullScreenWidth.
            layout = inflater.inflate(layoutId, null);

            // The window exists from construction. Bottom mode overrides the builder's gravity
            // here; dimAmount applies in every mode.
            Window win = dialog.getWindow();
            if (win != null) {
                win.setDimAmount(dimAmount);
                win.setGravity(isDialogFullScreenAtBottom ? Gravity.BOTTOM : gravity);
            }

            // title, message, contentLAyout, the three buttons and the icon are used later without
            // null checks, so every layout must contain those ids. The remaining views are checked
            // because some layouts lack them.
            ImageView iconImage = layout.findViewById(R.id.icon_img);
            ImageView topBackgroundImage = layout.findViewById(R.id.layout_top_background);
            TextView title = layout.findViewById(R.id.title);
            TextView message = layout.findViewById(R.id.message);
            LinearLayout optionLl = layout.findViewById(R.id.option_ll);
            TextView pop = layout.findViewById(R.id.id_confirm_btn_paopao_text);
            Button positiveButton = layout.findViewById(R.id.confirm_btn);
            Button negativeButton = layout.findViewById(R.id.cancel_btn);
            Button neutralButton = layout.findViewById(R.id.neutral_btn);
            LinearLayout contentLAyout = layout.findViewById(R.id.ll_content);
            ImageView closeImage = layout.findViewById(R.id.close_img);
            View divider = layout.findViewById(R.id.divider);
            View singleLine = layout.findViewById(R.id.single_line);
            View secondLine = layout.findViewById(R.id.second_line);
            View rootLayout = layout.findViewById(R.id.layout);
            // These casts require the title and ll_content parents to be LinearLayouts, because
            // weight and topMargin are edited on them below.
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) title.getLayoutParams();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLAyout.getLayoutParams();
            // Stretches the root to the window width; the window itself is set to MATCH_PARENT
            // after setContentView.
            if (rootLayout != null && isDialogFullScreenAtBottom){
                ViewGroup.LayoutParams rootLayoutParams = rootLayout.getLayoutParams();
                rootLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (topBackgroundImage != null && topBackgroundDrawable != null) {
                topBackgroundImage.setVisibility(View.VISIBLE);
                topBackgroundImage.setImageDrawable(topBackgroundDrawable);
            }

            if(rootLayout != null){
                // Only the two standard notification layouts clip their children to the outline
                // that OutlineProvider supplies.
                if (layoutId == R.layout.stand_noti_dialog ||
                        layoutId == R.layout.stand_noti_dialog_vertical) {
                    rootLayout.setClipToOutline(true);
                    rootLayout.setOutlineProvider(new OutlineProvider());
                }
            }

            // Non-emotional dialogs hide the icon when no image is set; emotional dialogs always
            // keep the icon view visible, even without an image.
            iconImage.setVisibility(!isEmotionStyle() && imageDrawable == null ? View.GONE : View.VISIBLE);
            if (imageDrawable != null) {
                iconImage.setImageDrawable(imageDrawable);
                if (isEmotionStyle()) {
                    // Scales the icon height to the bitmap's aspect ratio at the view's layout
                    // width. For example, width 300 and a 600x400 bitmap give 300 * 400 / 600 =
                    // 200, computed in integer arithmetic with the multiplication first.
                    if (imageDrawable instanceof BitmapDrawable &&
                            ((BitmapDrawable) imageDrawable).getBitmap() != null) {
                        Bitmap bitmap = ((BitmapDrawable) imageDrawable).getBitmap();
                        ViewGroup.LayoutParams lp = iconImage.getLayoutParams();
                        lp.height = lp.width * bitmap.getHeight() / bitmap.getWidth();
                        iconImage.setLayoutParams(lp);
                    }
                }
            }
            if (isEmotionStyle() && rootLayout != null) {
                // Applied only when the root's params support margins, that is, when its parent's
                // params type carries them.
                ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) lp).topMargin = topMargin;
                    rootLayout.setLayoutParams(lp);
                }
            }

            // With no title, the title view is removed and the content area takes weight 1 with no
            // top margin, so it fills the space the title would have used.
            if (!TextUtils.isEmpty(this.title)) {
                title.setText(this.title);
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                title.setVisibility(View.GONE);
                layoutParams.weight = 1;
                layoutParams.topMargin = 0;
            }
            if (pop != null) {
                if (!TextUtils.isEmpty(positivePaoPaoText)) {
                    pop.setText(positivePaoPaoText);
                    pop.setVisibility(View.VISIBLE);
                } else {
                    pop.setVisibility(View.GONE);
                }
            }

            // optionTypeface is applied to the positive button; it is the field both
            // setPositiveButtonTypeface and setOptionButtonTypeface write.
            if (optionTypeface != null) {
                positiveButton.setTypeface(optionTypeface);
            }
            if (negativeTypeface != null) {
                negativeButton.setTypeface(negativeTypeface);
            }
            if (neutralTypeface != null) {
                neutralButton.setTypeface(neutralTypeface);
            }
            // A button colour is applied only when it differs from base_level1_CLR. A button left
            // at the default keeps the colour in its XML, which may not be base_level1_CLR.
            if(positiveTextColor != ContextCompat.getColor(activity, org.velreren.context.R.color.base_level1_CLR)){
                positiveButton.setTextColor(positiveTextColor);
            }
            if(negativeTextColor != ContextCompat.getColor(activity, org.velreren.context.R.color.base_level1_CLR)) {
                negativeButton.setTextColor(negativeTextColor);
            }
            if(neutralTextColor != ContextCompat.getColor(activity, org.velreren.context.R.color.base_level1_CLR)) {
                neutralButton.setTextColor(neutralTextColor);
            }


            if (closeImage != null) {
                // Calls the caller's listener first, then dismisses if autoDismiss is set. A
                // BadTokenException, thrown when the window's token is no longer valid, is ignored
                // so the click does not crash.
                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (closeListener != null) {
                            closeListener.onClick(v);
                        }
                        if (autoDismiss) {
                            try {
                                dialog.dismiss();
                            } catch (WindowManager.BadTokenException e) {

                            }
                        }
                    }
                });
            }

            if (optionLl != null) {
                CheckBox optionBox = optionLl.findViewById(R.id.option_checkbox);
                TextView optionButton = optionLl.findViewById(R.id.option_btn);
                ImageView optionArrow = optionLl.findViewById(R.id.option_arrow);
                // The option row shows only for non-empty option text; otherwise the whole row,
                // checkbox included, is hidden.
                if (!TextUtils.isEmpty(optionText)) {
                    optionLl.setVisibility(View.VISIBLE);
                    optionButton.setText(optionText);
                    optionLl.setOnClickListener(optionClickListener);
                    optionButton.setTextColor(optionTextColor);
                    // A custom icon is wrapped and tinted with the option text colour so the icon
                    // matches the text.
                    if (optionIconDrawable != null) {
                        optionArrow.setVisibility(View.VISIBLE);
                        Drawable wrap = DrawableCompat.wrap(optionIconDrawable);
                        DrawableCompat.setTint(wrap, optionTextColor);
                        optionArrow.setImageDrawable(wrap);
                    } else {
                        // The layout's own arrow drawable gets a level from the option colour:
                        // base_green2_CLR gives 1, vip_golden_text3_CLR gives 2, base_level2_CLR
                        // and base_level1_CLR give 0. Any other colour gives level 1 and a tint of
                        // that colour, so colours outside the palette still match the text.
                        optionArrow.setVisibility(optionIconVisible ? View.VISIBLE : View.GONE);
                        Drawable drawable = optionArrow.getDrawable();
                        if (optionTextColor== ContextCompat.getColor(activity, org.velreren.context.R.color.base_green2_CLR)) {
                            drawable.setLevel(1);
                        } else if (optionTextColor == ContextCompat.getColor(activity, org.velreren.context.R.color.vip_golden_text3_CLR)) {
                            drawable.setLevel(2);
                        } else if (optionTextColor == ContextCompat.getColor(activity, org.velreren.context.R.color.base_level2_CLR)) {
                            drawable.setLevel(0);
                        } else if (optionTextColor == ContextCompat.getColor(activity, org.velreren.context.R.color.base_level1_CLR)) {
                            drawable.setLevel(0);
                        } else {
                            drawable.setLevel(1);
                            Drawable wrap = DrawableCompat.wrap(drawable);
                            DrawableCompat.setTint(wrap, optionTextColor);
                            optionArrow.setImageDrawable(wrap);
                        }
                    }

                    if (optionCheckedListener != null) {
                        optionBox.setOnCheckedChangeListener(optionCheckedListener);
                    }
                    // Checkbox visibility follows optionCheckable even when a checked listener was
                    // attached.
                    optionBox.setVisibility(optionCheckable ? View.VISIBLE : View.GONE);

                    //check checkbox drawable
                    Drawable buttonDrawable = null;
                    // API 23 and up offers getButtonDrawable. Older versions read CompoundButton's
                    // private mButtonDrawable field by reflection, and if that lookup fails the
                    // stack trace is printed and buttonDrawable stays null, which skips the
                    // colouring below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        buttonDrawable = optionBox.getButtonDrawable();
                    } else {
                        try {
                            Field f = CompoundButton.class.getDeclaredField("mButtonDrawable");
                            f.setAccessible(true);
                            buttonDrawable = (Drawable) f.get(optionBox);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    if(buttonDrawable != null){
                        // Checkbox levels use another mapping than the arrow: green2, level2 and
                        // level3 give 1, golden gives 2, and any other colour, base_level1_CLR
                        // included, gives level 0 plus a tint of the option colour.
                        if ((optionTextColor == ContextCompat.getColor(activity, org.velreren.context.R.color.base_green2_CLR)) || (optionTextColor == ContextCompat.getColor(activity, org.velreren.context.R.color.base_level2_CLR)) || (optionTextColor == ContextCompat.getColor(activity, org.velreren.context.R.color.base_level3_CLR))) {
                            buttonDrawable.setLevel(1);
                        } else if (optionTextColor == ContextCompat.getColor(activity, org.velreren.context.R.color.vip_golden_text3_CLR)) {
                            buttonDrawable.setLevel(2);
                        } else {
                            buttonDrawable.setLevel(0);
                            Drawable wrap = DrawableCompat.wrap(buttonDrawable);
                            DrawableCompat.setTint(wrap, optionTextColor);
                            optionBox.setButtonDrawable(wrap);
                        }
                    }

                } else {
                    optionLl.setVisibility(View.GONE);
                }
            }
            // All three texts must be non-empty for the neutral button; with two buttons or fewer
            // it stays hidden.
            if (!TextUtils.isEmpty(positiveText) && !TextUtils.isEmpty(negativeText) && !TextUtils.isEmpty(neutralText)) {
                neutralButton.setText(neutralText);
                neutralButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (neutralListener != null) {
                            // Reports BUTTON_NEUTRAL to the caller's listener and then dismisses
                            // under the same rules as the close image.
                            neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                        if (autoDismiss) {
                            try {
                                dialog.dismiss();
                            } catch (WindowManager.BadTokenException e) {

                            }
                        }
                    }
                });
            } else {

                // single_line separates the neutral button, so it is hidden with it.
                neutralButton.setVisibility(View.GONE);
                singleLine.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setText(positiveText);
                // The click listener receives the builder as well as the dialog, so it sees the
                // builder's state, autoDismiss included, at click time.
                positiveButton.setOnClickListener(new PositiveClickListener(this,dialog));
            } else {
                positiveButton.setVisibility(View.GONE);
                // second_line is hidden when either the positive or the negative button is
                // missing; it is shown only when both exist.
                secondLine.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(new NegativeClickListener(this,dialog));
            } else {
                negativeButton.setVisibility(View.GONE);
                secondLine.setVisibility(View.GONE);
            }

            // A message takes priority over contentView. With neither, the content area is hidden
            // and the title takes its weight. With a custom view, the layout's placeholder
            // children are removed first so only contentView is shown.
            if (!TextUtils.isEmpty(this.message)) {
                message.setText(this.message);
                message.setGravity(messageGravity);

                // Starts the fitter at step 2, which changes line spacing and gravity only; its
                // step 1 text resize does not run from this call.
                message.post(new MessageLineFitter(message, 2));
            } else if (contentView != null) {
                // if no message set
                ((LinearLayout) contentLAyout).removeAllViews();
                if (contentLayoutParams == null) {
                    contentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                ((LinearLayout) contentLAyout).addView(contentView, contentLayoutParams);
            } else {
                contentLAyout.setVisibility(View.GONE);

                titleParams.weight = 1;

            }
            //模式切换，直接更换背景资源，而不更换drawable的tint
            if (rootLayout != null) {
                // Choosing the background resource by mode, rather than tinting one drawable,
                // gives night mode its own dark artwork.
                if (ThemeUtils.isAppNightMode(activity)) {
                    rootLayout.setBackgroundResource(R.drawable.stand_dialog_bg_dark);
                } else {
                    rootLayout.setBackgroundResource(R.drawable.stand_dialog_bg);
                }
            }
            //强制设置为黑暗模式
            if (isForceDark && !ThemeUtils.isAppNightMode(activity)) {
                // Overrides the background chosen just above; bottom dialogs use the bottom
                // variant of the dark background.
                if(rootLayout != null) {
                    rootLayout.setBackgroundResource(isDialogFullScreenAtBottom ? R.drawable.stand_dialog_bg_dark_bottom : R.drawable.stand_dialog_bg_dark);
                }
                // Switches ThemeManager to the dark style only long enough to read the three
                // colour keys, then restores the previous style name so the rest of the app keeps
                // its theme. Reading after the restore would return the normal colours.
                String origin = ThemeManager.getStyleName(activity);
                ThemeManager.setStyleName(activity, "dark");
                int titleTxtDark = ThemeManager.getColor(activity, titleColorKey);
                title.setTextColor(titleTxtDark);
                if (message != null) {
                    int msgTxtDark = ThemeManager.getColor(activity, messageColorKey);
                    message.setTextColor(msgTxtDark);
                }
                if (divider != null) {
                    int dividerDarkColor = ThemeManager.getColor(activity, lineColorKey);
                    divider.setBackgroundColor(dividerDarkColor);
                }
                if (singleLine != null) {
                    int singleLineDarkColor = ThemeManager.getColor(activity, lineColorKey);
                    singleLine.setBackgroundColor(singleLineDarkColor);
                }
                if (secondLine != null) {
                    int secondLineDarkColor = ThemeManager.getColor(activity, lineColorKey);
                    secondLine.setBackgroundColor(secondLineDarkColor);
                }
                if (origin != null) {
                    ThemeManager.setStyleName(activity, origin);
                }
            }

            // Runs after force-dark, so its colours and light background replace any force-dark
            // changes. rootLayout, divider and both lines are used without null checks here, so
            // the layout must contain them.
            if (isVipUpdate) {
                title.setTextColor(titleTextColor);
                message.setTextColor(messageTextColor);
                rootLayout.setBackgroundResource(R.drawable.stand_dialog_bg_light);
                divider.setBackgroundColor(lineColor);
                singleLine.setBackgroundColor(lineColor);
                secondLine.setBackgroundColor(lineColor);
            }

            //限制最大高度
            if (limitHeight) {
                // 340dp in pixels, rounded: at density 3, 1020 + 0.5 gives 1020. It is posted
                // because the content height is known only after layout.
                int maxRootHeight = (int) (340 * activity.getResources().getDisplayMetrics().density + 0.5);
                contentLAyout.post(new HeightLimiter(contentLAyout, maxRootHeight));
            }

            dialog.isForceDark = isForceDark;
            dialog.isForceGray = isForceGray;
            // Both flags are written on every create(), so the builder's defaults (cancelable, not
            // cancelled on outside touch) replace the dialog's own defaults.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            // Listeners are set only when present, so a builder without them leaves the dialog's
            // listeners as they were.
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            if (isEmotionStyle()) {
                CharSequence titleTxt = this.title;
                // An emotional dialog without a title gives the message a 9dp top margin instead
                // of its layout value.
                if (message != null && TextUtils.isEmpty(titleTxt)) {
                    ((ViewGroup.MarginLayoutParams) message.getLayoutParams()).topMargin = DensityUtils.dpToPxWithContext(message.getContext(),9);
                }
            }
            // Installs the layout as the window content; onCreate later runs findViews against it.
            dialog.setContentView(layout);
            if(win != null && isDialogFullScreenAtBottom){
                // A transparent window background lets the layered drawable below define the
                // visible shape, and the window spans the full width with wrapped height.
                win.setBackgroundDrawable(new ColorDrawable(0));
                win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ArrayList<Drawable> list = new ArrayList<>();
                Context context = layout.getContext();
                // On API 23 and above, the base color layer is wrapped in FixedHeightDrawable and
                // kept at its fixed height at the bottom by layer gravity. Below that, the layer is
                // inset from the top instead, so the gradient layer shows above it.
                boolean isNewScene = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
                // Layer 0 is the base colour and layer 1 the gradient on top. Below API 23 the
                // base layer is inset 70dp from the top: at density 3 that is 210 pixels where
                // only the gradient layer paints.
                int backgroundColor = ContextCompat.getColor(context, org.velreren.context.R.color.base_bg2_CLR);
                ColorDrawable baseBackground = new ColorDrawable(backgroundColor);
                list.add(isNewScene ? new FixedHeightDrawable(baseBackground, context): new InsetDrawable(baseBackground, 0, 0, 0, 0));
                Drawable gradientDrawable = ContextCompat.getDrawable(context, R.drawable.bottom_dialog_gradient_bg);
                list.add(gradientDrawable);
                LayerDrawable layerDrawable = new LayerDrawable(list.toArray(new Drawable[0]));
                if(isNewScene){
                    layerDrawable.setLayerGravity(0, Gravity.BOTTOM);
                } else {
                    int height = DensityUtils.dpToPxWithContext(context, 70);
                    layerDrawable.setLayerInset(0, 0, height, 0, 0);
                }
                // The background goes on bg_layout when the layout has it, and on the root
                // otherwise.
                View e =  layout.findViewById(R.id.bg_layout);
                if(e != null){
                    e.setBackground(layerDrawable);
                } else {
                    layout.setBackground(layerDrawable);
                }
                // Sets the initial width, then stores the listener on the dialog before
                // registering it, so the dialog's dismiss can unregister it.
                applyFullScreenWidth();
                dialog.configListener = configListener;
                ConfigChangeDispatcher.getInstance().addListener(configListener);
            }
            if(isForceGray && layout != null){
                // A zero-saturation colour matrix on the layer paint renders the whole layout,
                // children included, in greyscale.
                Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                paint.setColorFilter(f);
                layout.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }

            //限制最大可展示区域
            if(maxTextHeight > 0){

                // When no width was supplied it falls back to the message view's width passed
                // through dpToPxWithContext. If the measured height of the message text at that
                // width exceeds maxTextHeight, the content area is fixed at maxTextHeight.
                int textWidth = this.textWidth <= 0 ? DensityUtils.dpToPxWithContext(layout.getContext(), message.getWidth()) : this.textWidth;
                int textHeight = TextMeasureUtils.getMultiLineTextHeight(message,  this.message.toString(),textWidth);
                if(textHeight > maxTextHeight){
                    contentLAyout.getLayoutParams().height = maxTextHeight;
                }
            }

            return (T) dialog;
        }

        /**
         * Acts only on foldable, non-emotional, bottom full-screen dialogs. A non-compact window
         * gets the window width minus the spacing from WindowSizeUtils; a compact window gets
         * MATCH_PARENT. It reads the layout field, so create() must have run first.
         */
        public final void applyFullScreenWidth() {
            if(FoldDeviceChecker.isFoldableDevice(activity) && !isEmotionStyle() && isDialogFullScreenAtBottom){
                View widthView = layout.findViewById(R.id.layout);
                if(widthView !=null){
                    ViewGroup.LayoutParams e = widthView.getLayoutParams();
                    if(!WindowSizeUtils.isCompact()) {
                        e.width = (int)(WindowSizeUtils.getWindowWidth(activity) - WindowSizeUtils.computeSpacing(activity));
                    } else {
                        e.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    widthView.setLayoutParams(e);
                }
            }
        }

        /**
         * Creates and shows the dialog. A BadTokenException, for example when the activity's
         * window token is no longer valid, is logged instead of thrown, and the unshown dialog is
         * still returned.
         */
        public T show() {
            T dialog = create();
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                DebugLog.errorException("GeneralAlertDialog", e);
            }
            return dialog;
        }

        /**
         * Factory hook that create() calls; subclasses override it to supply a dialog of type T.
         */
        public GeneralAlertDialog createDialog(Activity context, int themeResId) {
            return new GeneralAlertDialog(context, themeResId);
        }

        /**
         * Posted to the content view so it runs after layout, once the real height is known.
         */
        public static final class HeightLimiter implements Runnable {
            public LinearLayout mContentLAyout;
            public int maxRootHeight;

            public HeightLimiter(LinearLayout contentLAyout, int maxRootHeight) {
                mContentLAyout = contentLAyout;
                this.maxRootHeight = maxRootHeight;
            }


            @Override
            public void run() {
                // Only shrinks: with a cap of 1020, a height of 1300 becomes 1020, while 900 is
                // left as it is.
                if (mContentLAyout.getHeight() > maxRootHeight) {
                    // limit content height to max.
                    ViewGroup.LayoutParams layoutParams = mContentLAyout.getLayoutParams();
                    layoutParams.height = maxRootHeight;
                    mContentLAyout.setLayoutParams(layoutParams);
                }
            }
        }

        /**
         * Small state machine posted to the message view that adjusts text which wraps. step 1
         * shrinks the text and moves to 2, step 2 sets spacing and alignment and moves to 0, and
         * step 0 does nothing.
         */
        public static final class MessageLineFitter implements Runnable {
            public TextView textView;
            public int step;

            public MessageLineFitter(TextView textView, int step) {
                this.textView = textView;
                this.step = step;
            }


            @Override
            public void run() {
                // getLineCount is 0 before the text has been laid out, so a run that comes too
                // early changes nothing.
                int lineCount = textView.getLineCount();
                if(lineCount > 1){
                    // Step 1 sets 15dip text and reposts itself, so step 2 sees the line count
                    // after the resize, not the stale one.
                    if(step == 1){
                        //调整字体大小
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
                        // Step 2 sets a 1.2 line-spacing multiplier and left-aligns text of three
                        // or more lines; two-line text keeps its gravity.
                        step = 2;
                        textView.post(this);
                    } else if(step == 2) {
                        //调整行距，三行及以上左对齐
                        textView.setLineSpacing(0, 1.2f);
                        step = 0;
                        if(lineCount >= 3){
                            textView.setGravity(Gravity.LEFT);
                        }
                    }
                }
            }
        }

    }

}
