/*
 * Shows a player watermark image that alternates between two slots over the video: slot 0 near the
 * top-right corner and slot 1 near the bottom-right, chosen by index modulo TIMER_COUNT.
 * showImageView is the hub: it records the index, tells the position listeners, picks the drawable
 * set (controller replacement, custom set, or one chosen by album channel), computes size and
 * margins in updateLayout from the surface and base sizes, and arms a main-looper timer. When that
 * timer fires, WaterMarkHandler calls switchToIndex with the next index, which either shows the
 * slot directly or runs the fade-out/fade-in pair created in prepareAndShow. The view tag holds
 * the Integer index of the drawable to show, so setTag must come before the show or fade that
 * reads it.
 */
package org.teldetix.video.watermark;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.zaldaza.ExceptionUtils2;

import com.iqiyi.video.qyplayersdk.R;
import com.iqiyi.videoview.player.IWaterMarkController;

import app.player.ProxyInvoker;
import app.player.PlayerProxyInvoker;

import debug.DebugLog;
import debug.LogRingBuffer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.velreren.context.QyContext;

import player.log.PlayerLog;
import player.ratecache.PlayerRateCache;

import app.display.DensityUtils;
import app.display.ScreenUtils2;

import watermark.WaterMarkPositionListener;

public class WaterMarkImageView extends AppCompatImageView {

    /**
     * Delay in milliseconds before leaving each slot: the mark stays 299500 ms in slot 0 and
     * 119500 ms in slot 1; the array length of 2 is the slot count.
     */
    public static final int[] TIMER_DELAYS = {299500, 119500};
    /**
     * Modulus that folds any index into a slot, e.g. index 2 maps to slot 0 and index 3 to slot 1.
     */
    public static final int TIMER_COUNT = TIMER_DELAYS.length;

    /**
     * Bound to the main looper, so timer callbacks touch the view on the UI thread.
     */
    public final WaterMarkHandler handler;

    public ProxyInvoker videoModel;
    public IWaterMarkController waterMarkController;
    /**
     * Swaps the horizontal and vertical percentages used for margins in updateLayout.
     */
    public boolean verticalVideo = false;

    /**
     * The view's own params object, mutated in place by updateLayout; setVisibility reapplies it
     * when the view becomes visible.
     */
    public RelativeLayout.LayoutParams layoutParams;

    /**
     * Intrinsic sizes of the two default drawables, read in the constructor and used only to size
     * the mark in picture-in-picture mode.
     */
    public int zhLandWidth = 0;
    public int zhLandHeight = 0;
    public int enLandWidth = 0;
    public int enLandHeight = 0;
    /**
     * When positive, each replaces the matching computed margin in updateLayout.
     */
    public int topMarginLand = 0;
    public int rightMarginLand = 0;
    public int bottomMarginLand = 0;
    /**
     * Top offset as a fraction of base height; only values above zero take effect, shifting the
     * mark by baseHeight * (value - 0.5).
     */
    public float topMarginByPer = -1;
    /**
     * Lower bound in dp for the top margin when not landscape; zero or less disables it.
     */
    public float minTopMarginDp = 0;

    /**
     * Scale from drawable intrinsic size to on-screen size; updateLayout does nothing until it is
     * above 0 and all four sizes below are above 1.
     */
    public float scaleRatioForBase = 0.0F;
    public int baseWidth = 0;
    public int baseHeight = 0;
    /**
     * Surface is the visible video area and base the container; when base is larger, half the
     * difference is added so margins are measured from the video edge.
     */
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;

    public boolean isLandscape = false;
    /**
     * Set by setIsLandscape only when orientation changes; consumed and cleared by the next
     * onSurfaceChanged.
     */
    public boolean hasLayoutChange = false;

    /**
     * Default drawables: entry 0 for slot 0, entry 1 for slot 1.
     */
    public final int[] waterMarks = new int[]{R.drawable.player_watermark_zh_land, R.drawable.player_watermark_en_land};

    public final int[] childrenDrawables = new int[]{R.drawable.player_watermark_zh_land_children, R.drawable.player_watermark_zh_land_children};
    public final int[] sportDrawables = new int[]{R.drawable.player_watermark_zh_land_sport, R.drawable.player_watermark_en_land};
    /**
     * Active drawable pair indexed by slot; replaced by updateDrawables on each show.
     */
    public Drawable[] currentDrawables;
    /**
     * When it holds a non-null entry, it outranks the channel-based sets, though not the
     * controller's replacement.
     */
    public Drawable[] customDrawables;

    public ObjectAnimator fadeInAnimator;
    public ObjectAnimator fadeOutAnimator;
    /**
     * Snapshot of the last params actually applied, used by updateLayout to skip redundant
     * setLayoutParams calls.
     */
    public RelativeLayout.LayoutParams appliedLayoutParams;
    public boolean isVRType = false;
    public boolean isInVRMode = false;
    public boolean isInPipMode = false;
    /**
     * pipRatio scales the mark as a share of screen width; pipWidth is only checked for being
     * non-zero.
     */
    public int pipRatio = 0;
    public int pipWidth = 0;
    public int pipHeight = 0;
    /**
     * -1 until the first showImageView; afterwards the raw index, which can exceed 1, so readers
     * reduce it modulo TIMER_COUNT.
     */
    public int currentWaterMarkIndex = -1;
    // The slot that the logo mode tasks pin the mark to (0: top, 1: the other place).
    public int logoMode = 0;

    private static final String WATER_MARK_TAG = "PLAY_SDK_WATER_MARK";
    private static final String TAG = "{WaterMarkImageView}";
    /**
     * Listeners receive the raw index on every showImageView; the list is emptied on detach.
     */
    public final ArrayList<WaterMarkPositionListener> waterMarkIndexCallbacks = new ArrayList<>(4);

    public WaterMarkImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        handler = new WaterMarkHandler(Looper.getMainLooper());
        // The static handler holds only a weak reference, so a pending delayed message does not
        // keep a detached view reachable.
        handler.viewRef = new WeakReference<>(this);

        currentDrawables = loadDrawables(waterMarks);

        // The size fields are still 0 here, so both pairs are always read from the default
        // drawables.
        if (zhLandWidth == 0 && zhLandHeight == 0) {
            Drawable landDrawable = getContext().getResources().getDrawable(waterMarks[0]);
            zhLandHeight = landDrawable.getIntrinsicHeight();
            zhLandWidth = landDrawable.getIntrinsicWidth();
        }

        if (enLandWidth == 0 && enLandHeight == 0) {
            Drawable landDrawable = getContext().getResources().getDrawable(waterMarks[1]);
            enLandHeight = landDrawable.getIntrinsicHeight();
            enLandWidth = landDrawable.getIntrinsicWidth();
        }
    }

    public ArrayList<WaterMarkPositionListener> getWaterMarkIndexCallbacks() {
        return waterMarkIndexCallbacks;
    }

    /**
     * 更新水印图片资源
     */
    public final void updateDrawables() {
        // Source priority: a controller replacement first (landscape or portrait set), then
        // customDrawables, then a set picked by album channel.
        if (waterMarkController != null && waterMarkController.isNeedReplaceWaterMarkResource()) {
            if (this.isLandscape) {
                currentDrawables = waterMarkController.getLandWaterMarkResource();
            } else {
                currentDrawables = waterMarkController.getPotraitWaterMarkResource();
            }

            //容错逻辑
            if (currentDrawables != null && currentDrawables.length > 0 && (currentDrawables[0] != null || currentDrawables[1] != null)) {
                // Null entries in the returned array are filled in place with the defaults; this
                // runs only when at least one entry is non-null, so an all-null array is kept as
                // is.
                if (currentDrawables[0] == null) {
                    currentDrawables[0] = getContext().getResources().getDrawable(waterMarks[0]);
                }

                if (currentDrawables[1] == null) {
                    currentDrawables[1] = getContext().getResources().getDrawable(waterMarks[1]);
                }
            }
            return;
        } else if (customDrawables != null && (customDrawables[0] != null || customDrawables[1] != null)) {
            // Same array object, so the defaults filled in below are written into customDrawables
            // as well.
            currentDrawables = customDrawables;

            if (currentDrawables[0] == null) {
                currentDrawables[0] = getContext().getResources().getDrawable(waterMarks[0]);
            }

            if (currentDrawables[1] == null) {
                currentDrawables[1] = getContext().getResources().getDrawable(waterMarks[1]);
            }

            return;
        }
        // -1 when the channel cannot be read, which falls to the default set; 15 picks the
        // children set and 17 the sport set.
        int channelId = getCurrentChannelId();
        switch (channelId) {
            case 15:
                currentDrawables = loadDrawables(childrenDrawables);
                break;
            case 17:
                currentDrawables = loadDrawables(sportDrawables);
                break;
            default:
                currentDrawables = loadDrawables(waterMarks);
                break;
        }
    }

    /**
     * 根据资源id数组加载相应的drawables
     */
    public final Drawable[] loadDrawables(int[] drawableIds) {
        // Returns a new array with one drawable per id in the same order, or null for a null or
        // empty id array.
        if (drawableIds != null && drawableIds.length > 0) {
            Drawable[] drawables = new Drawable[drawableIds.length];
            for (int i = 0; i < drawableIds.length; i++) {
                drawables[i] = getContext().getResources()
                        .getDrawable(drawableIds[i]);
            }
            return drawables;
        } else {
            return null;
        }
    }

    /**
     * 设置水印位置
     */
    public final void updateLayout() {
        // Until sizes are known the params and rules are left as they were, which showImageView
        // then detects through the top rule.
        if (scaleRatioForBase <= 0 || baseWidth <= 1 || baseHeight <= 1 || surfaceWidth <= 1 || surfaceHeight <= 1) {
            return;
        }
        // This is the view's own params object, so every change below is live even before
        // setLayoutParams runs.
        layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Size follows the tag's slot, while position below follows currentWaterMarkIndex; the tag
        // must be an Integer or null.
        int index = getTag() == null ? 0 : (Integer) getTag();
        Drawable waterMarkDrawable = currentDrawables[index % TIMER_COUNT];
        if (waterMarkDrawable != null) {
            // Example: a 200x60 drawable with ratio 0.5 gives 100x30; the casts truncate.
            int waterMarkImgWidth = (int) (waterMarkDrawable.getIntrinsicWidth() * scaleRatioForBase);
            int waterMarkImgHeight = (int) (waterMarkDrawable.getIntrinsicHeight() * scaleRatioForBase);
            PlayerLog.logDebug(WATER_MARK_TAG, TAG, "mScaleRatioForBase:", scaleRatioForBase, "; waterMarkImgWidth:", waterMarkImgWidth, "; waterMarkImgHeight:", waterMarkImgHeight);

            layoutParams.width = waterMarkImgWidth;
            layoutParams.height = waterMarkImgHeight;
        }
        // Anchored to the right edge; the value named margin_left below is used as the right
        // margin.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        //强制放到底部展示
        if (currentWaterMarkIndex % TIMER_COUNT == TIMER_COUNT - 1) {
            // Slot 1: right margin 12% of surface width and bottom margin 15% of surface height,
            // or 15% and 12% for vertical video.
            int margin_left = (int) (surfaceWidth * 0.12f);
            int margin_bottom = (int) (surfaceHeight * 0.15f);
            if (verticalVideo) {
                margin_left = (int) (surfaceWidth * 0.15f);
                margin_bottom = (int) (surfaceHeight * 0.12f);
            }

            // Adds half the letterbox: surface 1600x900 in base 1920x1080 gives right 192 + 160 =
            // 352 and bottom 135 + 90 = 225.
            if (surfaceWidth > 1) {
                if (baseWidth > surfaceWidth) {
                    margin_left += (baseWidth - surfaceWidth) / 2;
                }
            }
            if (surfaceHeight > 1) {
                if (baseHeight > surfaceHeight) {
                    margin_bottom += (baseHeight - surfaceHeight) / 2;
                }
            }

            // Moving the top offset down shrinks the bottom margin: 0.6 with base height 1080
            // subtracts 108.
            if (topMarginByPer > 0) {
                margin_bottom -= (int) (baseHeight * (topMarginByPer - 0.5f));
            }

            layoutParams.setMargins(0, 0, rightMarginLand > 0 ? rightMarginLand : margin_left,
                    bottomMarginLand > 0 ? bottomMarginLand : margin_bottom);

            // Clearing the top rule matters because showImageView reads it to tell which slot was
            // laid out.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.clearAnimation();
            //其他情况都是强制放到顶部
        } else {
            // Slot 0 and any other index: right margin 5% of width and top margin 8% of height, or
            // 8% and 5% for vertical video.
            int margin_left = (int) (surfaceWidth * 0.05f);
            int margin_top = (int) (surfaceHeight * 0.08f);
            if (verticalVideo) {
                margin_left = (int) (surfaceWidth * 0.08f);
                margin_top = (int) (surfaceHeight * 0.05f);
            }

            if (surfaceHeight > 1) {
                if (baseHeight > surfaceHeight) {
                    margin_top += (baseHeight - surfaceHeight) / 2;
                }
            }
            if (surfaceWidth > 1) {
                if (baseWidth > surfaceWidth) {
                    margin_left += (baseWidth - surfaceWidth) / 2;
                }
            }

            if (topMarginByPer > 0) {
                // 0.6 with base height 1080 adds 108; values between 0 and 0.5 move the mark up.
                margin_top += (int) (baseHeight * (topMarginByPer - 0.5));
            }

            // Portrait floor, converted from dp to pixels with the application context.
            if (!isLandscape && minTopMarginDp > 0) {
                margin_top = Math.max(margin_top, DensityUtils.dpToPxWithContext(QyContext.getAppContext(), minTopMarginDp));
            }

            layoutParams.setMargins(0, topMarginLand > 0 ? topMarginLand : margin_top, rightMarginLand > 0 ? rightMarginLand : margin_left,
                    0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            this.clearAnimation();
        }

        //VR模式下，水印位置调整，下移
        if (isVRType) {
            // Right margin grows by half the narrower of base and surface width; top margin
            // becomes half of itself plus a quarter of base height, e.g. 72 with base 1080 gives
            // 36 + 270 = 306.
            layoutParams.rightMargin += surfaceWidth > baseWidth ? baseWidth / 2 : surfaceWidth / 2;
            layoutParams.topMargin = layoutParams.topMargin / 2 + baseHeight / 4;
        } else if (isInVRMode) {
            layoutParams.topMargin = layoutParams.topMargin / 2 + baseHeight / 4;
        }

        // Picture-in-picture overrides size and margins only when both computed sizes are
        // positive; -1 from the getters leaves the values above in place.
        if (isInPipMode) {
            int width = getPipWidth();
            int height = getPipHeight();
            if (width > 0 && height > 0) {
                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.setMargins(0, DensityUtils.dpToPx(15f), DensityUtils.dpToPx(15f), DensityUtils.dpToPx(15f));
            }
        }
        PlayerLog.logDebug(WATER_MARK_TAG, TAG, "updateLayout TopMargin:", layoutParams.topMargin,
                "; rightMargin:", layoutParams.rightMargin, "; bottomMargin:" + layoutParams.bottomMargin,
                "; mScaleRatioForBase:", scaleRatioForBase);

        // While hidden the params are only mutated, not applied; setVisibility applies them when
        // the view turns visible.
        if (getVisibility() == View.VISIBLE) {
            if (appliedLayoutParams != null) {
                int[] rules = appliedLayoutParams.getRules();
                int[] newRules = layoutParams.getRules();
                boolean rulesChanged = false;

                // Rules are compared entry by entry; a length mismatch counts as a change.
                if (newRules.length == rules.length) {
                    for (int i = 0; i < newRules.length; ++i) {
                        if (newRules[i] != rules[i]) {
                            rulesChanged = true;
                            break;
                        }
                    }
                } else {
                    rulesChanged = true;
                }

                if (!rulesChanged && appliedLayoutParams.width == layoutParams.width
                        && appliedLayoutParams.height == layoutParams.height && appliedLayoutParams.leftMargin == layoutParams.leftMargin && appliedLayoutParams.topMargin == layoutParams.topMargin && appliedLayoutParams.rightMargin == layoutParams.rightMargin && appliedLayoutParams.bottomMargin == layoutParams.bottomMargin) {
                    return;
                }
            }
            // A copy is kept because layoutParams is the live object and would always compare
            // equal to itself.
            setLayoutParams(layoutParams);
            PlayerLog.logDebug(WATER_MARK_TAG, TAG, "internalUpdateLayout realSetLayoutParams");
            appliedLayoutParams = new RelativeLayout.LayoutParams(layoutParams);
        }
    }

    /**
     * Scales a default width by pipRatio over screen width in integer math, e.g. 300 * 540 / 1080
     * = 150; index 1 uses the second default drawable's width, any other index the first. Returns
     * -1 unless in PiP with non-zero pipWidth and pipRatio and a measured view.
     */
    private int getPipWidth() {
        if (isInPipMode && pipWidth != 0 && pipRatio != 0 && this.getWidth() != 0 && this.getHeight() != 0) {
            if (currentWaterMarkIndex == 1) {
                return enLandWidth * pipRatio / ScreenUtils2.getScreenWidth(QyContext.getAppContext());
            } else {
                return zhLandWidth * pipRatio / ScreenUtils2.getScreenWidth(QyContext.getAppContext());
            }
        } else {
            return -1;
        }
    }

    /**
     * Same rule as getPipWidth applied to the heights, so the pair keeps roughly the drawable's
     * aspect ratio.
     */
    private int getPipHeight() {
        if (isInPipMode && pipWidth != 0 && pipRatio != 0 && this.getWidth() != 0 && this.getHeight() != 0) {
            if (currentWaterMarkIndex == 1) {
                return enLandHeight * pipRatio / ScreenUtils2.getScreenWidth(QyContext.getAppContext());
            } else {
                return zhLandHeight * pipRatio / ScreenUtils2.getScreenWidth(QyContext.getAppContext());
            }
        } else {
            return -1;
        }
    }

    //以下是定时滚动逻辑
    public static final class WaterMarkHandler extends Handler {

        public WeakReference<WaterMarkImageView> viewRef;

        public WaterMarkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            final WeakReference<WaterMarkImageView> viewRef = this.viewRef;
            final int index = msg.what;
            // what is the slot that just timed out: 0 moves to index 1, and 1 moves to index 2,
            // which shows slot 0 again; other codes are ignored.
            if (index == 0 || index == 1) {
                // Dropped when the view has been collected.
                if (viewRef.get() != null) {
                    viewRef.get().switchToIndex(msg.what + 1);
                }
            }
        }
    }

    /**
     * Takes effect on the next updateLayout; nothing is laid out again here.
     */
    public void setTopMarginPercentage(float percentage) {
        PlayerLog.logRemote(WATER_MARK_TAG, TAG, "setTopMarginPercentage ", percentage);
        topMarginByPer = percentage;
    }

    /**
     * 设置非横屏状态下的最小top margin
     */
    public void setMinWaterMarkTopMarginDp(float margin) {
        // Also applied only on the next updateLayout.
        minTopMarginDp = margin;
    }

    public void setVerticalVideo(boolean verticalVideo) {
        this.verticalVideo = verticalVideo;
    }

    public void setVideoModel(ProxyInvoker videoModel) {
        this.videoModel = videoModel;
    }

    public void setIWaterMarkController(IWaterMarkController waterMarkController) {
        this.waterMarkController = waterMarkController;
    }

    /**
     * Stores the new surface size and lays the mark out again at once.
     */
    public final void onSurfaceChanged(int width, int height) {
        PlayerLog.logRemote(WATER_MARK_TAG, TAG, "onSurfaceChanged ", "width=", width, "; height=" + height);
        surfaceWidth = width;
        surfaceHeight = height;
        updateLayout();

        // After an orientation change a fresh layout pass is requested, posted to the view's queue
        // rather than run inside this call.
        if (hasLayoutChange) {
            this.post(new Runnable() {
                public void run() {
                    WaterMarkImageView.this.requestLayout();
                }
            });
            hasLayoutChange = false;
        }
    }

    public void setIsLandscape(boolean isLandscape) {
        PlayerLog.logRemote(WATER_MARK_TAG, TAG, "setIsLandscape ", isLandscape);
        // A repeated call with the same value clears a pending change before onSurfaceChanged sees
        // it.
        hasLayoutChange = this.isLandscape != isLandscape;
        this.isLandscape = isLandscape;
    }

    public void setVRType(boolean isVR) {
        isVRType = isVR;
    }

    public void setInVRMode(boolean isSupport) {
        isInVRMode = isSupport;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are dropped on detach and must be added again after reattaching.
        if (waterMarkIndexCallbacks != null && !waterMarkIndexCallbacks.isEmpty()) {
            waterMarkIndexCallbacks.clear();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only on a hidden-to-visible change with computed params: applies what updateLayout
        // skipped while hidden and refreshes the snapshot.
        if (getVisibility() != View.VISIBLE && visibility == View.VISIBLE && layoutParams != null) {
            setLayoutParams(layoutParams);
            appliedLayoutParams = new RelativeLayout.LayoutParams(layoutParams);
            PlayerLog.logDebug(WATER_MARK_TAG, TAG, "setVisibility realSetLayoutParams");
        }
        super.setVisibility(visibility);
    }

    @Override
    public final boolean setFrame(int left, int top, int right, int bottom) {
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Drawing exceptions are swallowed so one bad frame does not crash the view; the stack
        // trace prints only with debug logging.
        try {
            super.draw(canvas);
        } catch (Exception e) {
            if (DebugLog.enabled) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Creates the 500 ms linear alpha fades once, then shows the tag's slot with its timer armed;
     * switchToIndex can fade only after this has created fadeOutAnimator.
     */
    public final void prepareAndShow() {
        if (fadeInAnimator == null) {
            fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
            fadeInAnimator.setInterpolator(new LinearInterpolator());
            fadeInAnimator.setDuration(500);
        }

        if (fadeOutAnimator == null) {
            fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            fadeOutAnimator.setInterpolator(new LinearInterpolator());
            fadeOutAnimator.setDuration(500);
            fadeOutAnimator.addListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animation) {
                }

                // Swaps the image while fully transparent, then fades back in; no layout update or
                // timer happens here.
                public void onAnimationEnd(Animator animation) {
                    setImageForIndex(getTag() == null ? 0 : (Integer) getTag());
                    fadeInAnimator.start();
                }

                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }
            });
        }

        showImageView(getTag() == null ? 0 : (Integer) getTag(), true);
    }

    /**
     * Every branch shows currentDrawables[index % TIMER_COUNT], e.g. index 2 shows entry 0.
     */
    public final void setImageForIndex(int index) {
        if (customDrawables != null && customDrawables.length > 1 && (customDrawables[1] != null)) {
            this.setImageDrawable(currentDrawables[index % TIMER_COUNT]);
        } else {
            switch (getCurrentChannelId()) {
                case 15:
                    this.setImageDrawable(currentDrawables[index % TIMER_COUNT]);
                    break;
                default:
                    this.setImageDrawable(currentDrawables[index % TIMER_COUNT]);
                    break;
            }
        }
    }

    /**
     * Order is layout, visibility check, image, then timer. isFirstShow true arms the slot's timer
     * unless one is pending or the control config keeps the mark fixed; false empties the handler
     * queue, freezing the mark in place.
     */
    public final void showImageView(int index, boolean isFirstShow) {
        PlayerLog.logError(WATER_MARK_TAG, TAG, "showImageView ", "index=", index, " isLoop=", isFirstShow);

        currentWaterMarkIndex = index;

        // Listeners get the raw index before any layout, even if the view is hidden just after.
        if (waterMarkIndexCallbacks != null && !waterMarkIndexCallbacks.isEmpty()) {
            Iterator waterMarkPositionCallbacks = waterMarkIndexCallbacks.iterator();

            while (waterMarkPositionCallbacks.hasNext()) {
                WaterMarkPositionListener waterMarkPositionCallback = (WaterMarkPositionListener) waterMarkPositionCallbacks.next();
                if (waterMarkPositionCallback != null) {
                    waterMarkPositionCallback.setPosition(index);
                }
            }
        }

        try {
            updateDrawables();
            updateLayout();
            //强制放到顶部展示
            if (index % TIMER_COUNT == 0) {
                // If updateLayout did not set the top rule, for instance because sizes were
                // unknown, the view is hidden and no timer is armed.
                boolean hasAppliedRules = false;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
                int[] rules = layoutParams.getRules();
                if (rules[RelativeLayout.ALIGN_PARENT_TOP] == RelativeLayout.TRUE) {
                    hasAppliedRules = true;
                }
                if (hasAppliedRules == false) {
                    this.setVisibility(View.GONE);
                    return;
                } else {
                    this.setImageDrawable(currentDrawables[index % TIMER_COUNT]);
                }
            } else {
                // Slot 1 needs the top rule cleared; a stale top rule hides the view the same way.
                boolean hasAppliedRules = false;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
                int[] rules = layoutParams.getRules();
                if (rules[RelativeLayout.ALIGN_PARENT_TOP] == RelativeLayout.TRUE) {
                    hasAppliedRules = true;
                }
                if (hasAppliedRules == true) {
                    this.setVisibility(View.GONE);
                    return;
                }
                // 设置图片资源
                setImageForIndex(index);
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource is reported; debug builds then crash, others go on to the timer
            // step.
            ExceptionUtils2.reportException(e);
            if (DebugLog.enabled) {
                throw new RuntimeException(e);
            }
        }
        //循环时定时切换水印位置
        if (isFirstShow) {
            // A control config that keeps the mark fixed skips arming any timer.
            if (videoModel != null && ((PlayerProxyInvoker) videoModel).getControlConfig2() != null && ((PlayerProxyInvoker) videoModel).getControlConfig2().isStickShowWaterMark()) {
                return;
            }
            int delayIndex = index % TIMER_COUNT;
            // At most one pending message per slot; e.g. index 2 arms code 0 with 299500 ms.
            if (!handler.hasMessages(delayIndex)) {
                handler.sendEmptyMessageDelayed(delayIndex, getTimerCount()[delayIndex]);
            }
        } else {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Before a logo mode change: stops the rotation timers and the fades and goes back to slot 0.
     * The fade-out is cancelled first, as its end starts the fade-in.
     */
    public final void resetLogo() {
        handler.removeCallbacksAndMessages(null);
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
        }
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
        }
        setAlpha(1f);
        setTag(0);
    }

    /**
     * Shows the mark at once in the slot of the given logo mode; with isLoop false it stays there.
     */
    public final void updateLogoMode(int mode, boolean isLoop) {
        // Tag first, since updateLayout sizes the mark from the tag's slot.
        setTag(mode);
        showImageView(mode, isLoop);
    }

    /**
     * Removes only the two rotation codes, unlike showImageView with isFirstShow false, which
     * empties the whole queue.
     */
    public final void cancelPendingMessages() {
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    /**
     * Returns the shared static TIMER_DELAYS array, indexed by slot.
     */
    private int[] getTimerCount() {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        int[] delays = TIMER_DELAYS;
        if (DebugLog.enabled) {
            HashMap rates = PlayerRateCache.cache;
        }
        return delays;
    }

    /**
     * Without a tag, or when the target slot has no drawable, this sets the tag and shows
     * directly; it also does so when the current slot's drawable is null. Otherwise a new index
     * sets the tag and starts the fade-out, whose end shows the new image; with no animator only
     * the tag changes, and an equal index does nothing.
     */
    public final void switchToIndex(int index) {
        if (getTag() != null && currentDrawables[index % TIMER_COUNT] != null) {
            if (currentDrawables[(Integer) getTag() % TIMER_COUNT] == null) {
                setTag(index);
                showImageView(index, true);
                return;
            }

            if (index != (Integer) getTag()) {
                setTag(index);
                if (fadeOutAnimator != null) {
                    this.clearAnimation();
                    if (fadeOutAnimator != null) {
                        fadeOutAnimator.start();
                    }
                }
            }
        } else {
            setTag(index);
            showImageView(getTag() == null ? 0 : (Integer) getTag(), true);
        }
    }

    public int getCurrentWaterMarkIndex() {
        return currentWaterMarkIndex;
    }

    /**
     * Walks video model, player info and album info; any null link gives -1.
     */
    private int getCurrentChannelId() {
        if (videoModel == null || ((PlayerProxyInvoker) videoModel).getPlayerInfo() == null || ((PlayerProxyInvoker) videoModel).getPlayerInfo().getAlbumInfo() == null) {
            return -1;
        }

        return ((PlayerProxyInvoker) videoModel).getPlayerInfo().getAlbumInfo().getCid();
    }
}
