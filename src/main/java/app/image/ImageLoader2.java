/*
 * Loads a url into a Fresco DraweeView and can retry a failed load once. loadImage tags the view
 * with the url, builds a request and controller, and installs a RetryListener holding the url,
 * autoplay flag, a weak view reference and the caller's listener. On a non-final failure the
 * listener evicts the url from Fresco's cache and posts an ImageLoadTask to the main handler 300
 * ms later. That task calls loadImage with enableRetry true, so a second failure goes to the
 * caller's listener instead of retrying.
 */
package app.image;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.zaldaza.ExceptionUtils2;
import app.common2.FrescoImageUtils;
import app.image.browser.BrowserHandlers;

import java.lang.ref.WeakReference;

public final class ImageLoader2 {

    public static void loadImage(String url, boolean autoPlay, boolean enableRetry, @NonNull final WeakReference viewRef, @NonNull WeakReference listenerRef) {
        DraweeView draweeView = (DraweeView) viewRef.get();
        // Nothing loads when the url is null or the weakly held view has already been collected.
        if (url == null || draweeView == null) {
            return;
        }

        // The tag records which url the view was last asked to show. RetryListener compares
        // against it, so a late failure for an older url neither retries nor clears a newer tag.
        draweeView.setTag(url);

        RetryListener listener = new RetryListener();
        // A true flag marks this load as the last one: its failure is reported, not retried. A
        // load started with false can retry once, because ImageLoadTask always passes true.
        listener.isFinalAttempt = enableRetry;
        listener.viewRef = new WeakReference<>(draweeView);
        listener.autoPlay = autoPlay;
        listener.url = url;

        // The caller's listener is kept weakly again, so a listener that has been collected is
        // skipped when events arrive.
        ControllerListener originListener = (ControllerListener) listenerRef.get();
        listener.listenerRef = new WeakReference<>(originListener);

        // ResizeOptions asks Fresco to downsample images larger than 4096 by 4096 when decoding.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(FrescoImageUtils.toUri(url))
                .setResizeOptions(new ResizeOptions(4096, 4096))
                .build();

        PipelineDraweeControllerBuilder controller = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(autoPlay);

        controller.setControllerListener(listener);
        draweeView.setController(controller.build());
    }

    public static final class RetryListener extends BaseControllerListener {

        public boolean isFinalAttempt = false;
        public String url;
        public WeakReference<DraweeView> viewRef;
        public boolean autoPlay;
        public WeakReference<ControllerListener> listenerRef;

        @Override
        public final void onFailure(final String id, Throwable throwable) {
            super.onFailure(id, throwable);
            // On the final attempt the cached entry is dropped and the caller's listener is told.
            // The view's tag is cleared only if it still names this url, so a newer load's tag
            // survives.
            if (isFinalAttempt) {
                Fresco.getImagePipeline().evictFromCache(FrescoImageUtils.toUri(url));
                ControllerListener controllerListener = listenerRef.get();
                if (controllerListener != null) {
                    controllerListener.onFailure(id, throwable);
                }

                if (TextUtils.equals(url, FrescoImageUtils.getTagString(viewRef))
                        && viewRef != null && viewRef.get() != null) {
                    DraweeView draweeView = viewRef.get();
                    draweeView.setTag(null);
                }
                return;
            }
            // 仅当控件仍显示该图片时才重试
            if (TextUtils.equals(url, FrescoImageUtils.getTagString(viewRef))) {
                // A non-final failure is not passed to the caller's listener. Evicting first makes
                // the retry fetch the url again rather than reuse any cached entry.
                Fresco.getImagePipeline().evictFromCache(Uri.parse(url));
                if (throwable != null) {
                    ExceptionUtils2.printStackTrace(throwable);
                }
                // After 300 ms on the main handler, ImageLoadTask calls loadImage with enableRetry
                // true, so each load started with false gets at most one retry.
                BrowserHandlers.Holder.instance.mainHandler.postDelayed(new ImageLoadTask(url, autoPlay, viewRef, listenerRef), 300L);
            }
        }

        @Override
        public final void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
            // Success is forwarded to the caller's listener only while that listener is still
            // reachable.
            super.onFinalImageSet(id, (ImageInfo) imageInfo, anim);
            ControllerListener controllerListener = listenerRef.get();
            if (controllerListener != null) {
                controllerListener.onFinalImageSet(id, (ImageInfo) imageInfo, anim);
            }
        }
    }
}
