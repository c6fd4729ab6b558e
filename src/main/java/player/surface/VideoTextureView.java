/*
 * Provides a TextureView whose SurfaceTexture is handed to registered SurfaceCallbacks, and sizes
 * and places the view inside its parent from a scale type and the video's width-to-height ratio.
 * The inner SurfaceListener keeps the current texture and its size and fans texture events out to
 * the callbacks, and addListener replays that state to callbacks added late. calculateSurfaceSize
 * turns a container size, scale type and ratio into a render size plus negative margins that
 * center any overflow. It applies them through layout params, a scale animation or a top-anchored
 * placement, while onMeasure trims the measured size for the scale types it does not skip. For
 * scale type 3, setMaxWidthHeight pans the view by shifting its margins inside the overflow and
 * saves them, and onVideoSizeChanged reapplies the saved margins after recomputing.
 */
package player.surface;

import app.math.DataChecks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Pair;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.PlayerCoreCallbackImpl;

import com.iqiyi.video.qyplayersdk.R;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;

import player.NumberRatio;
import player.log.PlayerLog;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class VideoTextureView extends TextureView implements PlayerSurface {

    /**
     * Registered as this view's texture listener in the constructor; its texture, size and
     * callback map are the state that addListener, setHoldSurface, setFullScreen and release act
     * on.
     */
    public final SurfaceListener surfaceListener;
    public final String logTag;
    public ViewGroup.MarginLayoutParams targetLayoutParams;
    /**
     * Written only by setVideoSize, and only for a positive pair; read back through
     * getCurrentVideoWidthHeight. Being volatile, a write is visible to reads on other threads.
     */
    public volatile int videoWidth;
    public volatile int videoHeight;
    /**
     * Width-to-height ratio behind every branch of calculateSurfaceSize and the correction in
     * onMeasure; while null, calculateSurfaceSize returns its input and onMeasure keeps the
     * default size.
     */
    public volatile NumberRatio videoRatio;
    /**
     * Container size last passed to calculateSurfaceSize, or the view's own size taken by
     * onVideoSizeChanged when either side is still zero; onMeasure uses it as the default size.
     */
    public int oriWidth;
    public int oriHeight;
    /**
     * Set in the constructor and overwritten by each calculateSurfaceSize call that passes its
     * size checks; onMeasure and setMaxWidthHeight branch on it.
     */
    public int scaleType;
    /**
     * Render size from the last calculation; it can exceed the container, in which case negative
     * margins center the overflow.
     */
    public int renderWidth;
    public int renderHeight;
    /**
     * Set by release and never cleared in this class; once true, onVideoSizeChanged, setVideoSize
     * and calculateSurfaceSize return without touching the layout.
     */
    public boolean released;
    /**
     * Margins last set by setMaxWidthHeight or the setFullScreen*Margin methods; a pair that is
     * zero on both sides counts as nothing saved, and configChanged 1 clears the top and bottom
     * pair.
     */
    public int fullScreenTopMargin;
    public int fullScreenBottomMargin;
    public int fullScreenLeftMargin;
    public int fullScreenRightMargin;

    /**
     * Both start at -1, which fails the > 0 checks, so types 400 and 500 skip their aspect and
     * top-anchor steps until setControlConfig supplies positive values.
     */
    public float topMarginPercentage = -1;
    public float showAspectRatio = -1;

    /**
     * The key only tags log lines. The listener is attached here, before the view can be in a
     * window, so it is in place for the first onSurfaceTextureAvailable.
     */
    public VideoTextureView(Context context, int scaleType, String key) {
        super(context);

        logTag = "{Id:" + key + "} {QYTextureView} ";
        this.scaleType = scaleType;

        surfaceListener = new SurfaceListener();
        setSurfaceTextureListener(surfaceListener);
        setId(R.id.qiyi_sdk_core_textureview);
    }

    @Override
    public NumberRatio getVideoRatio() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getRenderHeight() {
        return renderHeight;
    }

    @Override
    public int getRenderWidth() {
        return renderWidth;
    }

    @Override
    public int getScaleType() {
        return scaleType;
    }

    @Override
    public int getSurfaceHeight() {
        return 0;
    }

    @Override
    public int getSurfaceWidth() {
        return 0;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public final void setControlConfig(QYPlayerControlConfig playerControlConfig) {
        topMarginPercentage = playerControlConfig.getTopMarginPercentage();
        showAspectRatio = playerControlConfig.getShowAspectRatio();
        targetLayoutParams = playerControlConfig.getTargetLayoutParams();
        PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, " updatePlayerCtrlConfig topMarginPercentage = "
                , topMarginPercentage, " showAspectRatio = ", showAspectRatio);
    }

    @Override
    public void setHoldSurface(boolean mIsUseSameSurfaceTexture) {
        surfaceListener.useSameSurfaceTexture = mIsUseSameSurfaceTexture;
    }

    @Override
    public final void setVideoInfo(PlayerCoreCallbackImpl coreCallback) {
    }

    @Override
    public RelativeLayout.LayoutParams createLayoutParams(int width, int height, int type) {
        return null;
    }

    @Override
    public final void addListener(@NonNull SurfaceCallback callback) {
        // Keyed by the callback itself, so adding one twice keeps one entry. A late listener is
        // replayed the current texture state at once, and also onSurfaceChanged if the size has moved
        // since availability.
        surfaceListener.callbacks.put(callback, callback);
        SurfaceProvider provider = null;
        if (surfaceListener.surfaceTexture != null) {
            provider = new SurfaceTextureWrapper(surfaceListener.surfaceTexture);
            callback.onSurfaceCreated(provider, surfaceListener.width, surfaceListener.height);
        }
        if (surfaceListener.sizeChanged) {
            // Reuses the wrapper built above when there is one, so both replayed calls receive the
            // same provider object.
            if (provider == null) {
                provider = new SurfaceTextureWrapper(surfaceListener.surfaceTexture);
            }
            callback.onSurfaceChanged(provider, 0, surfaceListener.width, surfaceListener.height);
        }
    }

    @Override
    public final void removeListener(@NonNull SurfaceCallback callback) {
        surfaceListener.callbacks.remove(callback);
    }

    @Override
    public final void setFullScreen(boolean z) {
        surfaceListener.keepSurfaceOnDestroy = z;
    }

    @Override
    public final void setFixedSize(int width, int height) {
    }

    @Override
    public void setFixedSizeGreater(boolean isFixedSizeGreater) {

    }

    @Override
    public void setVideoWHRatio(float videoWHRatio) {
        this.videoRatio = new NumberRatio(videoWHRatio);
    }

    @Override
    public void setVideoWHRatio(NumberRatio videoKRational) {
        this.videoRatio = videoKRational;
    }

    @Override
    public void setZOrderTop(boolean onTop) {

    }

    @Override
    public void setZOrderMediaOverlay(boolean isOverlay) {

    }

    public void invalidateVideoView() {

    }

    @Override
    public final void onVideoSizeChanged(int width, int height) {
        PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, " videoSizeChanged:videoWidth=", width
                , " videoHeight=", height, " mVideoWHRatio=", videoRatio
                , " mOriWidth=", oriWidth, " mOriHeight=", oriHeight, " mReleased = ", released);

        if (released) {
            return;
        }
        if (oriHeight == 0 || oriWidth == 0) {
            oriHeight = getHeight();
            oriWidth = getWidth();
        }

        calculateSurfaceSize(oriWidth, oriHeight, 0, scaleType, false, -1);
        // Margins saved by setMaxWidthHeight are reapplied after the recalculation, so a panned
        // position is kept.
        if (fullScreenTopMargin != 0 || fullScreenBottomMargin != 0) {
            Pair<Integer, Integer> pair = getFullScrrenSurfaceLayoutParameter();
            setFullScreenTopBottomMargin(pair);
        }

        if (fullScreenLeftMargin != 0 || fullScreenRightMargin != 0) {
            Pair<Integer, Integer> pair = getFullScreenSurfaceLeftRightLayoutParameter();
            setFullScreenLeftRightMargin(pair);
        }
    }

    @Override
    public final void setVideoSize(int videoWidth, int videoHeight) {
        if (released) {
            PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, " videoSizeChangedWithoutUpdateUI mReleased ");
            return;
        }
        if (videoHeight > 0 && videoWidth > 0) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
        }
        videoRatio = new NumberRatio(videoWidth, videoHeight);
        PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag
                , " videoSizeChangedWithoutUpdateUI:videoWidth=", videoWidth, " videoHeight=", videoHeight, " mVideoWHRatio="
                , videoRatio.value, " mOriWidth=", oriWidth, " mOriHeight=", oriHeight);


    }

    @Override
    public final Pair<Integer, Integer> calculateSurfaceSize(final int videoWidth, final int videoHeight
            , final int configChanged, final int cropSize, final boolean orientationChanged, final int confirmedSeekTimeSec) {
        if (released) {
            return new Pair<>(videoWidth, videoHeight);
        }

        if (videoWidth <= 1 || videoHeight <= 1) {
            return new Pair<>(videoWidth, videoHeight);
        }
        oriWidth = videoWidth;
        oriHeight = videoHeight;
        scaleType = cropSize;
        int marginTop = 0;
        int marginLeft = 0;
        int verticalOffsetResult = 0;
        final int timeSec;
        if (videoRatio == null) {
            return new Pair<>(videoWidth, videoHeight);
        }
        // The fit and fill formulas divide by the ratio; type 300 never uses it, so it alone is
        // let through with a near-zero ratio.
        if (DataChecks.nearlyEqual(0f, videoRatio.value) && cropSize != 300) {
            return new Pair<>(videoWidth, videoHeight);
        }
        renderHeight = videoHeight;
        renderWidth = videoWidth;

        final ViewGroup.MarginLayoutParams targetLayoutParamsTemp = targetLayoutParams;
        // Kept as given; the value actually used for panning is the scaled timeSec computed per
        // branch.
        seekPosition = confirmedSeekTimeSec;
        // 容器高宽比
        final NumberRatio layoutRatio = new NumberRatio(videoWidth, videoHeight);
        // Both ratios are width over height; -1 means the container is narrower than the video,
        // and each branch picks which side to grow or shrink from this.
        final int layoutVsVideo = layoutRatio.compareTo(videoRatio);
        // Type 3 fills: the short side is grown to the ratio so the render covers the container,
        // and overflow on either axis is centered by a negative margin. Example: a 1000x1000
        // container at ratio 2.0 compares as -1, so renderWidth = 1000 * 2.0 = 2000 and marginLeft
        // = -(2000 - 1000) / 2 = -500.
        if (cropSize == 3) {
            if (layoutVsVideo == -1) {
                renderWidth = (int) (videoHeight * videoRatio.value);
            } else {
                renderHeight = (int) (videoWidth / videoRatio.value);
            }
            // 视频宽或高超出容器时，用负边距居中
            if (oriWidth < renderWidth) {
                marginLeft = -(renderWidth - oriWidth) / 2;
            }
            if (oriHeight < renderHeight) {
                marginTop = -(renderHeight - oriHeight) / 2;
            }
            verticalOffsetResult = marginTop;
            // A non-negative seek is scaled by renderHeight / 1000; 500 with renderHeight 1000
            // gives 500, which applyVerticalOffset later turns into a pan. A negative seek gives
            // -1, which disables the pan.
            if (confirmedSeekTimeSec >= 0) {
                timeSec = (int) (confirmedSeekTimeSec / 1000.0 * renderHeight);
            } else {
                timeSec = -1;
            }
        } else if (cropSize == 200) {
            if (layoutVsVideo == -1) {
                renderWidth = (int) (videoHeight * videoRatio.value);
            } else {
                renderHeight = (int) (videoWidth / videoRatio.value);
            }
            if (oriHeight < renderHeight) {
                marginTop = -(renderHeight - oriHeight) / 2;
            }
            verticalOffsetResult = marginTop;
            timeSec = -1;
        } else if (cropSize == 300) {
            timeSec = -1;
        } else if (cropSize == 400) {
            if (layoutVsVideo == -1) {
                renderHeight = (int) (videoWidth / videoRatio.value);
            } else {
                renderWidth = (int) (videoHeight * videoRatio.value);
            }
            if (showAspectRatio > 0 && showAspectRatio < videoRatio.value) {
                float scaledHeight = renderWidth / showAspectRatio;
                renderHeight = (int) scaledHeight;
                renderWidth = (int) (scaledHeight * videoRatio.value);
                if (oriWidth < renderWidth) {
                    marginLeft = -(renderWidth - oriWidth) / 2;
                }
                if (oriHeight < renderHeight) {
                    marginTop = -(renderHeight - oriHeight) / 2;
                }
            }
            verticalOffsetResult = marginTop;
            PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, "update showAspectRatio  height=", videoHeight
                    , " width=", videoWidth, " marginLeft= ", marginLeft, " mRenderHeight=", renderHeight
                    , " mRenderWidth=", renderWidth, " showAspectRatio = ", showAspectRatio);
            timeSec = -1;
        } else if (cropSize == 500) {
            if (layoutVsVideo == -1) {
                renderHeight = (int) (videoWidth / videoRatio.value);
            } else {
                renderWidth = (int) (videoHeight * videoRatio.value);
            }
            if (showAspectRatio > 0) {
                float scaledHeight = renderWidth / showAspectRatio;
                renderHeight = (int) scaledHeight;
                renderWidth = (int) (scaledHeight * videoRatio.value);
                if (oriWidth < renderWidth) {
                    marginLeft = -(renderWidth - oriWidth) / 2;
                }
                if (oriHeight < renderHeight) {
                    marginTop = -(renderHeight - oriHeight) / 2;
                }
            }
            verticalOffsetResult = marginTop;
            PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, "update showAspectRatio  height=", videoHeight
                    , " width=", videoWidth, " marginLeft= ", marginLeft, " mRenderHeight=", renderHeight
                    , " mRenderWidth=", renderWidth, " showAspectRatio = ", showAspectRatio);
            timeSec = -1;
        } else if (cropSize == 600 && targetLayoutParamsTemp != null) {
            renderHeight = targetLayoutParamsTemp.height;
            renderWidth = targetLayoutParamsTemp.width;
            timeSec = -1;
        } else if (cropSize == 700) {
            // Type 700 fills like type 3 but caps each side's overflow at the container size times
            // the VideoScaleParameter ratio, checked only when that ratio is positive. Hitting the
            // cap sets that side to container plus twice the cap, derives the other side from the
            // ratio, and caps that side too if needed. Example with a width ratio of 0.1,
            // 1000x1000 at ratio 2.0: fill gives 2000 wide, half-overflow 500 >= 100, so the
            // render becomes 1200x600.
            float maxWCrop = oriWidth * VideoScaleParameter.LIMIT_CROP_WIDTH_RATIO;
            float maxHCrop = oriHeight * VideoScaleParameter.LIMIT_CROP_HEIGHT_RATIO;
            if (layoutVsVideo == -1) {
                renderWidth = (int) (videoHeight * videoRatio.value);
                if (VideoScaleParameter.LIMIT_CROP_WIDTH_RATIO > 0 && (renderWidth - oriWidth) / 2 >= maxWCrop) {
                    renderWidth = (int) (oriWidth + 2 * maxWCrop);
                    renderHeight = (int) (renderWidth / videoRatio.value);
                    if ((renderHeight - oriHeight) / 2 >= maxHCrop) {
                        renderHeight = (int) (oriHeight + 2 * maxHCrop);
                        renderWidth = (int) (renderHeight * videoRatio.value);
                    }
                }
            } else {
                renderHeight = (int) (videoWidth / videoRatio.value);
                if (VideoScaleParameter.LIMIT_CROP_HEIGHT_RATIO > 0 && (renderHeight - oriHeight) / 2 >= maxHCrop) {
                    renderHeight = (int) (oriHeight + 2 * maxHCrop);
                    renderWidth = (int) (renderHeight * videoRatio.value);
                    if ((renderWidth - oriWidth) / 2 >= maxWCrop) {
                        renderWidth = (int) (oriWidth + 2 * maxWCrop);
                        renderHeight = (int) (renderWidth / videoRatio.value);
                    }
                }
            }

            if (oriWidth < renderWidth) {
                marginLeft = -(renderWidth - oriWidth) / 2;
            }


            if (oriHeight < renderHeight) {
                marginTop = -(renderHeight - oriHeight) / 2;
                verticalOffsetResult = marginTop;
            } else {
                // When the render is shorter than the container, marginTop becomes the whole gap,
                // 1000 - 600 = 400 in the example above, and is stored as a positive
                // verticalOffset, while the min below keeps verticalOffsetResult at 0.
                marginTop = oriHeight - renderHeight;
                verticalOffsetResult = marginTop;
            }

            verticalOffsetResult = Math.min(verticalOffsetResult, 0);
            if (confirmedSeekTimeSec >= 0) {
                timeSec = (int) (confirmedSeekTimeSec / 1000.0 * renderHeight);
            } else {
                timeSec = -1;
            }
        } else {
            // Any other type, and type 600 without target params, fits the video inside the
            // container, leaving all margins at 0.
            if (layoutVsVideo == -1) {
                renderHeight = (int) (videoWidth / videoRatio.value);
            } else {
                renderWidth = (int) (videoHeight * videoRatio.value);
            }
            timeSec = -1;
        }
        // These stored offsets are half the overflow. setMaxWidthHeight clamps margins to twice them,
        // i.e. the full overflow.
        horizontalOffset = marginLeft;
        verticalOffset = marginTop;
        this.verticalOffsetResult = verticalOffsetResult;

        // These locals are captured by the animator listener, so its callbacks use this call's
        // values even after a later call changes the fields.
        final int marginTopTemp = marginTop;
        final int offsetTemp = timeSec;
        final ViewGroup.LayoutParams currentLayoutParams = getLayoutParams();
        final int marginLeftTemp = marginLeft;
        final int verticalOffsetResultTemp = verticalOffsetResult;
        final int finalRenderHeight = renderHeight;
        final int finalRenderWidth = renderWidth;
        boolean animated = false;
        // Without layout params, the render size and offsets are still stored, but nothing is
        // applied to the view.
        if (currentLayoutParams != null) {
            final int width = getWidth();
            final int height = getHeight();
            // 只有 configChanged 为 2 时才做缩放动画，为 1 时清掉保存的上下边距

            if (orientationChanged && configChanged == 2) {
                animated = true;
            }

            if (configChanged == 1) {
                fullScreenTopMargin = 0;
                fullScreenBottomMargin = 0;
            }

            // Checked after the config flags, so the saved top and bottom margins are still
            // cleared when a type 600 result has no positive size.
            if (renderHeight <= 0 || renderWidth <= 0) {
                return new Pair<>(finalRenderWidth, finalRenderHeight);
            }

            // For types 400 and 500 with a positive topMarginPercentage, the view is placed so its
            // center sits at that fraction of the container height, and this path returns without
            // animating. Example: height 1000, percentage 0.3, renderHeight 400 gives topMargin
            // 300 - 200 = 100; a negative result instead falls back to SurfaceLayouts with all
            // margins 0 plus the seek step.
            if (cropSize == 500 || cropSize == 400) {
                if (topMarginPercentage > 0) {
                    setScaleX(1f);
                    setScaleY(1f);
                    int topMargin = (int) (oriHeight * topMarginPercentage) - renderHeight / 2;
                    if (topMargin < 0) {
                        SurfaceLayouts.applyLayoutParams(this, currentLayoutParams, finalRenderWidth
                                , finalRenderHeight, 0, 0, 0);
                        applyVerticalOffset(marginTopTemp, offsetTemp);
                    } else {
                        int marginBottom = 0;
                        // Only RelativeLayout and FrameLayout params get margins and alignment;
                        // params of any other type still receive the new width and height.
                        if (currentLayoutParams instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentLayoutParams;
                            layoutParams.setMargins(marginLeft, topMargin, marginLeft, marginBottom);
                            // A rule value of 0 removes CENTER_IN_PARENT, so the top alignment
                            // added next decides the position.
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        } else if (currentLayoutParams instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) currentLayoutParams;
                            layoutParams.setMargins(marginLeft, topMargin, marginLeft, marginBottom);
                            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        }
                        currentLayoutParams.width = renderWidth;
                        currentLayoutParams.height = renderHeight;
                        setLayoutParams(currentLayoutParams);
                        PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, "setSurfaceLayoutParams: height="
                                , renderHeight, " width=", renderWidth, " marginLeft=", marginLeft
                                , " margintTop=", topMargin, " topMarginPercentage = ", topMarginPercentage);
                    }
                    PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, "setVideoViewScale: height="
                            , videoHeight, " width=", videoWidth, " mRenderWidth=", renderWidth, " mRenderHeight="
                            , renderHeight, " mScaleType=", this.scaleType, " mVideoWHRatio=", videoRatio.value
                            , " topmargin=", marginTopTemp, " leftMargin=", marginLeftTemp);
                    return new Pair<>(finalRenderWidth, finalRenderHeight);
                }
            }

            // The animated path only scales the view, to render size over current size, and leaves
            // its layout params untouched; the seek pan is applied when the set ends or is
            // cancelled. Example: a 1000-wide view rendering 2000 wide animates scaleX from its
            // current value to 2.0.
            if (animated) {

                // A set from an earlier call is cancelled, so two sets never drive the scale at
                // once; its own listener still applies that call's offset.
                if (animatorSet != null) {
                    animatorSet.cancel();
                }

                final float scaleXRatio = (float) renderWidth / width;
                final float scaleYRatio = (float) renderHeight / height;

                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), scaleXRatio);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), scaleYRatio);

                animatorSet = new AnimatorSet();
                animatorSet.play(scaleXAnimator).with(scaleYAnimator);
                animatorSet.setInterpolator(new OvershootInterpolator());
                final int offsetTemp1 = offsetTemp;
                final int marginTopTemp1 = marginTopTemp;
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        applyVerticalOffset(marginTopTemp1, offsetTemp1);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        applyVerticalOffset(marginTopTemp1, offsetTemp1);
                    }
                });
                animatorSet.setDuration(500).start();
            } else {
                // Any scale left by an earlier animation is reset, because on this path the size
                // is carried by the layout params.
                setScaleX(1F);
                setScaleY(1F);
                SurfaceLayouts.applyLayoutParams(this, currentLayoutParams, finalRenderWidth, finalRenderHeight
                        , marginLeftTemp, marginTopTemp, verticalOffsetResultTemp);
                applyVerticalOffset(marginTopTemp, offsetTemp);
            }
            PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, "setVideoViewScale: height="
                    , videoHeight, " width=", videoWidth, " mRenderWidth=", renderWidth, " mRenderHeight="
                    , renderHeight, " mScaleType=", this.scaleType, " mVideoWHRatio=", videoRatio.value
                    , " topmargin=", marginTopTemp, " leftMargin=", marginLeftTemp);
        }
        return new Pair<>(finalRenderWidth, finalRenderHeight);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.getDefaultSize(oriWidth, widthMeasureSpec);
        int height = View.getDefaultSize(oriHeight, heightMeasureSpec);
        int type = scaleType;
        // 这些缩放类型自己处理布局，其余按视频宽高比修正测量尺寸
        if (type != 300 && type != 3 && type != 500 && type != 600 && type != 700 && videoRatio != null
                && !DataChecks.nearlyEqual(0f, videoRatio.value) && oriWidth > 0 && oriHeight > 0) {
            if ((double) width / height < videoRatio.value) {
                height = (int) (width / videoRatio.value);
            } else {
                width = (int) (height * videoRatio.value);
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Adapts a possibly null SurfaceTexture to SurfaceProvider; a fresh wrapper is built for each
     * callback event.
     */
    public static final class SurfaceTextureWrapper implements SurfaceProvider {

        @Nullable
        public final SurfaceTexture surfaceTexture;

        public SurfaceTextureWrapper(@Nullable SurfaceTexture surfaceTexture) {
            this.surfaceTexture = surfaceTexture;
        }

        @Nullable
        @Override
        public Surface getSurface() {
            return new Surface(this.surfaceTexture);
        }
    }

    /**
     * Handles the view's texture events. Callbacks is a ConcurrentHashMap keyed and valued by the
     * same SurfaceCallback, so adding or removing one during a notification loop does not throw.
     */
    public final class SurfaceListener implements TextureView.SurfaceTextureListener {
        /**
         * Texture handed to callbacks; while reuse is on it outlives a destroy, otherwise a
         * destroy nulls it.
         */
        public SurfaceTexture surfaceTexture;
        public boolean useSameSurfaceTexture = true;
        public int width;
        public int height;
        /**
         * True once a size change follows availability; it makes addListener replay
         * onSurfaceChanged, and it is cleared by availability and by a destroy while reuse is off.
         */
        public boolean sizeChanged;
        public final ConcurrentHashMap callbacks = new ConcurrentHashMap();
        /**
         * Returned from onSurfaceTextureDestroyed while reuse is off; setFullScreen sets it and
         * release forces it true.
         */
        public boolean keepSurfaceOnDestroy = true;

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            this.sizeChanged = false;
            this.width = width;
            this.height = height;

            PlayerLog.logError("PLAY_SDK_SURFACE", logTag, "onSurfaceTextureAvailable: mIsUseSameSurfaceTexture=", this.useSameSurfaceTexture);
            // When reuse is on and a texture survived the last destroy, it is reattached and
            // callbacks get onSurfaceChanged. Otherwise the new texture is stored and callbacks get
            // onSurfaceCreated, the same call addListener replays.
            if (this.surfaceTexture != null && this.useSameSurfaceTexture) {
                //之前surfaceTexture持有着，需要set到textureview上，不能用传过来的surface
                VideoTextureView.this.setSurfaceTexture(surfaceTexture);
                // Callbacks get the size of this new availability, not the size from before the
                // destroy.
                SurfaceTextureWrapper provider = new SurfaceTextureWrapper(surfaceTexture);
                Iterator iterator = this.callbacks.keySet().iterator();
                while (iterator.hasNext()) {
                    ((SurfaceCallback) iterator.next()).onSurfaceChanged(provider, 0, width, height);
                }
            } else {
                this.surfaceTexture = surface;
                SurfaceTextureWrapper provider = new SurfaceTextureWrapper(surface);
                Iterator iterator = this.callbacks.keySet().iterator();
                while (iterator.hasNext()) {
                    ((SurfaceCallback) iterator.next()).onSurfaceCreated(provider, width, height);
                }
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            PlayerLog.logError("PLAY_SDK_SURFACE", logTag, "onSurfaceTextureDestroyed: mIsUseSameSurfaceTexture=", this.useSameSurfaceTexture);
            if (useSameSurfaceTexture) {
                //复用surfaceTexture时，已持有的不交给系统释放
                return this.surfaceTexture == null;
            } else {
                sizeChanged = false;
                width = height = 0;
                Iterator iterator = this.callbacks.keySet().iterator();
                while (iterator.hasNext()) {
                    ((SurfaceCallback) iterator.next()).onSurfaceDestroyed();
                }
                this.surfaceTexture = null;
                return this.keepSurfaceOnDestroy;
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            this.width = width;
            this.height = height;
            this.sizeChanged = true;
            SurfaceTextureWrapper provider = new SurfaceTextureWrapper(this.surfaceTexture);
            PlayerLog.logError("PLAY_SDK_SURFACE", logTag, "onSurfaceTextureSizeChanged: height=", height, "width=", this.width);
            Iterator iterator = this.callbacks.keySet().iterator();
            while (iterator.hasNext()) {
                ((SurfaceCallback) iterator.next()).onSurfaceChanged(provider, 0, width, height);
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    }

    /**
     * Turns the scaled seek from calculateSurfaceSize into a vertical pan, and does nothing for a
     * negative value. At 30 or more it passes top plus (time - 30), below that just top; the
     * horizontal delta is 0. Example: top -500, time 500 gives setMaxWidthHeight(0, -500 + 470),
     * i.e. (0, -30).
     */
    public final void applyVerticalOffset(int top, int time) {
        final Integer left = 0;
        if (time >= 0) {
            int seekBarHeight = 30;
            if (time >= seekBarHeight) {
                final Integer marginTop = top + (time - seekBarHeight);
                setMaxWidthHeight(left, marginTop);
            } else {
                final Integer top_bak = top;
                setMaxWidthHeight(left, top_bak);
            }
        }
    }

    @Override
    public void setMaxWidthHeight(Integer width, Integer height) {
        if (scaleType == 3) {
            setScaleX(1F);
            setScaleY(1F);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            // The centering rules are removed, so the explicit margins decide the position.
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            int top = lp.topMargin + height;
            if(top > 0){
                top = 0;
            }else if(top < verticalOffset * 2 ){
                top = verticalOffset * 2;
            }


            lp.topMargin = top;
            // Saved so onVideoSizeChanged and the full-screen getters can restore the pan later.
            fullScreenTopMargin = top;

            int bottom = lp.bottomMargin - height;
            if(bottom > 0){
                bottom = 0;
            }else if(bottom < verticalOffset * 2 ){
                bottom = verticalOffset * 2;
            }
            lp.bottomMargin = bottom;

            fullScreenBottomMargin = bottom;


            int left = lp.leftMargin + width;
            if(left > 0){
                left = 0;
            }else if(left < horizontalOffset * 2 ){
                left = horizontalOffset * 2;
            }
            lp.leftMargin = left;
            fullScreenLeftMargin = left;

            int right = lp.rightMargin - width;
            if(right > 0){
                right = 0;
            }else if(right < horizontalOffset * 2 ){
                right = horizontalOffset * 2;
            }
            lp.rightMargin = right;
            fullScreenRightMargin = right;
            PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, " setVideoViewOffset ", " topMargin = ", lp.topMargin
                    , " bottomMargin = ", lp.bottomMargin,"leftMargin = ", lp.leftMargin
                    , "rightMargin = ", lp.rightMargin);

            setLayoutParams(lp);
        }

    }

    @Override
    public Pair<Integer, Integer> getFullScrrenSurfaceLayoutParameter() {
        Integer lastMarginTop = fullScreenTopMargin;
        Integer lastMarginBottom = fullScreenBottomMargin;
        PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, " getFullScrrenSurfaceLayoutParameter lastMarginTop = "
                , lastMarginTop, " lastMarginBottom = ", lastMarginBottom);

        // Null means nothing is saved. onVideoSizeChanged checks the fields before calling, so it never
        // receives this null.
        if (this.fullScreenTopMargin == 0 && this.fullScreenBottomMargin == 0) {
            return null;
        }
        return new Pair<Integer, Integer>(this.fullScreenTopMargin, this.fullScreenBottomMargin);
    }

    @Override
    public void setFullScreenTopBottomMargin(Pair<Integer, Integer> pair) {
        PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, " setSurfaceLayoutParam ");

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            setScaleX(1f);
            setScaleY(1f);

            fullScreenTopMargin = pair.first;
            fullScreenBottomMargin = pair.second;
            RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) layoutParams;
            int currentTopMargin = relativeLayout.topMargin;
            int currentBottomMargin = relativeLayout.bottomMargin;
            if (currentTopMargin != fullScreenTopMargin || currentBottomMargin != fullScreenBottomMargin) {
                relativeLayout.topMargin = fullScreenTopMargin;
                relativeLayout.bottomMargin = fullScreenBottomMargin;
                relativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                setLayoutParams(relativeLayout);
            }
        }
    }

    public int horizontalOffset;
    public int verticalOffset;
    /**
     * Like verticalOffset but never positive; for type 700 verticalOffset can hold a positive gap,
     * which this keeps at 0.
     */
    public int verticalOffsetResult;
    public int seekPosition;
    /**
     * The last scale animation, kept so the next animated calculation can cancel it.
     */
    public AnimatorSet animatorSet;

    @Override
    public Pair<Integer, Integer> getCurrentVideoWidthHeight() {
        return new Pair<Integer, Integer>(this.videoWidth, this.videoHeight);
    }

    @Override
    public void setRenderSize(int renderWidth, int renderHeight) {

    }

    public void setTargetLayoutParams(ViewGroup.MarginLayoutParams targetParams) {

    }

    @Override
    public Pair<Integer, Integer> getFullScreenSurfaceLeftRightLayoutParameter() {
        Integer lastMarginLeft = fullScreenLeftMargin;
        Integer lastMarginRight = fullScreenRightMargin;
        PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, " getFullScreenSurfaceLeftRightLayoutParameter lastMarginLeft = "
                , lastMarginLeft, " lastMarginRight = ", lastMarginRight);

        if (this.fullScreenLeftMargin == 0 && this.fullScreenRightMargin == 0) {
            return null;
        }
        return new Pair<Integer, Integer>(this.fullScreenLeftMargin, this.fullScreenRightMargin);
    }

    @Override
    public void setFullScreenLeftRightMargin(Pair<Integer, Integer> pair) {
        PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, " setFullScreenLeftRightMargin leftMargin is", pair.first, "rightMargin is ", pair.second);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {

            fullScreenLeftMargin = pair.first;
            fullScreenRightMargin = pair.second;
            RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) layoutParams;
            int currentLeftMargin = relativeLayout.leftMargin;
            int currentRightMargin = relativeLayout.rightMargin;
            if (currentLeftMargin != fullScreenLeftMargin || currentRightMargin != fullScreenRightMargin) {
                relativeLayout.leftMargin = fullScreenLeftMargin;
                relativeLayout.rightMargin = fullScreenRightMargin;
                relativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                relativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                setLayoutParams(relativeLayout);
            }
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void release() {
        surfaceListener.useSameSurfaceTexture = false;
        surfaceListener.keepSurfaceOnDestroy = true;
        this.released = true;
    }

    public void setNoNeedSetVideoSize(boolean noNeedSetVideoSize) {

    }
}
