/*
 * Builds its children in code as a centred vertical column: a 160dp Lottie animation, a message, a
 * tips link and a retry button. The tips link shows only in network error states, and the button
 * only while a click listener is set. Every show method goes through showState, which makes the
 * view visible, swaps the animation only when a file is given, picks the message colour and starts
 * or cancels the animation. setNetErrorTxtColor and the dark text flag are read there, so they
 * take effect on the next show call.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The page state view shown in place of a list or page: an animation, a message, a "check the
 * network" tips link (network errors only) and a retry button.
 */
public class EmptyView extends LinearLayout {
    /** Tapping the tips link of the network error state. */
    public interface TipsClickListener {
        void onTipsClick();
    }

    /**
     * The default network error message, used when showNetError gets null or empty text and by
     * every show method called with netError true.
     */
    private static final String NET_ERROR_TEXT = "\u7f51\u7edc\u9047\u5230\u95ee\u9898\u4e86";
    private static final String NET_ERROR_TIPS = "\u67e5\u770b\u7f51\u7edc\u8bbe\u7f6e";
    private static final String RETRY_TEXT = "\u91cd\u8bd5";
    /**
     * The animation file used by the animated show methods; Lottie's setAnimation(String) loads it
     * by asset name.
     */
    private static final String DEFAULT_ANIMATION = "empty_animation.json";

    private LottieAnimationView lottieView;
    private TextView textView;
    private TextView tipsView;
    private TextView button;
    /**
     * Read on each tap of the tips link, so it can be set or replaced at any time; while it is
     * null, taps do nothing.
     */
    private TipsClickListener tipsClickListener;
    /**
     * 0 means no custom colour, so network errors fall back to the grey or dark-mode text colour.
     */
    private int netErrorTextColor = 0;
    /**
     * Only setForceDarkModel sets it, and nothing clears it; showState reads it to pick the colour
     * for non-network-error text.
     */
    private boolean forceDark;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by both inflating constructors. Children are added in the order animation, text,
     * tips, button, which is their top-to-bottom order in the vertical layout.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = dp(160);
        lottieView = new LottieAnimationView(context);
        addView(lottieView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Opaque grey; showState sets this same value again for normal states unless dark mode is
        // forced.
        textView.setTextColor(0xFF999999);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tipsView = new TextView(context);
        tipsView.setText(NET_ERROR_TIPS);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tipsView.setTextColor(0xFF00B32D);
        tipsView.setPadding(0, dp(8), 0, 0);
        // Hidden until a network error state is shown.
        tipsView.setVisibility(GONE);
        tipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipsClickListener != null) {
                    tipsClickListener.onTipsClick();
                }
            }
        });
        addView(tipsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button = new TextView(context);
        button.setText(RETRY_TEXT);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setPadding(dp(24), dp(8), dp(24), dp(8));
        // Hidden until setOnButtonClickListener gets a non-null listener.
        button.setVisibility(GONE);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        addView(button, buttonParams);
    }

    private int dp(float value) {
        // Converts dp to px and truncates, e.g. dp(16) at density 1.33 gives 21.28, which becomes
        // 21.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getButton() {
        return button;
    }

    public LottieAnimationView getLottieView() {
        return lottieView;
    }

    public void setTipsClickListener(TipsClickListener listener) {
        tipsClickListener = listener;
    }

    /** A listener shows the retry button; null hides it. */
    public void setOnButtonClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
        button.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public void setNetErrorTxtColor(int color) {
        netErrorTextColor = color;
    }

    /** Light text on a dark page whatever the app theme is. */
    public void setForceDarkModel() {
        forceDark = true;
        // White at alpha 0x99, the same colour showState restores for non-error states while dark
        // mode is on.
        textView.setTextColor(0x99FFFFFF);
        button.setTextColor(0xE6FFFFFF);
    }

    public void setComposition(String animationFile) {
        // This only loads the animation; playing it needs toggleAnimation(true) or an animated
        // show call.
        lottieView.setAnimation(animationFile);
    }

    public void setRepeatCount(int count) {
        lottieView.setRepeatCount(count);
    }

    /** Plays or stops the state animation (stopped while the view is off screen). */
    public void toggleAnimation(boolean play) {
        if (play) {
            lottieView.playAnimation();
        } else {
            lottieView.cancelAnimation();
        }
    }

    private void showState(String animationFile, String text, boolean netError, boolean animate) {
        setVisibility(VISIBLE);
        // A null or empty file keeps the animation set before, so showNetError and
        // showDefaultError reuse whatever was loaded last.
        if (!TextUtils.isEmpty(animationFile)) {
            lottieView.setAnimation(animationFile);
        }
        textView.setText(text);
        // A custom colour applies to network errors only; every other state resets the text
        // colour, which undoes an earlier error colour.
        if (netError && netErrorTextColor != 0) {
            textView.setTextColor(netErrorTextColor);
        } else {
            textView.setTextColor(forceDark ? 0x99FFFFFF : 0xFF999999);
        }
        tipsView.setVisibility(netError ? VISIBLE : GONE);
        // States shown without animation cancel any animation that is still running.
        toggleAnimation(animate);
    }

    public void showNetError(String text) {
        showState(null, TextUtils.isEmpty(text) ? NET_ERROR_TEXT : text, true, false);
    }

    public void showNoContentError(String text) {
        showState(null, text, false, false);
    }

    public void showNoPageContentAnimation(String text) {
        showState(DEFAULT_ANIMATION, text, false, true);
    }

    /** Network error or plain error state, with the animation running. */
    public void showErrorWithAnimation(boolean netError) {
        // Outside network errors this sets the text that is already shown again, so the previous
        // state's message stays.
        showState(DEFAULT_ANIMATION, netError ? NET_ERROR_TEXT : textView.getText().toString(), netError, true);
    }

    public void showErrorWithAnimation(String animationFile, boolean netError) {
        showState(animationFile, netError ? NET_ERROR_TEXT : textView.getText().toString(), netError, true);
    }

    public void showDefaultError(boolean netError) {
        showState(null, netError ? NET_ERROR_TEXT : textView.getText().toString(), netError, false);
    }

    public void showDefaultErrorWithAnimation(boolean netError) {
        showErrorWithAnimation(netError);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing here restarts the animation when the view is attached again;
        // toggleAnimation(true) or an animated show call plays it.
        lottieView.cancelAnimation();
        super.onDetachedFromWindow();
    }
}
