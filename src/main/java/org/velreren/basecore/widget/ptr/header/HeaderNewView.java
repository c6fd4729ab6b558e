/*
 * Pull-to-refresh header that swaps the circular view for a Lottie animation, positions it as the
 * content is pulled and loops it while refreshing. In onPrepare it looks for a
 * ParallaxScrollLayout among the first two children of a RecyclerView content view. When that
 * layout has a scroll effect, it shrinks headerHeight and sets both the indicator's refresh
 * distance and the layout's maximum pull height from it. onPositionChange places the animation at
 * the pull position plus any parallax offset: the new style scrubs progress in stages, the old
 * style scales the animation up. A shared update listener keeps looping playback at or above the
 * first-stage progress, and one colour-filter callback recolours every layer.
 */
package org.velreren.basecore.widget.ptr.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.velreren.qyui.component.attr.QYCTextMode;
import com.velreren.qyui.component.ComponentConfig;
import com.velreren.qyui.screen.ScreenHelper;

import debug.DebugLog;

import java.lang.ref.WeakReference;

import org.velreren.basecore.widget.ptr.extend.ParallaxScrollLayout;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.PtrIndicator;

import app.display.DensityUtils;

/**
 * PullToRefresh Header Layout
 *
 */
public class HeaderNewView extends CircleHeaderView{
    public LottieAnimationView lottieView;
    public LottieListener lottieListener;
    /**
     * Gap kept between the bottom of the animation and the pulled edge in the old style; see the
     * translation in onPositionChange.
     */
    public final int loadingPadding = DensityUtils.dpToPx(17.5f);
    public ParallaxScrollLayout parallaxLayout;
    /**
     * A parallax layout counts as valid only when it is taller than this; it is also the floor for
     * the minimum custom refresh offset in onPrepare.
     */
    public int parallaxMinHeight = DensityUtils.dpToPx(30);
    public SimpleLottieValueCallbackCustom colorCallback;
    /**
     * Last colour applied, so setAnimColor can skip rebuilding the filter when the colour is
     * unchanged.
     */
    public int animColor = 0;
    /**
     * Kept across pulls so onPrepare can restore the full header height once the parallax layout
     * stops being usable.
     */
    public boolean parallaxActive = false;
    /**
     * Cleared when the parallax layout is too short; onReset then turns the layout's pull effect
     * back on.
     */
    public boolean pullEffectEnabled = true;

    /**
     * Fraction of the content height used for the header height; static, so injectStepFactor
     * changes it for all instances.
     */
    public static float HEIGHT_STEP_ONE = 0.08f;
    public static float HEIGHT_STEP_TWO = 0.18f;

    /**
     * Progress at which the pull-driven first stage ends; looping playback never goes below it.
     */
    public static float LOADING_STEP_ONE_PERCENT = 0.357f;

    public HeaderNewView(Context context) {
        this(context, null);
    }

    public HeaderNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the superclass constructor, which has already called initLoadingView, and
        // replaces its sizes; headerHeight now depends on the screen.
        headerHeight = provideOriginHeight(context);
        loadingWidth = DensityUtils.dpToPxWithContext(context, 40f);
        headerThresh = DensityUtils.dpToPxWithContext(context, 40f);
    }

    public static int provideOriginHeight(Context context) {
        // Larger of 55dp and HEIGHT_STEP_ONE of the content height; e.g. 2000px × 0.08 = 160px
        // against 55dp at density 3 = 165px gives 165px.
        return Math.max(ScreenHelper.screen.dpToPx(55f)
                , (int) (ScreenHelper.getContentHeight(context) * HEIGHT_STEP_ONE));
    }

    // get layOut
    @Override
    public final void initLoadingView(Context context) {
        // No CircleLoadingView is created, so loadingView stays null; every superclass method that
        // uses it is either null-checked or overridden here.
        lottieView = new LottieAnimationView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Starts at one-third scale; the old-style branch of onPositionChange recomputes the scale
        // up to the same 0.333.
        lottieView.setScaleX(0.333f);
        lottieView.setScaleY(0.333f);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(lottieView, lp);

        lottieListener = new LottieListener(lottieView);
        lottieView.addAnimatorUpdateListener(lottieListener);

        lottieView.setAnimation(getLoadingLottieName());
        // Hidden until onPrepare shows it for a pull.
        lottieView.setVisibility(View.INVISIBLE);
        // Runs inside the superclass constructor; the field initializer for parallaxMinHeight runs
        // afterwards and assigns it again.
        parallaxMinHeight = DensityUtils.dpToPxWithContext(context, 30f);
    }

    @Override
    public boolean callBackBeforeHeader() {
        return false;
    }

    public int getCustomOffset() {
        // Refresh distance override. Values below the minimum computed in onPrepare are ignored
        // and headerHeight is used instead.
        return 0;
    }

    public boolean isNewStyle() {
        // Selects the staged-progress animation file and the staged positioning in
        // onPositionChange.
        return false;
    }

    public String getLoadingLottieName() {
        if (isNewStyle()) {
            // The new-style file follows the global text mode, with a separate file for dark mode.
            return ComponentConfig.Instance.INSTANCE.getInstance().getTextMode() == QYCTextMode.DARK ?
                    "header_loading_first_dark.json":
                    "header_loading_first.json";
        }
        return "header_loading.json";
    }

    public boolean isValidParallaxLayout() {
        return parallaxLayout != null && parallaxLayout.getHeight() > parallaxMinHeight;
    }

    public float getParallaxOffset(boolean validate) {
        // Parsed as (validate && !valid) || null, so with validate false the offset of any
        // non-null layout is returned, even one too short to be valid.
        return validate && !isValidParallaxLayout() || parallaxLayout == null ? 0 : parallaxLayout.getOffset();
    }

    public float getParallaxOffset() {
        // Same result as getParallaxOffset(true).
        return isValidParallaxLayout() ? parallaxLayout.getOffset() : 0;
    }

    @Override
    public void setAnimColor(int color) {
        if (color == -16007674) {
            // this color maps to a transparent filter
            color = 0;
        }
        // The callback is registered once on every layer through the "**" key path; later calls
        // only swap its filter, and only when the colour differs.
        if (colorCallback == null) {
            colorCallback = new SimpleLottieValueCallbackCustom();
            animColor = color;
            colorCallback.updateLottieValueCallback(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            lottieView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, colorCallback);
        } else if (animColor != color) {
            animColor = color;
            colorCallback.updateLottieValueCallback(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void setLoadingColor(int color) {
        if (color == -16007674) {
            // this color maps to a transparent filter
            color = 0;
        }
        // Unlike setAnimColor, this always builds and registers a new callback, even when the
        // colour is unchanged.
        colorCallback = new SimpleLottieValueCallbackCustom();
        animColor = color;
        colorCallback.updateLottieValueCallback(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        lottieView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, colorCallback);
    }

    @Override
    public void onInit(PtrAbstractLayout frame, PtrIndicator indicator) {
        super.onInit(frame, indicator);

    }

    @Override
    public void onReset() {
        // The superclass reset is not called; it would touch the unset loadingView. Progress
        // bounds are restored in case they were narrowed.
        lottieView.setVisibility(View.INVISIBLE);
        lottieView.cancelAnimation();
        lottieView.setMinAndMaxProgress(0, 1);
        if (!pullEffectEnabled && parallaxLayout != null) {
            parallaxLayout.setPullEffectEnable(true);
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        lottieView.setVisibility(View.VISIBLE);
        lottieView.setProgress(0);
        // Only a RecyclerView content view is inspected; for any other view, headerHeight and the
        // refresh distance stay as they were.
        View contentView = layout.getContentView();

        // If the RecyclerView's first or second child is a ParallaxScrollLayout with scroll effect,
        // the pull height is reduced by the parallax offset; otherwise headerHeight is used
        if (contentView instanceof RecyclerView) {
            RecyclerView child = (RecyclerView) contentView;
            View view = child.getChildAt(0);
            if (!(view instanceof ParallaxScrollLayout)) {
                // The parallax layout may be the first or second visible child; later children are
                // not checked.
                view = child.getChildAt(1);
            }

            // whether the parallax layout takes part in this pull
            boolean parallaxUsable = true;
            int parallaxOffset = 0;

            int headerCustomOffset = getCustomOffset();
            // Minimum accepted custom offset, never below 50px.
            int defaultMin = Math.max(parallaxMinHeight, 50);      // to provide the minimum pull refresh height

            if (view instanceof ParallaxScrollLayout) {
                parallaxLayout = (ParallaxScrollLayout) view;
                if (parallaxLayout.getScrollEffect()) {
                    if (isValidParallaxLayout()) {
                        parallaxActive = true;
                        // A valid parallax layout shortens the header by 15dp, e.g. 45px at
                        // density 3.
                        parallaxOffset = DensityUtils.dpToPxWithContext(contentView.getContext(), 15);
                    } else {
                        // 推荐视图的高度非常小，不执行parallax
                        pullEffectEnabled = false;
                        parallaxLayout.setPullEffectEnable(false);
                        parallaxUsable = false;
                    }
                    // E.g. an origin height of 165px minus a 45px parallax offset gives a
                    // headerHeight of 120px.
                    headerHeight = provideOriginHeight(getContext()) - parallaxOffset;

                    if (headerCustomOffset < defaultMin) {
                        indicator.offsetToRefresh = headerHeight;
                        parallaxLayout.setMaxPullHeight(headerHeight);
                    } else {
                        // The custom offset is reduced by the same parallax offset, so the
                        // indicator and the layout share one pull limit.
                        int custom = headerCustomOffset - parallaxOffset;
                        indicator.offsetToRefresh = custom;
                        parallaxLayout.setMaxPullHeight(custom);
                    }
                } else {
                    parallaxUsable = false;
                }
            } else {
                parallaxLayout = null;
                parallaxUsable = false;
            }


            // Only undoes a previous parallax pull; if the parallax layout was never active,
            // headerHeight keeps its last value.
            if (parallaxActive && !parallaxUsable) {
                parallaxActive = false;

                headerHeight = provideOriginHeight(getContext());
                if (headerCustomOffset < defaultMin) {
                    indicator.offsetToRefresh = headerHeight;
                } else {
                    indicator.offsetToRefresh = headerCustomOffset;
                }
            }
        }
    }


    @Override
    public void onBeginRefresh() {
        super.onBeginRefresh();
        lottieView.playAnimation();
        // Set after play starts; the listener's loop flag keeps each repeat from dropping below
        // the first-stage progress.
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
    }


    @Override
    public void onPositionChange(boolean isUnderTouch, PtrAbstractLayout.PtrStatus status) {
        final int currentPos = indicator.currentPos;
        final int lottieHeight = lottieView.getHeight();
        // Zero unless a valid parallax layout exists, so finalPos is the pull position shifted by
        // the parallax offset.
        float offset = getParallaxOffset();
        float finalPos = currentPos + offset;


        if (isNewStyle()) {
            int unitStepFactor = ScreenHelper.screen.dpToPx(2f);
            boolean stageOne = false;
            // Progress tracks the finger only before refreshing starts, in the INIT or PREPARE
            // states.
            if (status == PtrAbstractLayout.PtrStatus.PTR_STATUS_PREPARE
                    || status == PtrAbstractLayout.PtrStatus.PTR_STATUS_INIT) {
                stageOne = true;
            }

            if (currentPos < headerHeight - unitStepFactor && stageOne) {
                // self define progress, 减小步进因子
                int butt = ScreenHelper.screen.dpToPx(15f);
                // The first 15dp of pull shows nothing; after that, progress rises linearly to
                // LOADING_STEP_ONE_PERCENT. E.g. headerHeight 165, butt 45, position 105: 60 / 120
                // = 0.5, × 0.357 ≈ 0.179.
                float factor = getRangeValueOf01((currentPos - butt) * 1.0f / (headerHeight - butt))* LOADING_STEP_ONE_PERCENT;
                lottieView.setProgress(factor);
                setLottieLoopPlay(false);
            } else {
                // continue animation from at least LOADING_STEP_ONE_PERCENT
                if (lottieView.getProgress() < (LOADING_STEP_ONE_PERCENT)) {
                    lottieView.setProgress((LOADING_STEP_ONE_PERCENT));
                }
                setLottieLoopPlay(true);
            }

            // 动画跟中心对齐
            if (finalPos <= lottieHeight) {
                lottieView.setTranslationY(finalPos - lottieHeight);
            } else if (finalPos <= headerHeight + offset) {
                float adjust = finalPos - lottieHeight;
                lottieView.setTranslationY(adjust / 2f);
            } else {
                lottieView.setTranslationY(finalPos - lottieHeight / 2f - (headerHeight + offset) / 2f);
            }
        } else {
            // The scale grows linearly and is capped at 0.333 from headerHeight on, e.g. half of
            // headerHeight gives about 0.167.
            float alphaValue = currentPos * 0.333f / headerHeight;
            float minValue = Math.min(alphaValue, 0.333f);
            lottieView.setScaleX(minValue);
            lottieView.setScaleY(minValue);
            // Keeps the bottom of the animation loadingPadding above the pulled edge.
            float position = (finalPos - lottieHeight - loadingPadding);
            lottieView.setTranslationY(position);
        }

        invalidate();

    }

    public float getRangeValueOf01(float f) {
        return f > 1 ? 1 : (f < 0 ? 0 : f);
    }

    @Override
    public void onComplete(String text) {
        super.onComplete(text);

    }

    public void setLottieLoopPlay(boolean isLoop) {
        if (lottieListener != null) {
            // Read by the listener on every animation frame, so a change takes effect on the next
            // frame.
            lottieListener.loop = isLoop;
        }
    }

    public static class LottieListener implements ValueAnimator.AnimatorUpdateListener {
        /**
         * Held weakly so the animator's listener does not keep the view in memory.
         */
        public final WeakReference<LottieAnimationView> viewRef;
        public boolean loop;

        public LottieListener(LottieAnimationView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            LottieAnimationView at = viewRef.get();
            if (at != null) {
                // stop animating while the view is not visible
                if (at.getVisibility() != View.VISIBLE) {
                    if (at.isAnimating()) {
                        at.cancelAnimation();
                    }
                }
                if (loop) {
                    if (animation != null && animation.getAnimatedValue() != null) {
                        float current = (Float) animation.getAnimatedValue();
                        // On repeat the animated value wraps below the boundary; jumping back
                        // makes the loop cycle between LOADING_STEP_ONE_PERCENT and 1.
                        if (current < LOADING_STEP_ONE_PERCENT) {
                            at.setProgress(LOADING_STEP_ONE_PERCENT);
                        }
                    }
                }
            }
        }
    }

    public static class SimpleLottieValueCallbackCustom implements SimpleLottieValueCallback<ColorFilter> {
        public PorterDuffColorFilter colorFilter;

        public SimpleLottieValueCallbackCustom() {
            // Starts with colour 0 until updateLottieValueCallback supplies the real filter.
            colorFilter = new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP);
        }

        public void updateLottieValueCallback(PorterDuffColorFilter colorFilter) {
            this.colorFilter = colorFilter;
        }

        @Override
        public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
            // The same filter is returned for every frame and layer, so swapping the field
            // recolours the whole animation.
            return colorFilter;
        }
    }

    // expose
    public static void injectStepFactor(int step, int step2) {
        // Both arguments are percentages. A step below 5 or a step2 below 10 is ignored; e.g. step
        // 12 gives 0.12. Heights that were already computed change only when provideOriginHeight
        // is called again, as in onPrepare.
        if (DebugLog.enabled) {
            DebugLog.debugFormat("HeaderNewView", "injectStepFactor stepRefresh = " + step + "; stepSecondFloor = " + step2);
        }
        if (step >= 5) {
            HEIGHT_STEP_ONE = (step * 1.0f) / 100;
        }
        if (step2 >= 10) {
            HEIGHT_STEP_TWO = (step2 * 1.0f) / 100;
        }
    }
}
