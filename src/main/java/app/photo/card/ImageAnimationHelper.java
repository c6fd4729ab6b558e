/*
 * Animates an image between its thumbnail rectangle and the full-screen browser in both
 * directions. Callers fill imageLocations, imageSizes and optionally imageConfigs; initViewState
 * then derives a start scale, pivot and clip rectangle for a page view and stores them in the
 * ImageViewState held as that view's tag. startEnterAnimation interpolates from this state to full
 * size over 300 ms, and startExitAnimation interpolates back, or fades the page out when no
 * thumbnail is known. Progress and closing go through listener, whose target must be an
 * ImageBrowserPageAdapter whose BrowserBridge leads to the ImageBrowserLayout.
 */
package app.photo.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.iqiyi.sns.photo.browser.graphic.ClipTileImageView;
import com.iqiyi.evvolio.publish.view.cliptile.ZoomableImageView;
import com.iqiyi.sns.photo.browser.model.ImageDisplayConfig;
import com.iqiyi.sns.photo.browser.model.ImageViewLocation;
import com.iqiyi.sns.photo.browser.ui.ImageBrowserLayout;
import com.velreren.qyui.screen.ScreenHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.diagnostics.FoldDeviceChecker;
import debug.DebugLog;
import org.velreren.context.QyContext;
import window.size.WindowSizeUtils;

/**
 * 缩图列表到放大浏览之间的切换动画控制类
 */
public final class ImageAnimationHelper {
    /**
     * Read only when the fitted image is taller than its view, to look up the status bar height.
     */
    public WeakReference<Context> contextRef;
    public float dragOffsetX;
    public float dragOffsetY;
    /**
     * Height-to-width limit used by initViewState: a portrait image whose height/width exceeds it
     * is fitted to the view width instead of the view height.
     */
    public float maxRatio;
    /**
     * When true, no enter animation runs, and the exit uses the plain alpha fade instead of the
     * thumbnail transition.
     */
    public boolean skipAnimation;
    /**
     * True from the start of an enter or thumbnail exit animation until its end listener clears
     * it; the fade-out path does not set it.
     */
    public boolean animating;
    /**
     * Set when an enter animation starts; while it is true, startEnterAnimation does not animate
     * again.
     */
    public boolean animationRunning;
    /**
     * The only page index for which startEnterAnimation animates; startExitAnimation overwrites it
     * with the layout's imageIndex.
     */
    public int currentIndex;
    public View contentView;
    /**
     * Receives progress and close events; its target is cast to ImageBrowserPageAdapter throughout
     * this class.
     */
    public ImageBrowserResultCallback listener;
    /**
     * If set when the enter animation ends, its owner's big image is fetched at that point.
     */
    public ThumbPageRetry pendingCommit;
    /**
     * Optional ImageDisplayConfig per position; an entry found for a position is used and then
     * adjusted in place by initViewState.
     */
    public ArrayList imageConfigs;
    public ArrayList imageLocations;
    /**
     * ImageSize per page index; startExitAnimation reads the entry for the current index, and
     * setImageSize updates entries in place.
     */
    public ArrayList imageSizes;

    /**
     * view状态
     */
    public static final class ImageViewState {
        /**
         * Set by setImageSize when the size for this view's position is updated.
         */
        public boolean dirty = false;
        /**
         * Crop description: pivotX and pivotY hold the fraction of the fitted image's width and
         * height that is visible in the thumbnail, and translateX and translateY hold the offset
         * of that window as a fraction.
         */
        public ImageDisplayConfig displayConfig;
        public ImageViewLocation location;
        public int position;
        /**
         * Image size after fitting into the view, computed by initViewState.
         */
        public ImageSize size;
        // 背景透明度
        public int alpha = 255;
        // tile缩放比例
        public float scale;
        // 退场动画开始时的缩放比例
        public float startScale = 1.0f;
        // Floor of the drag-to-close shrink; 0 means unset (the pager then uses 0.4).
        public float minScale;
        // tile裁剪区域
        public Rect clipRect;
    }

    /**
     * Mutable width and height pair; the constructor takes width first, although the fields are
     * declared height first.
     */
    public static final class ImageSize {
        public int height;
        public int width;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Lets callers skip setScale when a scale came out infinite or NaN, for example after dividing
     * by a zero width; a null argument throws NullPointerException on unboxing.
     */
    public static boolean isFiniteFloat(Float value) {
        return !Float.isInfinite(value.floatValue()) && !Float.isNaN(value.floatValue());
    }

    /**
     * Fills the ImageViewState tag of the view from the thumbnail location for its position and
     * the image's actual size. It returns without changes when there are no locations, the tag is
     * not an ImageViewState, or no location matches. When useFixedOrigin is true, the horizontal
     * origin is the thumbnail's left edge relative to the view instead of the computed originX.
     */
    public final void initViewState(View view, ClipTileImageView imageView, int actualWidth, int actualHeight, boolean useFixedOrigin) {
        if (this.imageLocations == null || this.imageLocations.isEmpty()) {
            return;
        }
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        if (view.getTag() instanceof ImageViewState) {
            ImageViewState state = (ImageViewState) view.getTag();
            ImageViewLocation location = findLocation(state.position);
            if (location == null) {
                return;
            }
            state.location = location;
            int index = state.position;
            ImageDisplayConfig centerScaleRange;
            if (this.imageConfigs != null && this.imageConfigs.size() > index) {
                centerScaleRange = (ImageDisplayConfig) this.imageConfigs.get(index);
            } else {
                // Without a configured entry, a first crop guess comes from the actual image
                // ratio: a 2000x1000 image in a 100x100 thumbnail gives pivotX =
                // (100*1000/2000)/100 = 0.5. The fitted-size block below replaces this guess
                // whenever all four sides are positive.
                centerScaleRange = new ImageDisplayConfig(1f, 1.0f);
                float imageRatio = (float) actualWidth / actualHeight;
                float locationRatio = (float) location.width / location.height;
                if (imageRatio > locationRatio) {
                    centerScaleRange.pivotX = (((float) location.width * actualHeight) / actualWidth) / (float) location.height;
                } else {
                    centerScaleRange.pivotY = (((float) location.height * actualWidth) / actualHeight) / (float) location.width;
                }
            }
            state.displayConfig = centerScaleRange;
            // Fits the image into the view, starting from the full view size. An image wider than
            // the view fits the view width, unless its ratio exceeds 1000, in which case it fits
            // the height. A portrait image fits the width only when height/width exceeds maxRatio,
            // and otherwise fits the height. Example: a 1080x1920 view (ratio 0.5625) and a
            // 1000x500 image (ratio 2) give height 500*1080/1000 = 540, so the fit is 1080x540;
            // integer division truncates.
            ImageSize point = new ImageSize(viewWidth, viewHeight);
            float ratio = (float) actualWidth / actualHeight;
            float screenRatio = (float) viewWidth / viewHeight;
            if (ratio > screenRatio) {
                if (ratio > 1000.0f) {
                    point.width = (viewHeight * actualWidth) / actualHeight;
                } else {
                    point.height = (actualHeight * viewWidth) / actualWidth;
                }
            } else if (((float) actualHeight) / actualWidth > this.maxRatio) {
                point.height = (actualHeight * viewWidth) / actualWidth;
            } else {
                point.width = (actualWidth * viewHeight) / actualHeight;
            }
            state.size = point;
            int locWidth = location.width;
            int locHeight = location.height;
            int realWidth = point.width;
            int realHeight = point.height;
            // Recomputes the crop from the fitted size, and the positive-size check keeps the
            // ratios from dividing by zero. In the example with a 100x100 thumbnail, realRatio 2 >
            // 1 gives pivotX = (100*540/1080)/100 = 0.5, translateX = 0.25, pivotY = 1 and
            // translateY = 0.
            if (realHeight > 0 && realWidth > 0 && locHeight > 0 && locWidth > 0) {
                float realRatio = (float) realWidth / realHeight;
                float locRatio = (float) locWidth / locHeight;
                if (realRatio > locRatio) {
                    centerScaleRange.pivotX = ((((float) locWidth * realHeight) / realWidth) / locHeight);
                    centerScaleRange.pivotY = 1.0f;
                    centerScaleRange.translateX = (1.0f - centerScaleRange.pivotX) / 2.0f;
                    centerScaleRange.translateY = 0.0f;
                } else {
                    centerScaleRange.pivotX = 1.0f;
                    centerScaleRange.pivotY = ((((float) locHeight * realWidth) / realHeight) / locWidth);
                    centerScaleRange.translateX = 0.0f;
                    centerScaleRange.translateY = (1.0f - centerScaleRange.pivotY) / 2.0f;
                }
            }
            int[] arr = new int[2];
            view.getLocationOnScreen(arr);
            int x = arr[0];
            // Maps the visible crop width onto the thumbnail width: 100 / 1080 / 0.5 ≈ 0.185 in
            // the example.
            float scale = (float) location.width / realWidth / centerScaleRange.pivotX;
            // Screen x where the scaled view's left edge must sit so that the crop window lands on
            // the thumbnail: the thumbnail left minus the scaled crop offset and the scaled side
            // margin. With left 40, the example gives 40 − 1080*0.25*0.185 ≈ −9.95, truncated to
            // −9.
            int originX = (int) (location.left - realWidth * centerScaleRange.translateX * scale - (viewWidth - realWidth) / 2f * scale);
            Context appContext = QyContext.getAppContext();
            int contentHeight;
            // Foldable devices measure against the window height and others against the content
            // height; the gap to the image view's height is subtracted from the thumbnail top
            // below.
            if (FoldDeviceChecker.isFoldableDevice(appContext)) {
                contentHeight = WindowSizeUtils.getWindowHeight(appContext);
            } else {
                contentHeight = ScreenHelper.getContentHeight(appContext);
            }
            int offsetY = contentHeight - imageView.getHeight();
            int y = (int) (location.top - offsetY - ((viewHeight - realHeight) / 2f * scale) - ((realHeight * centerScaleRange.translateY) * scale));
            // A fitted image taller than the view is aligned by its top edge instead: y becomes
            // the thumbnail top minus the status bar height, or minus 0 when that dimension is not
            // found.
            if (realHeight > viewHeight) {
                Context context = this.contextRef.get();
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = 0;
                if (resourceId > 0) {
                    statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                }
                y = location.top - statusBarHeight;
            }
            // 避免 1 - scale 为 0
            if (scale == 1.0f) {
                scale = 0.999f;
            }
            // x is the view's own screen position, so the fixed origin is the thumbnail left
            // relative to the view.
            int pivotX = useFixedOrigin ? location.left - x : originX;
            float diff = 1 - scale;
            // Scaling by s about pivot P moves the view's origin to P(1 − s), so P = target/(1 −
            // s) places the left and top edges on the computed target; with s 0.185 and target −9,
            // pivotX ≈ −11.04.
            imageView.setPivotX(pivotX / diff);
            imageView.setPivotY(y / diff);
            // Starting scale of the enter animation and final scale of the exit animation.
            state.scale = scale;
            // Clip rectangle of the crop window inside the fitted image, which is centered in the
            // view. Example: left 0 + 1080*0.25 = 270, top (1920−540)/2 = 690, right 270 +
            // 1080*0.5 = 810, bottom 690 + 540 = 1230.
            int left = (int) (((viewWidth - realWidth) / 2f) + realWidth * centerScaleRange.translateX);
            int top = (int) (((viewHeight - realHeight) / 2f) + realHeight * centerScaleRange.translateY);
            // Matches the top-aligned y chosen for tall images above.
            if (realHeight > viewHeight) {
                top = 0;
            }
            int right = (int) (left + (point.width * centerScaleRange.pivotX));
            int bottom = (int) (top + (point.height * centerScaleRange.pivotY));
            state.clipRect = new Rect(left, top, right, bottom);
        }
    }

    /**
     * Returns true only when it starts the 300 ms enter transition. That requires that no enter
     * has run yet, imageIndex is the current index, the image is loaded, animation is not skipped,
     * and a thumbnail with nonzero width exists for the index. In every other case it returns
     * false, after dismissing through the bridge when imageIndex is the current index.
     */
    public final boolean startEnterAnimation(final View itemView, final ClipTileImageView tileImageView, final int imageIndex, boolean isLoaded) {
        final ImageBrowserResultCallback animationListener = listener;
        // Set on every call, so a page that does not animate shows an opaque black background.
        itemView.setBackgroundColor(Color.BLACK);
        if (!animationRunning && currentIndex == imageIndex && isLoaded && !skipAnimation) {
            ImageViewLocation location = findLocation(currentIndex);
            if (location != null && location.width != 0) {
                final ImageViewState viewState = (ImageViewState) itemView.getTag();
                // The background starts transparent, and each frame raises it to 255 × progress;
                // the tag is expected to have been prepared by initViewState.
                itemView.getBackground().setAlpha(0);
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                valueAnimator.setDuration(300L);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        if (itemView.getBackground() != null) {
                            float progress = (float) valueAnimator.getAnimatedValue();
                            float startScale = viewState.scale;
                            float endScale = 1.0f - startScale;
                            // Linear from viewState.scale to 1: with start 0.185, progress 0.5
                            // gives 0.185 + 0.815*0.5 ≈ 0.59.
                            float newScale = (endScale * progress) + startScale;
                            if (isFiniteFloat(Float.valueOf(newScale))) {
                                tileImageView.setScaleX(newScale);
                                tileImageView.setScaleY(newScale);
                            }
                            if (viewState.clipRect != null) {
                                int width = tileImageView.getWidth();
                                int height = tileImageView.getHeight();

                                Rect clipRect = viewState.clipRect;
                                float reverseProgress = 1.0f - progress;
                                // The clip grows from clipRect at progress 0 to the whole view at
                                // 1. With the rectangle 270,690,810,1230 on a 1080x1920 view,
                                // progress 0.5 gives 135,345,945,1575.
                                int left = (int) (clipRect.left * reverseProgress);
                                int top = (int) (clipRect.top * reverseProgress);
                                int right = (int) (clipRect.right + ((width - clipRect.right) * progress));
                                int bottom = (int) (clipRect.bottom + ((height - clipRect.bottom) * progress));

                                Rect newRect = new Rect(left, top, right, bottom);
                                tileImageView.setRect(newRect);
                                tileImageView.invalidate();
                            }
                            itemView.getBackground().setAlpha((int) (255.0f * progress));
                            // listener is re-read on every frame, and onProgress drives the
                            // overlay alpha through the bridge.
                            ImageBrowserResultCallback currentListener = listener;
                            if (currentListener != null) {
                                currentListener.onProgress(progress);
                            }
                        }
                    }
                });
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                        DebugLog.debug("ImageAnimationHelper", "onAnimationCancel");
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // animating is cleared first; dismiss then refreshes the index text
                        // through the layout.
                        animating = false;
                        ImageBrowserResultCallback currentListener = listener;
                        if (currentListener != null) {
                            BrowserBridge bridge = ((ImageBrowserPageAdapter) currentListener.target).progress;
                            if (bridge != null) {
                                bridge.dismiss();
                            }
                        }
                        // A commit left pending during the animation is carried out now, by
                        // fetching the owner's big image with its stored URL, position, views and
                        // listener.
                        ThumbPageRetry commitRunnable = pendingCommit;
                        if (commitRunnable != null) {
                            ThumbPageCallback thumbPageCallback = commitRunnable.owner;
                            thumbPageCallback.adapter.fetchBigImage(thumbPageCallback.primaryUrl, thumbPageCallback.position, thumbPageCallback.imageView, thumbPageCallback.container, true, thumbPageCallback.listener);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        DebugLog.debug("ImageAnimationHelper", "onAnimationRepeat");
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        DebugLog.debug("ImageAnimationHelper", "onAnimationStart");
                    }
                });
                valueAnimator.start();
                animating = true;
                animationRunning = true;
                return true;
            } else if (animationListener != null && ((ImageBrowserPageAdapter) animationListener.target).progress != null) {
                ((ImageBrowserPageAdapter) animationListener.target).progress.dismiss();
                return false;
            } else {
                return false;
            }

        } else {
            if (currentIndex == imageIndex && animationListener != null && ((ImageBrowserPageAdapter) animationListener.target).progress != null) {
                ((ImageBrowserPageAdapter) animationListener.target).progress.dismiss();
            }
            return false;
        }
    }

    /**
     * 大图退出时，按缩图位置执行退场动画
     */
    public final void startExitAnimation(View v) {
        // imageSizes must be non-null here, because its size is read whenever the index is not
        // negative.
        ArrayList localRect = imageSizes;
        ImageBrowserResultCallback animationListener = listener;
        // Only a ClipTileImageView can run the transition; any other view closes at once.
        if (v instanceof ClipTileImageView) {
            final ClipTileImageView tileImageView = (ClipTileImageView) v;
            // The parent is the page view that carries the ImageViewState tag and the fading
            // background.
            final View itemView = (View) tileImageView.getParent();
            if (animationListener != null) {
                BrowserBridge browserBridge = ((ImageBrowserPageAdapter) animationListener.target).progress;
                // The index is resynced from the layout, and falls back to 0 when there is no
                // bridge.
                currentIndex = browserBridge == null ? 0 : ((ImageBrowserLayout) browserBridge.target).imageIndex;
            }
            // Indexes outside imageSizes close without animation, as does a size with a zero or
            // negative side below.
            if (currentIndex < 0) {
                if (animationListener != null) {
                    animationListener.onClose();
                    return;
                }
            } else if (currentIndex >= localRect.size()) {
                if (animationListener != null) {
                    animationListener.onClose();
                    return;
                }
            } else {
                final ImageSize imageSize = (ImageSize) localRect.get(currentIndex);
                if (imageSize.height > 0 && imageSize.width > 0) {
                    final ImageViewLocation location = findLocation(currentIndex);

                    // Skipped animation or an unknown thumbnail leads to the plain fade in the
                    // else branch.
                    if (!skipAnimation && (location != null) && (location.width != 0)) {
                        final ImageViewState viewState = (ImageViewState) itemView.getTag();
                        // All four parts come from initViewState; without them the browser closes
                        // directly.
                        if (viewState != null && viewState.displayConfig != null && viewState.size != null && viewState.location != null) {
                            PointF center = new PointF(0.0f, 0.0f);
                            // Integer division makes this true only when height is at least four
                            // times width: 4000x1000 gives 4, but 3999x1000 gives 3. Such images
                            // get setCenterImage(false).
                            boolean flag = imageSize.height / imageSize.width > 3;
                            float minScale = tileImageView.getDefaultMinScale();
                            tileImageView.setCenterImage(!flag);
                            ZoomableImageView.AnimationBuilder builder;
                            // The zoom-out builder is made only once the tile view is ready;
                            // otherwise the browser closes without animation.
                            if (!tileImageView.ready) {
                                builder = null;
                            } else {
                                builder = tileImageView.new AnimationBuilder(minScale, center);
                            }
                            if (builder != null) {
                                // A fitted image shorter than its thumbnail gets a 1 ms zoom-out;
                                // others get 300 ms, matching the scale animator.
                                builder.duration = viewState.size.height < viewState.location.height ? 1 : 300;
                                builder.start();
                                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                                valueAnimator.setDuration(300L);
                                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public final void onAnimationUpdate(ValueAnimator animation) {
                                        if (itemView.getBackground() != null) {
                                            float progress = (float) animation.getAnimatedValue();
                                            float startScale = viewState.startScale;
                                            // Linear from startScale down to viewState.scale,
                                            // mirroring the enter animation: start 1, end 0.185
                                            // and progress 0.5 give ≈ 0.59.
                                            float newScale = startScale - (startScale - viewState.scale) * progress;
                                            if (isFiniteFloat(newScale)) {
                                                tileImageView.setScaleX(newScale);
                                                tileImageView.setScaleY(newScale);
                                            }

                                            if (viewState.clipRect != null && tileImageView != null) {
                                                float reverseProgress = 1.0f - progress;
                                                // The clip runs in reverse compared with entering:
                                                // the full view at progress 0, clipRect at 1.
                                                tileImageView.setRect(new Rect(
                                                        (int) (viewState.clipRect.left * progress),
                                                        (int) (viewState.clipRect.top * progress),
                                                        (int) (viewState.clipRect.right + (tileImageView.getWidth() - viewState.clipRect.right) * reverseProgress),
                                                        (int) (viewState.clipRect.bottom + (tileImageView.getHeight() - viewState.clipRect.bottom) * reverseProgress)
                                                ));
                                                tileImageView.invalidate();
                                            }

                                            Drawable background = itemView.getBackground();
                                            float remaining = 1.0f - progress;
                                            // The background fades from viewState.alpha to 0, and
                                            // the listener receives the remaining fraction so the
                                            // overlay controls fade along with it.
                                            background.setAlpha((int) (viewState.alpha * remaining));
                                            ImageBrowserResultCallback currentListener = listener;
                                            if (currentListener != null) {
                                                currentListener.onProgress(remaining);
                                            }
                                        }

                                    }
                                });
                                valueAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public final void onAnimationStart(Animator animation) {
                                        ImageBrowserResultCallback currentListener = listener;
                                        if (currentListener != null) {
                                            BrowserBridge bridge = ((ImageBrowserPageAdapter) currentListener.target).progress;
                                            if (bridge != null) {
                                                ImageBrowserLayout layout = (ImageBrowserLayout) bridge.target;
                                                layout.layoutContainer.removeAllViews();
                                                layout.layoutContainer.setVisibility(8);
                                            }
                                        }
                                    }
                                });
                                // At the end, this listener clears animating and calls onClose.
                                valueAnimator.addListener(new ExitAnimationListener(this));
                                if (animationListener != null) {
                                    BrowserBridge bridge = ((ImageBrowserPageAdapter) animationListener.target).progress;
                                    if (bridge != null) {
                                        bridge.dismiss();
                                    }
                                }
                                valueAnimator.start();
                                animating = true;
                            } else if (animationListener != null) {
                                animationListener.onClose();
                            }
                        } else if (animationListener != null) {
                            animationListener.onClose();
                        }
                    } else {
                        // Fallback fade of the whole page view's alpha over 300 ms;
                        // DismissAnimationListener closes at its end without touching animating.
                        ObjectAnimator objectAnimator2;
                        objectAnimator2 = ObjectAnimator.ofFloat(itemView, "alpha", 1.0f, 0.0f);
                        objectAnimator2.addListener(new DismissAnimationListener(this));
                        objectAnimator2.setDuration(300L).start();
                        return;
                    }
                } else if (animationListener != null) {
                    animationListener.onClose();
                }
            }
        } else if (animationListener != null) {
            animationListener.onClose();
        }
    }

    /**
     * Returns the first entry whose rotation equals position, or null when the list is null, empty
     * or has no match; a duplicate after the first is never returned.
     */
    public final ImageViewLocation findLocation(int position) {
        if (this.imageLocations != null && !this.imageLocations.isEmpty()) {
            for (ImageViewLocation location : (List<ImageViewLocation>) this.imageLocations) {
                if (location.rotation == position) {
                    return location;
                }
            }
        }
        return null;
    }

    /**
     * True when position is the page allowed to run the enter animation.
     */
    public final boolean isCurrent(int position) {
        return currentIndex == position;
    }

    /**
     * 更新view状态
     */
    public final void setImageSize(final int position, View view, int width, int height) {

        // Positions beyond imageSizes are ignored entirely, and a null entry stays null. An
        // existing ImageSize is updated in place, so references already taken from the list see
        // the new size; a non-null tag must be an ImageViewState.
        if (this.imageSizes.size() > position) {
            if (imageSizes.get(position) != null) {
                ImageSize point = ((ImageSize) imageSizes.get(position));
                point.width = width;
                point.height = height;
            }
            if (view.getTag() != null) {
                ((ImageViewState) view.getTag()).dirty = true;
            }
        }
    }
}
