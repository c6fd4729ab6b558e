/*
 * Fresco controller listener that retries a failed image load once. On failure it checks that the
 * DraweeView in the weak reference still carries this URL as its tag, evicts the URL from the
 * pipeline cache and, 300 ms later on the main thread, repeats the check and attaches a new
 * controller for the same URL. The retry controller uses a plain listener, so a second failure
 * only evicts the cache again and clears the view's tag instead of scheduling another attempt.
 */
package com.iqiyi.sns.photo.selector.util;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.ref.WeakReference;

public final class ImageRetryListener extends BaseControllerListener<ImageInfo> {

    public final String imageUrl;
    /**
     * Holds the view weakly so a pending retry does not keep a detached view alive; getViewTag and
     * the casts below expect its referent to be a DraweeView.
     */
    public final WeakReference viewRef;

    public ImageRetryListener(String imageUrl, WeakReference viewRef) {
        this.imageUrl = imageUrl;
        this.viewRef = viewRef;
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        String tag = ImageUtil.getViewTag(this.viewRef);
        // The view's tag serves as the URL it currently expects; if the view was rebound to
        // another image, or was collected so getViewTag returns an empty string, the failure is
        // ignored.
        if (imageUrl.equals(tag)) {
            // Removing the URL from the pipeline's caches makes the retry request it afresh.
            Fresco.getImagePipeline().evictFromCache(Uri.parse(imageUrl));
            if (throwable != null) {
                throwable.printStackTrace();
            }
            // Retry once after a short delay if the view still expects this image
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Checked again because the view may have been rebound or released during the
                    // 300 ms delay.
                    String tag = ImageUtil.getViewTag(ImageRetryListener.this.viewRef);
                    if (ImageRetryListener.this.imageUrl.equals(tag)) {
                        BaseControllerListener objectControllerListener =
                            new BaseControllerListener<ImageInfo>() {
                                @Override
                                public final void onFailure(String id, Throwable throwable) {
                                    Fresco.getImagePipeline()
                                        .evictFromCache(
                                            Uri.parse(ImageRetryListener.this.imageUrl));
                                    // Clearing the tag makes any later tag check for this URL
                                    // fail, which ends the retry chain.
                                    if (ImageRetryListener.this.imageUrl
                                        .equals(ImageUtil.getViewTag(ImageRetryListener.this.viewRef))
                                        && ImageRetryListener.this.viewRef.get() != null) {
                                        ((DraweeView) ImageRetryListener.this.viewRef.get()).setTag(null);
                                    }
                                }

                                @Override
                                public final void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                    @Nullable Animatable animatable) {
                                }

                            };
                        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
                            .newBuilderWithSource(ImageUtil.toImageUri(imageUrl));
                        // Decoding is capped at 4096 by 4096 pixels, and animations are not
                        // started automatically.
                        imageRequestBuilder.setResizeOptions(
                            new ResizeOptions(4096, 4096));
                        ImageRequest imageRequest = imageRequestBuilder.build();
                        AbstractDraweeController controller =
                            ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) Fresco
                                .newDraweeControllerBuilder()
                                .setImageRequest(imageRequest))
                                .setAutoPlayAnimations(false))
                                .setControllerListener(objectControllerListener).build();
                        // Read again right before use, since the weak reference can be cleared
                        // after the tag check.
                        DraweeView draweeView = (DraweeView) ImageRetryListener.this.viewRef.get();
                        if (draweeView != null) {
                            draweeView.setController(controller);
                        }
                    }
                }
            }, 300);
        }

    }

    @Override
    public final void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
    }
}
