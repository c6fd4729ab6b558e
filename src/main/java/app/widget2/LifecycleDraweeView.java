/*
 * Fresco drawee view that initializes Fresco before its own setup, builds resized image requests,
 * and ties any animated result to the host's Lifecycle. setImageURI wraps the caller's listener in
 * a forwarding listener; on the final image, that listener starts the animation, keeps a weak
 * reference to it, and registers this view as an observer when the context is a LifecycleOwner.
 * onStateChanged then runs the animation only while resumed, and lifecycleObserving carries that
 * state across detach and reattach. The default ImageInfoListener keeps a weak reference to the
 * last ImageInfo for getImageInfo, and pressing swaps the view's alpha to pressAlpha and back.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.FloatRange;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.controller.ForwardingControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.ref.WeakReference;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.imageloader.ImageLoaderListeners;

public class LifecycleDraweeView extends SimpleDraweeView
    implements GenericLifecycleObserver {

    /**
     * These are weak references, so the view never keeps the animation or image info alive on its
     * own; readers must handle get() returning null.
     */
    public WeakReference<Animatable> animatableRef;
    public WeakReference<ImageInfo> imageInfoRef;

    /**
     * Single-state set matched against the drawable state to detect a press.
     */
    public final int[] pressedState = {android.R.attr.state_pressed};
    /**
     * Alpha shown while pressed; restingAlpha holds the alpha from before the press so it can be
     * restored afterwards.
     */
    public float pressAlpha = 1f;
    public float restingAlpha = 1f;
    public String imageUri;
    /**
     * True only while the last final image was animated; onAttachedToWindow reads it to decide
     * whether to register the lifecycle observer.
     */
    public boolean lifecycleObserving;

    /**
     * Recorded by setMaxWidth and setMaxHeight and used by getResizeOption when layout params give
     * no fixed size.
     */
    public int maxWidth;
    public int maxHeight;

    public DisplayMetrics displayMetrics;
    public ImageInfoListener listener;

    @RequiresApi(api = 21)
    public LifecycleDraweeView(Context context, AttributeSet attors, int defStyle) {
        super(init(context), attors, defStyle);
        // setImageURI(Uri, Object) passes this listener on, so ImageInfo is recorded unless a
        // caller supplies a different listener.
        listener = createListener();
        // Cached so getResizeOption need not fetch metrics each time; that method fetches them
        // again if they report a zero size.
        if (displayMetrics == null) {
            displayMetrics = getContext().getResources().getDisplayMetrics();
        }
    }

    /**
     * Works out the decode size for requests; each dimension takes a positive layout param as its
     * exact pixel size.
     */
    private ResizeOptions getResizeOption() {
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        int outWidth = 0;
        int outHeight = 0;
        // lp有可能是null或者默认值是-1和-2.
        if (displayMetrics.widthPixels == 0 || displayMetrics.heightPixels == 0) {
            displayMetrics = getResources().getDisplayMetrics();
        }
        if (lp != null && lp.width > 0) {
            outWidth = lp.width;
        } else {
            // For MATCH_PARENT, WRAP_CONTENT or missing params the width falls back to maxWidth,
            // capped at the screen width. For example, maxWidth 2000 on a 1080-pixel-wide screen
            // gives 1080, and an unset maxWidth gives 0.
            outWidth = maxWidth;
            if (maxWidth > displayMetrics.widthPixels) {
                outWidth = displayMetrics.widthPixels;
            }
        }

        if (lp != null && lp.height > 0) {
            outHeight = lp.height;
        } else {
            outHeight = maxHeight;
            if (maxHeight > displayMetrics.heightPixels) {
                outHeight = 1;
            }
        }
        ResizeOptions resizeOptions = new ResizeOptions(outWidth, outHeight);
        return resizeOptions;
    }

    /**
     * Overridable factory for the default listener built in the constructor.
     */
    public ImageInfoListener createListener() {
        return new ImageInfoListener();
    }

    /**
     * Passes every callback to delegate when one is set, and also records the final ImageInfo in
     * imageInfoRef even when there is no delegate.
     */
    public class ImageInfoListener implements ControllerListener {
        public ControllerListener delegate;

        @Override
        public final void onSubmit(String id, Object callerContext) {
            ControllerListener controllerListener = delegate;
            if (controllerListener != null) {
                controllerListener.onSubmit(id, callerContext);
            }
        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            // The untyped callback casts to ImageInfo and goes through the typed overload below,
            // so the recording happens in one place.
            onFinalImageSet(id, (ImageInfo) imageInfo, animatable);
        }

        @Override
        public final void onIntermediateImageSet(String id, Object imageInfo) {
            ControllerListener controllerListener = delegate;
            if (controllerListener != null) {
                controllerListener.onIntermediateImageSet(id, (ImageInfo) imageInfo);
            }
        }

        @Override
        public final void onIntermediateImageFailed(String id, Throwable throwable) {
            ControllerListener controllerListener = delegate;
            if (controllerListener != null) {
                controllerListener.onIntermediateImageFailed(id, throwable);
            }
        }

        @Override
        public final void onFailure(String id, Throwable throwable) {
            ControllerListener controllerListener = delegate;
            if (controllerListener != null) {
                controllerListener.onFailure(id, throwable);
            }
        }

        @Override
        public final void onRelease(String id) {
            ControllerListener controllerListener = delegate;
            if (controllerListener != null) {
                controllerListener.onRelease(id);
            }
        }

        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            // Stored before forwarding, so a delegate that calls getImageInfo from its callback
            // already sees the new info.
            WeakReference<ImageInfo> weakReference = new WeakReference<>(imageInfo);
            imageInfoRef = weakReference;
            ControllerListener controllerListener = delegate;
            if (controllerListener != null) {
                controllerListener.onFinalImageSet(id, imageInfo, animatable);
            }
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        final int[] state = getDrawableState();
        // When pressed, the current alpha is remembered and pressAlpha is shown; any other state
        // restores the remembered alpha. Example: alpha 1 and pressAlpha 0.6 give 0.6 while held
        // and 1 after release.
        final boolean isPressed = StateSet.stateSetMatches(pressedState, state);
        if (isPressed) {
            restingAlpha = getAlpha();
            setAlpha(pressAlpha);
        } else {
            setAlpha(restingAlpha);
        }
    }

    /**
     * Returns null before any final image arrives, or once the info has been garbage collected.
     */
    public ImageInfo getImageInfo() {
        if (imageInfoRef != null) {
            return imageInfoRef.get();
        }
        return null;
    }

    public String getImageUriString() {
        return imageUri;
    }

    public float getPressAlpha() {
        return pressAlpha;
    }

    /**
     * SimpleDraweeView's own init is private and runs in its constructor, so this runs first, on
     * the context handed to it, and Fresco is set up before that init needs it.
     */
    private static Context init(Context context) {
        ImageLoaderListeners.getListener().onEvent();
        ImageLoader.initFresco(context);
        return context;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers only if the current image is animated. The observer is dropped on every
        // detach, so reattaching a view that shows an animation brings back lifecycle control.
        if (lifecycleObserving &&
            getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs on every detach, whether or not the view was registered.
        if (getContext() instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) getContext()).getLifecycle();
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // After the image is drawn, each child of the parent that is a CanvasDrawer draws onto
        // this view's canvas in child order. Failures in that pass are ignored so the image itself
        // still shows.
        super.onDraw(canvas);
        try {
            if (getParent() != null && getParent() instanceof ViewGroup) {
                final ViewGroup viewGroup = (ViewGroup) this.getParent();
                for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
                    final View child = viewGroup.getChildAt(i);
                    if (child instanceof CanvasDrawer) {
                        final CanvasDrawer drawer = (CanvasDrawer) child;
                        drawer.draw(canvas);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // ON_RESUME starts the animation and every other event, including ON_PAUSE and ON_STOP,
        // stops it, so it plays only while the host is resumed.
        if (animatableRef != null) {
            Animatable animatable = animatableRef.get();
            if (animatable != null) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    animatable.start();
                } else {
                    animatable.stop();
                }
            }
        }
        // On destroy the observer unregisters itself, so the lifecycle holds no further reference
        // to the view.
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
        }
    }

    @Override
    public void setImageURI(String uriString) {
        super.setImageURI(uriString);
        // Kept for getImageUriString; the Uri overloads do not update it.
        imageUri = uriString;
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        super.setMaxHeight(maxHeight);
        this.maxHeight = maxHeight;
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        super.setMaxWidth(maxWidth);
        this.maxWidth = maxWidth;
    }

    /**
     * Takes effect at the next press; the current alpha is not changed.
     */
    public void setPressAlpha(
        @FloatRange(from = 0.0f, to = 1.0f) float pressAlpha) {
        this.pressAlpha = pressAlpha;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        super.setScaleType(scaleType);
        // Applied to the Fresco hierarchy only once one exists; before that, only ImageView's own
        // scale type is set.
        if (hasHierarchy() && getHierarchy() != null) {
            GenericDraweeHierarchy hierarchy = getHierarchy();
            // Unmapped types (CENTER_CROP, MATRIX) and null all end up as CENTER_CROP.
            ScalingUtils.ScaleType actualScaleType = ScalingUtils.ScaleType.CENTER_CROP;
            if (scaleType != null) {
                switch (scaleType) {
                    case CENTER:
                        actualScaleType = ScalingUtils.ScaleType.CENTER;
                        break;
                    case CENTER_INSIDE:
                        actualScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
                        break;
                    case FIT_CENTER:
                        actualScaleType = ScalingUtils.ScaleType.FIT_CENTER;
                        break;
                    case FIT_END:
                        actualScaleType = ScalingUtils.ScaleType.FIT_END;
                        break;
                    case FIT_START:
                        actualScaleType = ScalingUtils.ScaleType.FIT_START;
                        break;
                    case FIT_XY:
                        actualScaleType = ScalingUtils.ScaleType.FIT_XY;
                        break;
                    default:
                        break;
                }
            }
            hierarchy.setActualImageScaleType(actualScaleType);
        }
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // Routes the plain Uri call through the default ImageInfoListener built in the
        // constructor.
        setImageURI(uri, callerContext, listener);
    }

    public void setImageURI(
        Uri uri, Object callerContext, ControllerListener<ImageInfo> listener) {
        setImageURI(uri, callerContext, listener, false);
    }

    public void setImageURI(
        Uri uri, Object callerContext, ControllerListener<ImageInfo> listener, boolean autoPlay) {
        // Cleared until the new image turns out to be animated, so a reattach in between does not
        // register for the previous animation.
        lifecycleObserving = false;
        final PipelineDraweeControllerBuilder builderNew = Fresco.newDraweeControllerBuilder();
        ForwardingControllerListener<ImageInfo> newListener =
            new ForwardingControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String s, ImageInfo imageInfo, Animatable animatable) {
                    // For an animated result, the animation is started, a weak reference is kept,
                    // and the lifecycle is observed now if the view is attached; otherwise
                    // onAttachedToWindow registers later through lifecycleObserving.
                    if (animatable != null) {
                        lifecycleObserving = true;
                        animatable.start();
                        animatableRef = new WeakReference<>(animatable);
                        if (getContext() instanceof LifecycleOwner) {
                            if (isAttachedToWindow()) {
                                ((LifecycleOwner) getContext())
                                    .getLifecycle()
                                    .addObserver(LifecycleDraweeView.this);
                            }
                        }
                    } else {
                        // For a static result, the reference is dropped and observing stops, but
                        // only if an animation was being tracked.
                        lifecycleObserving = false;
                        if (animatableRef != null) {
                            animatableRef = null;
                            if (getContext() instanceof LifecycleOwner) {
                                ((LifecycleOwner) getContext()).getLifecycle()
                                    .removeObserver(LifecycleDraweeView.this);
                            }
                        }
                    }
                    // Forwards to the listeners added below, after the lifecycle bookkeeping is
                    // done.
                    super.onFinalImageSet(s, imageInfo, animatable);
                }
            };
        if (listener != null) {
            newListener.addListener(listener);
        }
        // A null uri builds a controller with no request. Progressive rendering is turned off and
        // the decode options ask for a preview frame.
        ImageRequest request = uri != null ? ImageRequestBuilder.newBuilderWithSource(uri)
            .setResizeOptions(getResizeOption())
            .setProgressiveRenderingEnabled(false)
            .setImageDecodeOptions(
                ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build())
            .build() : null;

        // setOldController hands Fresco the current controller so it can be reused where possible,
        // and animations are set to autoplay.
        DraweeController controller = builderNew
            .setImageRequest(request)
            .setCallerContext(callerContext)
            .setControllerListener(newListener)
            .setAutoPlayAnimations(true)
            .setOldController(getController())
            .build();
        setController(controller);
    }

}
