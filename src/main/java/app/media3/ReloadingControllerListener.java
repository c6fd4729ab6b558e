/*
 * Fresco controller listener that retries a failed load once. On failure it checks, through the
 * tag set by FrescoUtils.loadImage, that the view still wants this url. It then evicts the url
 * from Fresco's caches and posts a retry on FrescoUtils.retryHandler 300 ms later. The retry
 * checks the tag again, rebuilds the same request and attaches a second listener that does not
 * retry. Success events from either attempt go to the caller's listener; failures reach it only
 * after the second attempt.
 */
package app.media3;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.debug.EvvolioLog;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import java.lang.ref.WeakReference;

public final class ReloadingControllerListener extends BaseControllerListener<ImageInfo> {
    public final String url;
    public final ControllerListener listener;
    /**
     * Weak reference to the DraweeView; it can clear at any time, so each use reads it again.
     */
    public final WeakReference viewRef;
    public final Postprocessor postprocessor;


    public ReloadingControllerListener(
            String url, ControllerListener listener, WeakReference viewRef, Postprocessor postprocessor) {
        this.url = url;
        this.listener = listener;
        this.viewRef = viewRef;
        this.postprocessor = postprocessor;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // If the tag no longer equals this url, the view has moved on to another image. The
        // failure is then dropped without telling the caller's listener.
        String oldTag = FrescoUtils.getViewTag(viewRef);
        if (url.equals(oldTag)) {
            EvvolioLog.debug("onFailure " + throwable);
            EvvolioLog.debug("onFailure reload url " + url);
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.evictFromCache(Uri.parse(url));
            if (throwable != null) {
                throwable.printStackTrace();
            }
            // Created lazily on the main looper; every listener shares it afterwards.
            if (FrescoUtils.retryHandler == null) {
                FrescoUtils.retryHandler = new Handler(Looper.getMainLooper());
            }
            // retry once after a short delay if the view still shows this url
            FrescoUtils.retryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again after the delay because the view may have been rebound or
                    // collected during the 300 ms.
                    String newTag = FrescoUtils.getViewTag(viewRef);
                    if (url.equals(newTag)) {
                        // This listener only reports and cleans up and schedules no further retry,
                        // so each loadImage call makes at most two attempts.
                        ControllerListener<ImageInfo> secondListener = new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                                imagePipeline.evictFromCache(Uri.parse(url));
                                EvvolioLog.debug(" ninegrid onFailure second url " + url);
                                if (listener != null) {
                                    listener.onFailure(id, throwable);
                                }
                                // The tag is cleared only while it still holds this url, so a
                                // newer load's tag is left untouched.
                                if (url.equals(FrescoUtils.getViewTag(viewRef))) {
                                    if (viewRef.get() != null) {
                                        ((DraweeView) viewRef.get()).setTag(null);
                                    }
                                }
                            }

                            @Override
                            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                                        @Nullable Animatable anim) {
                                if (listener != null) {
                                    listener.onFinalImageSet(id, imageInfo, anim);
                                }
                            }
                        };

                        // Same source conversion, size cap and postprocessor as loadImage, so the
                        // retry differs only in its listener.
                        ImageRequestBuilder builder = ImageRequestBuilder
                                .newBuilderWithSource(FrescoUtils.toUri(url))
                                .setResizeOptions(new ResizeOptions(4096, 4096));
                        if (postprocessor != null) {
                            builder.setPostprocessor(postprocessor);
                        }
                        ImageRequest request = builder.build();
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setImageRequest(request)
                                .setAutoPlayAnimations(false)
                                .setControllerListener(secondListener)
                                .build();
                        DraweeView view = (DraweeView) viewRef.get();
                        if (view != null) {
                            view.setController(controller);
                        }
                    }
                }
            }, 300);
        }
    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
        // Logs the decoded size at error level, then forwards to the caller's listener. Unlike
        // onFailure, this does not check the view tag.
        String tag = url;
        EvvolioLog.debug("onFinalImageSet  url " + tag);
        if (null != imageInfo) {
            int w = imageInfo.getWidth();
            int h = imageInfo.getHeight();
            EvvolioLog.errorWithTag("_image_", "fresco url:" + tag + " width:" + w + " height:" + h);
        }

        if (listener != null) {
            listener.onFinalImageSet(id, imageInfo, anim);
        }
    }
}
