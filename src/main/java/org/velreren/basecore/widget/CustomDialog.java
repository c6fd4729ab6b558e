/*
 * Builds an Android dialog through a fluent Builder whose public fields record the title, the
 * message or custom content view, up to three buttons, and their styling. The setters only store
 * values. create() reads them to pick a theme and a layout, inflates the view, hides or restyles
 * parts depending on which texts are set, wires each button to its stored listener, and attaches
 * the view to a new CustomDialog. showDialog() is create() followed by show(). A message is also
 * handed to ShrinkTextRunnable, which after layout shrinks and then re-spaces text that wraps.
 */
package org.velreren.basecore.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import org.velreren.widget.R;

/**
 * On top of Dialog this adds only optional window gravity and dismissal on theme change; all
 * content is set up by Builder.create().
 */
@Deprecated
public class CustomDialog extends Dialog {

    public CustomDialog(Activity context) {
        super(context);
    }

    /**
     * isSkinMode is ignored, so any theme change dismisses the dialog instead of restyling it in
     * place.
     */
    public void onThemeChange(boolean isSkinMode) {
        dismiss();
    }

    public CustomDialog(Activity context, int theme) {
        super(context, theme);
    }

    /**
     * Only a positive gravity reaches the window. Builder passes its default of -1, which leaves
     * the window gravity as the theme defines it.
     */
    public CustomDialog(Activity context, int theme, int gravity) {
        this(context, theme);
        if (gravity > 0) {
            getWindow().setGravity(gravity);
        }
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        /**
         * The same Activity owns the dialog and also serves resource text, the inflater service
         * and display metrics.
         */
        public final Activity context;
        public String title;
        public String message;
        public String positiveButtonText;
        public String negativeButtonText;
        public String neutralButtonText;
        public DialogInterface.OnClickListener positiveButtonClickListener;
        public DialogInterface.OnClickListener negativeButtonClickListener;
        public DialogInterface.OnClickListener neutralButtonClickListener;
        /**
         * create() writes this straight into rightMargin, so it is in pixels. Any value above 0
         * also selects the alternate theme.
         */
        public int buttonMarginRight;
        public boolean reverseButtonColor = false;
        public boolean contentViewFullScreen = false;
        /**
         * contentWidth above 0 is the only trigger for fixed sizing. contentHeight is then copied
         * even when it is 0, and with no title a height of 0 or less gives the content area weight
         * 1 instead.
         */
        public int contentHeight;
        public int contentWidth;
        public View contentView;
        public int verticalImageRes;
        public View dialogView;
        /**
         * -1 means "no gravity", because the three-argument constructor ignores values of 0 or
         * less.
         */
        public int gravity = -1;
        /**
         * Above 0 this selects the alternate theme, adds a top margin after the view is attached,
         * and replaces the confirm button background.
         */
        public int marginTop = -1;
        /**
         * Read by the click handlers when a button is pressed, not when create() runs.
         */
        public boolean autoDismiss = true;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public boolean dismissOutside = false;
        /**
         * Used as a sentinel. A button colour equal to it is never applied, so the layout's own
         * colour stays.
         */
        public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#222222");
        public int positiveTextColor = DEFAULT_TEXT_COLOR;
        public int negativeTextColor = DEFAULT_TEXT_COLOR;
        public int neutralTextColor = DEFAULT_TEXT_COLOR;
        public boolean positiveTextBold = false;
        public boolean negativeTextBold = false;
        public boolean neutralTextBold = false;
        /**
         * -1 leaves the message gravity as the layout defines it.
         */
        public int textGravity = -1;
        public boolean verticalLayout = false;
        public boolean isModal = false;
        /**
         * Passed to Window.setDimAmount, where 0 means no dimming and 1 means fully dark.
         */
        public float dimValue = 0.5f;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         *
         * @param message string resource id
         */
        public Builder setMessage(@StringRes final int message) {
            // The text comes from Context.getText and is cast to String.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         *
         * @param title string resource id
         */
        public Builder setTitle(@StringRes final int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog content view
         *
         * @param v the view shown in the content area
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(final String text,
                                         final OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * set button color. Only takes effect when there is no negative button
         *
         * @param reverse true will change the color; default is false
         */
        public Builder setReverseButtonColor(boolean reverse) {
            // With no negative button, true also gives the positive button a green background and
            // white text, which overrides positiveTextColor.
            this.reverseButtonColor = reverse;
            return this;
        }

        /**
         * set button margin right in pixels.
         *
         * @param dp right margin of the confirm button
         */
        public Builder setButtonMarginRight(int dp) {
            // Any value above 0 also switches create() to the alternate theme.
            this.buttonMarginRight = dp;
            return this;
        }

        public Builder setPositiveButton(@StringRes final int resId,
                                         final OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(resId);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(final String text,
                                         final DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(@StringRes final int resId, OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(resId);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNeutralButton(final String text,
                                        final DialogInterface.OnClickListener listener) {
            this.neutralButtonText = text;
            this.neutralButtonClickListener = listener;
            return this;
        }

        public Builder setNeutralButton(@StringRes final int resId, OnClickListener listener) {
            this.neutralButtonText = (String) context.getText(resId);
            this.neutralButtonClickListener = listener;
            return this;
        }

        /**
         * Nothing is resized unless width is above 0.
         */
        public Builder setContentViewSize(int width, int height) {
            this.contentHeight = height;
            this.contentWidth = width;
            return this;
        }

        /**
         * The image in the vertical layout is shown only for an imageRes above 0 and is hidden
         * otherwise. The horizontal layout has no image.
         */
        public Builder setDialogOriention(boolean verticalLayout, int imageRes) {
            this.verticalLayout = verticalLayout;
            this.verticalImageRes = imageRes;
            return this;
        }

        public Builder setDimValue(float dimValue) {
            this.dimValue = dimValue;
            return this;
        }

        /**
         * Zeroes the content area's top and bottom margins, but only when a content view is used.
         * A non-empty message takes precedence and skips it.
         */
        public Builder setContentViewFullScreen(boolean fullScreen) {
            this.contentViewFullScreen = fullScreen;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setMarginTop(int top) {
            this.marginTop = top;
            return this;
        }

        /**
         * When false, the buttons run their listeners but leave the dialog open.
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * Only true has an effect: create() then makes the dialog non-cancelable. False does not
         * call setCancelable at all.
         */
        public Builder setModeDialog(boolean v) {
            this.isModal = v;
            return this;
        }

        /**
         * Dialog calls an OnCancelListener on every cancel, such as the back key or an outside
         * touch, not only on outside clicks.
         */
        public Builder setOnOutClickListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        /**
         * Passed to setCanceledOnTouchOutside on every create(), so the default of false turns
         * outside-touch cancel off.
         */
        public Builder setDismissOutside(Boolean b) {
            dismissOutside = b;
            return this;
        }

        public Builder setBtnConfirmBlod(boolean blod) {
            positiveTextBold = blod;
            return this;
        }

        public Builder setBtnCancelBlod(boolean blod) {
            negativeTextBold = blod;
            return this;
        }

        public Builder setBtnNeutralBlod(boolean blod) {
            neutralTextBold = blod;
            return this;
        }


        /**
         * Setting exactly DEFAULT_TEXT_COLOR has no effect, because create() compares against it.
         */
        public Builder setPositiveButtonTxtColor(@ColorInt int color) {
            this.positiveTextColor = color;
            return this;
        }

        public Builder setNegativeButtonTxtColor(@ColorInt int color) {
            this.negativeTextColor = color;
            return this;
        }

        public Builder setNeutralButtonTxtColor(@ColorInt int color) {
            this.neutralTextColor = color;
            return this;
        }

        /**
         * Applied only to a non-empty message.
         */
        public Builder setTextGravity(int gravity) {
            this.textGravity = gravity;
            return this;
        }

        /**
         * Builds a new dialog from the current fields each time it is called, and returns it
         * already showing.
         */
        public CustomDialog showDialog() {
            CustomDialog d = create();
            d.show();
            return d;
        }

        /**
         * Create the custom dialog
         */
        public CustomDialog create() {
            // Each call inflates a fresh view tree, so one Builder can create several independent
            // dialogs.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            int theme = R.style.custom_dialog_style;
            // marginTop and buttonMarginRight each switch to the same alternate style, and either
            // one is enough.
            if (marginTop > 0) {
                theme = R.style.age_select_dialog_style;
            }
            if (buttonMarginRight > 0) {
                theme = R.style.age_select_dialog_style;
            }
            final CustomDialog dialog = new CustomDialog(context, theme, gravity);

            if (!verticalLayout) {
                dialogView = inflater.inflate(R.layout.customdialog, null);
            } else {
                dialogView = inflater.inflate(R.layout.customdialog_vertical_layout, null);
                // The vertical layout holds an image view that the horizontal layout does not, so
                // it is looked up only here.
                ImageView img = (ImageView) dialogView.findViewById(R.id.img);
                if (verticalImageRes > 0) {
                    img.setVisibility(View.VISIBLE);
                    img.setBackgroundResource(verticalImageRes);
                } else {
                    img.setVisibility(View.GONE);
                }
            }
            // Runs on every dialog, so the default of 0.5 replaces whatever dim amount the theme
            // sets.
            dialog.getWindow().setDimAmount(dimValue);

            TextView title = (TextView) dialogView.findViewById(R.id.title);
            Button positiveButton = (Button) dialogView.findViewById(R.id.confirm_btn);
            // The confirm button and the divider get the same right margin, so the divider ends
            // where the button does.
            if (buttonMarginRight > 0) {
                LinearLayout.LayoutParams lpFl = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                lpFl.rightMargin = buttonMarginRight;
                View divider = dialogView.findViewById(R.id.divider);
                LinearLayout.LayoutParams lpDivider = (LinearLayout.LayoutParams) divider.getLayoutParams();
                lpDivider.rightMargin = buttonMarginRight;
            }
            Button negativeButton = (Button) dialogView.findViewById(R.id.cancel_btn);
            Button neutralButton = (Button) dialogView.findViewById(R.id.neutral_btn);
            LinearLayout llContent = dialogView.findViewById(R.id.ll_content);
            LinearLayout ll = dialogView.findViewById(R.id.layout);

            // These params are fetched early so the title and no-content branches below can change
            // weights and margins before the view is attached.
            LinearLayout.LayoutParams llTitle = (LinearLayout.LayoutParams) title.getLayoutParams();
            LinearLayout.LayoutParams llContentlp = (LinearLayout.LayoutParams) llContent.getLayoutParams();

            // An empty or null title hides the title view. Without a fixed content height, the
            // content area then takes the spare space through weight 1.
            if (!TextUtils.isEmpty(this.title)) {
                title.setText(this.title);
                TextPaint tp = title.getPaint();
                tp.setFakeBoldText(true);
            } else {
                title.setVisibility(View.GONE);
                if (contentHeight <= 0) {
                    llContentlp.weight = 1;
                }
            }

            // Example: contentWidth 600 and contentHeight 0 set the outer layout and the content
            // area to 600 wide, with content height 0 and no vertical margins.
            if (contentWidth > 0) {
                FrameLayout.LayoutParams flAll = (FrameLayout.LayoutParams) ll.getLayoutParams();
                flAll.width = contentWidth;
                LinearLayout.LayoutParams lpContent = (LinearLayout.LayoutParams) llContent.getLayoutParams();
                lpContent.width = contentWidth;
                lpContent.height = contentHeight;
                lpContent.bottomMargin = 0;
                lpContent.topMargin = 0;
            }

            if (positiveTextBold) {
                TextPaint tp = positiveButton.getPaint();
                tp.setFakeBoldText(true);
            }
            if (negativeTextBold) {
                TextPaint tp = negativeButton.getPaint();
                tp.setFakeBoldText(true);
            }
            if (neutralTextBold) {
                TextPaint tp = neutralButton.getPaint();
                tp.setFakeBoldText(true);
            }


            // Each colour is applied only if it differs from the sentinel default, so any other
            // value replaces the layout's colour.
            if (positiveTextColor != DEFAULT_TEXT_COLOR) {
                positiveButton.setTextColor(positiveTextColor);
            }
            if (negativeTextColor != DEFAULT_TEXT_COLOR) {
                negativeButton.setTextColor(negativeTextColor);
            }
            if (neutralTextColor != DEFAULT_TEXT_COLOR) {
                neutralButton.setTextColor(neutralTextColor);
            }
            // Set on every create(), including the default of false.
            dialog.setCanceledOnTouchOutside(dismissOutside);
            // The neutral button appears only when all three texts are non-null. With two or
            // fewer, it is hidden together with the separator named single_line.
            if (neutralButtonText != null && positiveButtonText != null && negativeButtonText != null) {
                neutralButton.setText(neutralButtonText);
                if (neutralButtonClickListener != null) {
                    // Each button follows the same pattern: call the listener with the dialog and
                    // its BUTTON_ constant, then dismiss if autoDismiss is true. The listener and
                    // autoDismiss are read from the Builder when the button is clicked.
                    neutralButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            neutralButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEUTRAL);
                            if (autoDismiss) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    neutralButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (autoDismiss) {
                                dialog.dismiss();
                            }

                        }
                    });
                }
            } else {
                neutralButton.setVisibility(View.GONE);
                View view1 = dialogView.findViewById(R.id.single_line);
                view1.setVisibility(View.GONE);
            }
            if (positiveButtonText != null) {
                positiveButton.setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            positiveButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                            if (autoDismiss) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (autoDismiss) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            } else {
                // Without a positive text, the negative button is left alone and takes the
                // single-button background. If the negative text is also null, both buttons end up
                // hidden.
                positiveButton.setVisibility(View.GONE);
                View view = dialogView.findViewById(R.id.second_line);
                view.setVisibility(View.GONE);
                negativeButton.setBackgroundResource(org.velreren.basecore.widget.dialog.R.drawable.single_btn_select);
            }

            if (negativeButtonText != null) {
                negativeButton.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                            if (autoDismiss) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (autoDismiss) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            } else {
                // Without a negative text, the positive button becomes the only button.
                // reverseButtonColor chooses between the green style with white text and the plain
                // single-button background.
                negativeButton.setVisibility(View.GONE);
                View view = dialogView.findViewById(R.id.second_line);
                view.setVisibility(View.GONE);
                if (reverseButtonColor) {
                    positiveButton.setBackgroundResource(R.drawable.custom_dialog_middle_btn_green_select);
                    positiveButton.setTextColor(Color.WHITE);
                } else {
                    positiveButton.setBackgroundResource(org.velreren.basecore.widget.dialog.R.drawable.single_btn_select);
                }
            }

            // set the content view of the dialog
            TextView tvMessage = (TextView) dialogView.findViewById(R.id.message);
            // A non-empty message wins over contentView, which is then never added. Only with
            // neither does the content area collapse.
            if (!TextUtils.isEmpty(message)) {
                tvMessage.setText(message);
                if (textGravity != -1) {
                    tvMessage.setGravity(textGravity);
                }
                // Posting defers the runnable until after layout, when getLineCount reflects the
                // real wrapping.
                ShrinkTextRunnable sr = new ShrinkTextRunnable();
                sr.textView = tvMessage;
                sr.shrinkStep = 1;
                tvMessage.post(sr);
            } else {
                if (contentView != null) {
                    if (contentViewFullScreen) {
                        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) llContent.getLayoutParams();
                        lp1.bottomMargin = 0;
                        lp1.topMargin = 0;
                    }
                    // Any children placed in the content area by the layout are dropped before the
                    // custom view is added at full size.
                    llContent.removeAllViews();
                    llContent.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    // With no message and no content, the title takes the freed space, and its
                    // bottom margin is copied from its top margin to keep it vertically balanced.
                    llContent.setVisibility(View.GONE);
                    llTitle.weight = 1;
                    llTitle.bottomMargin = llTitle.topMargin;
                }
            }

            // Only true is applied, so the theme's default cancelability stays otherwise.
            if (isModal) {
                dialog.setCancelable(false);
            }
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            //message区域 空出来
            if (!verticalLayout && !TextUtils.isEmpty(message)) {
                if (!TextUtils.isEmpty(this.title)) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llContent.getLayoutParams();
                    DisplayMetrics metric = context.getResources().getDisplayMetrics();
                    lp.topMargin = dipToPx(context, 12.4f);
                    llContent.setLayoutParams(lp);
                } else {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llContent.getLayoutParams();
                    DisplayMetrics metric = context.getResources().getDisplayMetrics();
                    lp.topMargin = dipToPx(context, 23);
                    lp.bottomMargin = dipToPx(context, 20);
                    llContent.setLayoutParams(lp);
                    tvMessage.setTextSize(18);
                }
            }
            // The view is inflated without a parent, so it has no layout params until attached
            // here. The top-margin cast below must therefore come after this call.
            dialog.setContentView(dialogView);
            if (marginTop > 0) {
                // The cast assumes the dialog's content container gives FrameLayout params.
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) dialogView.getLayoutParams();
                flp.topMargin = marginTop;
                Button positiveTvButton = (Button) dialogView.findViewById(R.id.confirm_btn);
                // The rectangular background replaces whatever background the button branches
                // chose above.
                positiveTvButton.setBackgroundResource(R.drawable.custom_dialog_right_btn_select_rect);
            }
            return dialog;
        }

        /**
         * A small state machine on shrinkStep: 1 shrinks wrapped text, 2 adds line spacing if it
         * still wraps, and any other value does nothing.
         */
        public static final class ShrinkTextRunnable implements Runnable {
            public int shrinkStep;
            public TextView textView;

            @Override
            public final void run() {
                // Text that fits on one line stops the sequence at any step.
                if (textView.getLineCount() > 1) {
                    if (shrinkStep == 1) {
                        // Example: an 18 sp message that wraps becomes 15 dp. The runnable posts
                        // itself again to re-check after the next layout, and only if it still
                        // wraps is spacing 1.2 applied.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        shrinkStep = 2;
                        textView.post(this);
                    } else if (shrinkStep == 2) {
                        textView.setLineSpacing(0, 1.2f);
                        // Setting 0 makes any later run a no-op.
                        shrinkStep = 0;
                    }
                }
            }
        }

        /**
         * Multiplies by screen density and adds 0.5 before truncating, which rounds positive
         * results to the nearest pixel. Example: 23 dp at density 3.0 gives 69.5, which truncates
         * to 69.
         */
        public static int dipToPx(Context ctx, float dipValue) {
            float scale =
                    ctx.getResources().getDisplayMetrics().density;
            return (int) (dipValue * scale + 0.5);
        }

    }

}
