package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/** The app's image view: a Fresco drawee view that loads images by uri. */
public class QiyiDraweeView extends SimpleDraweeView {

    /**
     * A host (an activity) that takes the Animatables of the animated images its drawee views
     * show, so it can stop and restart them with its own lifecycle.
     */
    public interface AnimatableTracker {
        void trackAnimatable(Animatable animatable);
    }

    public QiyiDraweeView(Context context) {
        super(context);
    }

    public QiyiDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public QiyiDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QiyiDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The info of the image the controller last finished loading; null before that. */
    private ImageInfo imageInfo;

    /**
     * Keeps the info of each finished image, and hands its Animatable to the tracker the view sits
     * in.
     */
    private final BaseControllerListener<Object> animatableListener = new BaseControllerListener<Object>() {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            QiyiDraweeView.this.imageInfo = imageInfo instanceof ImageInfo ? (ImageInfo) imageInfo : null;
            if (animatable != null && getContext() instanceof AnimatableTracker) {
                ((AnimatableTracker) getContext()).trackAnimatable(animatable);
            }
        }
    };

    /** Whether the width (first) and the height (second) are wrap_content. */
    public Pair<Boolean, Boolean> notSupportParams(@Nullable ViewGroup.LayoutParams params) {
        if (params == null) {
            return new Pair<>(false, false);
        }
        return new Pair<>(params.width == ViewGroup.LayoutParams.WRAP_CONTENT,
                params.height == ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    /**
     * Loads the uri and reports its loading to the listener, e.g. a QR code page that starts
     * polling once the code shows.
     */
    public void setImageURI(Uri uri, ControllerListener<ImageInfo> listener) {
        setImageURI(uri, null, listener, false);
    }

    /** Loads the uri for the caller context, optionally rendering progressive JPEGs as they come. */
    public void setImageURI(Uri uri, Object callerContext, ControllerListener<ImageInfo> listener,
                            boolean progressiveRendering) {
        setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                        .setProgressiveRenderingEnabled(progressiveRendering)
                        .build())
                .setCallerContext(callerContext)
                .setControllerListener(listener)
                .setOldController(getController())
                .build());
    }

    /**
     * The controller reports its finished images to the view (once per controller, also when the
     * controller is reused for a new image); animated ones go on to an AnimatableTracker host.
     */
    @Override
    public void setController(DraweeController draweeController) {
        imageInfo = null;
        // The listener is still null while a superclass constructor sets a controller.
        if (animatableListener != null && draweeController instanceof AbstractDraweeController) {
            AbstractDraweeController<?, Object> controller = (AbstractDraweeController<?, Object>) draweeController;
            controller.removeControllerListener(animatableListener);
            controller.addControllerListener(animatableListener);
        }
        super.setController(draweeController);
    }
}
