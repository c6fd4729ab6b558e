/*
 * Drawee view that records the last raw touch position and, on tablets where CardContext supports
 * the device, loads images through its own Fresco controller sized to the view. That path decodes
 * at the view's layout or measured size, falling back to screen metrics, in RGB_565, without
 * progressive rendering or animation autoplay. Other devices use the parent's setImageURI with
 * autoplay off. hasHierarchy reports false instead of throwing.
 */
package ui.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.controller.ForwardingControllerListener;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.velreren.mixui.utils.MixUIUtils;

import app.card.context.CardContext;
import app.widget2.LifecycleDraweeView;

public final class FrescoImageView extends LifecycleDraweeView {
    /**
     * Updated on each touch event before the parent handles it; the getters return the last raw
     * screen coordinates seen.
     */
    public float touchRawY;
    public float touchRawX;
    public DisplayMetrics displayMetrics2;

    public long getTimeStamp() {
        return 0;
    }

    protected FrescoImageView() {
        super(null, null, 0);
    }

    @Override
    public final boolean hasHierarchy() {
        try {
            return super.hasHierarchy();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        touchRawX = event.getRawX();
        touchRawY = event.getRawY();
        return super.onTouchEvent(event);
    }

    public float getTouchRawX() {
        return touchRawX;
    }

    public float getTouchRawY() {
        return touchRawY;
    }

    @Override
    public final void setImageURI(Uri uri, Object callerContext, ControllerListener<ImageInfo> listener, boolean autoPlayAnimation) {
        if(MixUIUtils.isTabletDevice(getContext()) && CardContext.checkSupportedDevice()){
            ImageRequest imageRequest = null;
            // The caller's listener, if any, is added to an ImageInfoListener so it still receives
            // callbacks on this path.
            ForwardingControllerListener listenerImpl = new ui.image.ImageInfoListener();
            if (listener != null) {
                listenerImpl.addListener(listener);
            }
            // A null uri leaves the request null, so the built controller has no image to fetch.
            if (uri != null) {
                ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(getResizeOption())
                        .setProgressiveRenderingEnabled(false)
                        .setImageDecodeOptions(ImageDecodeOptions.newBuilder()
                                .setDecodePreviewFrame(true)
                                .setBitmapConfig(Bitmap.Config.RGB_565)
                                .build());

                imageRequest = builder.build();
            }
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            // Passing the current controller as the old one lets the builder reuse it instead of
            // creating a fresh one on each call.
            PipelineDraweeControllerBuilder draweeController = builder
                    .setImageRequest(imageRequest)
                    .setCallerContext(callerContext)
                    .setControllerListener(listenerImpl)
                    .setAutoPlayAnimations(false)
                    .setOldController(getController());
            setController(draweeController.build());
        }else{
            super.setImageURI(uri, callerContext, listener, false);
        }

    }

    /**
     * 根据布局参数或测量结果计算解码尺寸
     */
    private ResizeOptions getResizeOption() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int w;
        // Explicit positive layout sizes win; MATCH_PARENT and WRAP_CONTENT are negative, so they
        // fall through to the measured size.
        if (layoutParams != null && layoutParams.width > 0)
            w = layoutParams.width;
        else
            w = getMeasuredWidth();

        int h;
        if (layoutParams != null && layoutParams.height > 0)
            h = layoutParams.height;
        else
            h = getMeasuredHeight();


        // Example: layout width 300, height WRAP_CONTENT and measured height 0 measures the whole
        // root view at screen size, then reads this view's new measured height while the width
        // stays 300.
        if (w <= 0 || h <= 0) {
            // The cached metrics are reloaded from resources only while one of their dimensions is
            // zero.
            if (displayMetrics2.widthPixels == 0 || displayMetrics2.heightPixels == 0) {
                displayMetrics2 = getResources().getDisplayMetrics();
            }
            getRootView().measure(View.MeasureSpec.makeMeasureSpec(displayMetrics2.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(displayMetrics2.heightPixels, View.MeasureSpec.EXACTLY));
            if (w <= 0) {
                w = getMeasuredWidth();
                // A measured width of 0 or 1 is replaced by the screen width; the height has no
                // such fallback and can stay 0.
                if (w <= 1) {
                    w = displayMetrics2.widthPixels;
                }
            }
            if (h <= 0) {
                h = getMeasuredHeight();
            }
        }

        ResizeOptions options = new ResizeOptions(w, h);
        return options;
    }
}
