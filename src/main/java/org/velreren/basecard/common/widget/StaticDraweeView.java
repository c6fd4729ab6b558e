/*
 * A drawee view that, unless autoPlayGif is set, loads images through its own Fresco request. The
 * request is resized to the layout size or the screen bounds, decodes a preview frame, and keeps
 * animations paused, while ImageLoader.tracker records its start and finish. When the final image
 * arrives, the listener sizes any layout dimension it flags to the decoded image. It starts an
 * animation only if rootView is attached and its local visible rect passes horizontal checks.
 * screenMetrics is shared by all instances and filled in from the view's resources when empty.
 */
package org.velreren.basecard.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.controller.ForwardingControllerListener;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.ref.WeakReference;

import com.iqiyi.danmaku.contract.util.Md5Verifier;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;

public class StaticDraweeView extends QiyiDraweeView {

    /**
     * Shared by all instances. If the system metrics report a width or height of 0,
     * getResizeOption writes this view's display size into it on first use.
     */
    public static final DisplayMetrics screenMetrics = Resources.getSystem().getDisplayMetrics();

    /**
     * When true, setImageURI hands everything to the superclass, skipping the resized request, the
     * tracking and the visibility check.
     */
    public boolean autoPlayGif = false;

    /**
     * The view whose on-screen rect decides whether an animated image starts. With null, this
     * class never starts the animation.
     */
    public View rootView;

    /**
     * Reused by the listener for each visibility check instead of allocating a new Rect for each
     * image.
     */
    public final Rect visibleRect = new Rect();

    public StaticDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A positive layout width or height is used as it is. MATCH_PARENT and WRAP_CONTENT are
     * negative, so they fall back. Width then becomes the smaller of getMaxWidth() and the screen
     * width. Height becomes getMaxHeight(), or 1 when that exceeds the screen height. Example: on
     * a 1080x2340 screen with wrap_content and no maximum set, both maximums are
     * Integer.MAX_VALUE, giving ResizeOptions(1080, 1).
     */
    public ResizeOptions getResizeOption() {
        ViewGroup.LayoutParams lp = getLayoutParams();

        if (screenMetrics.widthPixels == 0 || screenMetrics.heightPixels == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenMetrics.widthPixels = dm.widthPixels;
            screenMetrics.heightPixels = dm.heightPixels;
        }

        int resWidth = lp != null && lp.width > 0 ? lp.width : Math.min(getMaxWidth(), screenMetrics.widthPixels);
        int resHeight = lp != null && lp.height > 0 ? lp.height : getMaxHeight() > screenMetrics.heightPixels ? 1 : getMaxHeight();
        return new ResizeOptions(resWidth, resHeight);
    }

    public void setAutoPlayGif(boolean autoPlayGif) {
        this.autoPlayGif = autoPlayGif;
    }

    @Override
    public final void setImageURI(Uri uri, Object callerContext, ControllerListener<ImageInfo> controllerListener, boolean progressiveRendering) {
        if (autoPlayGif) {
            super.setImageURI(uri, callerContext, controllerListener, progressiveRendering);
            return;
        }
        WeakReference<ImageView> viewRef = new WeakReference<ImageView>(StaticDraweeView.this);
        String url = String.valueOf(uri);
        ForwardingControllerListener listener = new ForwardingControllerListener() {

            @Override
            public final void onFailure(String id, Throwable throwable) {
                // A failure records the finish as unsuccessful, keyed by the same url string
                // passed to recordStart.
                ImageLoader.tracker.recordFinish(512, url, false);
                super.onFailure(id, throwable);
            }

            @Override
            public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                ImageInfo info = (ImageInfo) imageInfo;
                ImageLoader.tracker.recordFinish(512, url, true);
                View view = viewRef.get();
                if (view != null) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // notSupportParams flags which layout dimensions cannot be used as set. Each
                    // flagged one is replaced with the decoded image's width or height, and the
                    // params are set again so layout runs.
                    Pair<Boolean, Boolean> notSupport = notSupportParams(params);
                    if (notSupport.first || notSupport.second) {
                        params = view.getLayoutParams();
                        if (notSupport.first) {
                            params.width = info.getWidth();
                        }
                        if (notSupport.second) {
                            params.height = info.getHeight();
                        }
                        view.setLayoutParams(params);
                    }
                }
                super.onFinalImageSet(id, info, animatable);
                onImageBeenSet();

                // Static images, and views without a rootView, stop here, so only animated images
                // reach the visibility check.
                if (animatable == null || rootView == null) {
                    return;
                }
                Rect r = new Rect();
                rootView.getLocalVisibleRect(r);
                Rect rect = visibleRect;

                //是否可见
                boolean isViewShown = true;
                View viewTemp = rootView;
                if (viewTemp != null && viewTemp.isAttachedToWindow()) {

                    rect.setEmpty();
                    rootView.getLocalVisibleRect(rect);

                    // The rect's left and right must both lie between 0 and
                    // Md5Verifier.getDensity(), and its width must equal rootView's measured
                    // width. Failing any check leaves the animation stopped.
                    if (rect.left < 0 || rect.left >= Md5Verifier.getDensity()) {
                        isViewShown = false;
                    } else if (rect.right < 0 || rect.right > Md5Verifier.getDensity()) {
                        isViewShown = false;
                    } else if (rect.width() != rootView.getMeasuredWidth()) {
                        isViewShown = false;
                    }
                } else {
                    isViewShown = false;
                }
                if (isViewShown) {
                    animatable.start();
                }
            }
        };
        // A caller's listener is added to the forwarding listener, so it still receives each
        // callback through the super calls above.
        if (controllerListener != null) {
            listener.addListener(controllerListener);
        }

        ImageRequest imgRequest = null;
        // A null uri leaves imgRequest null, so the controller has no request; the tracker still
        // records a start for the string "null".
        if (uri != null) {
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setCallerViewContext(getCallerViewContext())
                    .setResizeOptions(getResizeOption())
                    .setProgressiveRenderingEnabled(progressiveRendering);
            ImageDecodeOptions imageDecodeOptions =
                    ImageDecodeOptions.newBuilder()
                            .setDecodePreviewFrame(true)
                            .build();
            // Decodes a preview frame of animated images, so a still frame can show while the
            // animation waits for the visibility check.
            imageRequestBuilder.setImageDecodeOptions(imageDecodeOptions);
            imgRequest = imageRequestBuilder.build();
        }


        PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        // Auto play is off so that only the listener's visibility check starts animations. The old
        // controller is passed so Fresco can reuse it.
        AbstractDraweeController controller = draweeControllerBuilder.setImageRequest(imgRequest).setAutoPlayAnimations(false)
                .setCallerContext(callerContext)
                .setControllerListener(listener)
                .setOldController(getController())
                .build();
        // Recorded before setController, so the finish the listener records comes after the start,
        // even if the image arrives during setController.
        ImageLoader.tracker.recordStart(url);
        setController(controller);
    }

    /**
     * Must be set for animated images to start; the listener reads it when the final image
     * arrives.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
