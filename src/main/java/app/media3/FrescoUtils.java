/*
 * Loads images into Fresco drawee views. loadImage tags the view with the url, builds a request
 * capped by 4096x4096 resize options with an optional postprocessor, and attaches a controller
 * whose listener is a ReloadingControllerListener. That listener reads the tag back through
 * getViewTag to decide whether a failed load is still current and worth one retry. toUri converts
 * the url string for both the first and the retry request, and retryHandler is a shared handler
 * the listener creates on the first failure.
 */
package app.media3;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.NonNull;

import app.debug.EvvolioLog;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import java.io.File;
import java.lang.ref.WeakReference;

public final class FrescoUtils {

    /**
     * Shared by every listener; stays null until ReloadingControllerListener.onFailure first
     * assigns a main-looper handler, so retries run on the main thread.
     */
    public static Handler retryHandler;

    /**
     * Returns the referent's tag as a string, or the empty string when the view has been collected
     * or has no tag. The referent is cast to DraweeView, so only such views may be wrapped.
     */
    public static String getViewTag(@NonNull WeakReference viewRef) {
        String oldTag = "";
        if (viewRef.get() != null && ((DraweeView) viewRef.get()).getTag() != null) {
            oldTag = String.valueOf(((DraweeView) viewRef.get()).getTag());
        }
        return oldTag;
    }

    public static void loadImage(DraweeView view, String url, BaseControllerListener listener, Postprocessor postprocessor) {
        if (url != null && view != null) {
            // The tag records which url this view currently wants; a later load with another url
            // overwrites it, so callbacks for the older url stop matching.
            view.setTag(url);
            // Only a weak reference goes into the listener, so a pending load or delayed retry
            // does not keep a discarded view alive.
            WeakReference viewRef = new WeakReference(view);
            EvvolioLog.debug("loadFrescoImg  url " + url);
            ControllerListener<ImageInfo> controllerListener =
                    new ReloadingControllerListener(url, listener, viewRef, postprocessor);
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(toUri(url))
                    .setResizeOptions(new ResizeOptions(4096, 4096));
            if (postprocessor != null) {
                builder.setPostprocessor(postprocessor);
            }
            ImageRequest request = builder.build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(false)
                    .setControllerListener(controllerListener)
                    .build();
            DraweeView drawee = (DraweeView) viewRef.get();
            if (drawee != null) {
                drawee.setController(controller);
            }
        }
    }

    public static void loadResImage(SimpleDraweeView view, int resId) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        String img = "res://" +
                context.getClass().getPackage().getName() +
                "/" +
                resId;
        Uri uri = Uri.parse(img);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(4096, 4096))
                .build();
        DraweeController ctrl = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();
        view.setController(ctrl);
    }

    public static Uri toUri(String url) {
        if (url.startsWith("http") ||
                url.startsWith("res://") ||
                url.startsWith("content://")) {
            return Uri.parse(url);
        }
        if (url.startsWith("file://")) {
            url = url.replace("file://", "");
        }
        return Uri.fromFile(new File(url));
    }
}
