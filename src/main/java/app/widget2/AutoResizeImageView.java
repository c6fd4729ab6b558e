/*
 * Drawee view that resizes its own layout params to match the loaded image once the final image is
 * set. Its mode, showDeed, comes from the XML attribute and is recomputed on each call to this
 * class's setLayoutParams. createListener installs a FinalImageListener as the inherited listener,
 * and both setImageURI overloads route loads through it. On the final image that listener calls
 * adjustSizeToImage, which writes through super.setLayoutParams so the mode is left unchanged.
 */
package app.widget2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.velreren.qyui.view.autoresizeimageview.R;

import java.lang.ref.WeakReference;

public class AutoResizeImageView extends LifecycleDraweeView {
    public final WeakReference<ImageView> imageRef;
    /**
     * Mode: 1 follows a fixed height, 2 a fixed width, 0 either side or else the image's own size.
     * -1 comes only from setLayoutParams with both sides fixed and never resizes.
     */
    public int showDeed;

    public AutoResizeImageView(Context context) {
        this(context, null);
    }

    public AutoResizeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.showDeed = 0;
        if (attrs != null) {
            TypedArray typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.AutoResizeImageView);
            if (typedArray != null) {
                int showDeed = typedArray.getInt(R.styleable.AutoResizeImageView_showDeed, 0);
                // Only 1 and 2 are applied; any other attribute value leaves the mode at 0.
                if (showDeed != 1) {
                    if (showDeed == 2) {
                        this.setShowDeed(2);
                    }
                } else {
                    this.setShowDeed(1);
                }

                typedArray.recycle();
            }
        }

        // Weak self-reference that the listener passes back; once it is cleared, adjustSizeToImage
        // does nothing.
        this.imageRef = new WeakReference<ImageView>(this);
    }

    /**
     * Resizes this view to the loaded image: 1 keeps the height and adapts the width,
     * 2 keeps the width and adapts the height, 0 picks whichever fixed side exists
     * and otherwise takes the image's own size.
     */
    public final void adjustSizeToImage(ImageInfo imageInfo, WeakReference<ImageView> reference) {
        if ((reference.get() != null) && (imageInfo != null)) {
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            float currentRatio = 0;
            // Height-driven case, width = height × imageWidth / imageHeight, rounded. Example:
            // height 100 and a 400×200 image give ratio 2.0; with width WRAP_CONTENT (-2) the
            // current ratio is -0.02, so width becomes 200.
            if ((layoutParams.height > 0)
                    && ((this.showDeed == 1) || (this.showDeed == 0))) {
                if (Float.compare(((float) imageInfo.getHeight()), (0)) == 0) {
                    return;
                }

                float height = (float) layoutParams.height;
                float imageRatio =
                        ((((float) imageInfo.getWidth())) * (1)) / (((float) imageInfo.getHeight()));
                if (layoutParams.height != 0) {
                    currentRatio = ((((float) layoutParams.width)) * (1)) / (((float) layoutParams.height));
                }

                // A ratio within 0.1 of the current one leaves the params untouched.
                if (Math.abs(imageRatio - currentRatio) > (0.1F)) {
                    layoutParams.width = ((int) ((height * imageRatio) + (0.5)));
                    // super.setLayoutParams bypasses this class's override, so the mode is not
                    // recomputed to -1 now that both sides are fixed.
                    super.setLayoutParams(layoutParams);
                }

                // Returns even when nothing changed, so this view never falls through to the width
                // case.
                return;
            }

            // Mirror of the height case: height = width × imageHeight / imageWidth.
            if ((layoutParams.width > 0)
                    && ((this.showDeed == 2) || (this.showDeed == 0))) {
                if (Float.compare(((float) imageInfo.getWidth()), (0)) == 0) {
                    return;
                }

                float width = (float) layoutParams.width;
                float imageRatio =
                        ((((float) imageInfo.getHeight())) * (1)) / (((float) imageInfo.getWidth()));
                if (layoutParams.width != 0) {
                    currentRatio = ((((float) layoutParams.height)) * (1)) / (((float) layoutParams.width));
                }

                if (Math.abs(imageRatio - currentRatio) > (0.1)) {
                    layoutParams.height = ((int) ((width * imageRatio) + (0.5)));
                    super.setLayoutParams(layoutParams);
                }

                return;
            }

            // Modes 1, 2 and -1 without their fixed side stop here; only mode 0 goes on to take
            // the image's own size.
            if (this.showDeed != 0) {
                return;
            }

            // If either side already equals the image's, nothing changes; otherwise, for example,
            // WRAP_CONTENT on both with a 300×150 image becomes 300×150 pixels.
            if ((imageInfo.getWidth() == layoutParams.width)
                    || (imageInfo.getHeight() == layoutParams.height)) {
                return;
            }

            layoutParams.width = imageInfo.getWidth();
            layoutParams.height = imageInfo.getHeight();
            super.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final ImageInfoListener createListener() {
        // Stored in the inherited listener field, which both setImageURI overloads below read.
        LifecycleDraweeView.ImageInfoListener imageListener = new FinalImageListener(this);
        this.listener = imageListener;
        return imageListener;
    }

    @Override
    public Drawable getDrawable() {
        return super.getDrawable();
    }

    public int getShowDeed() {
        return this.showDeed;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }

    @Override
    public void setImageURI(String uriString) {
        super.setImageURI(uriString);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        int width = params.width;
        int height = params.height;
        // Fixed height with WRAP_CONTENT width gives 1, fixed width with WRAP_CONTENT height gives
        // 2, both fixed gives -1, and anything else, such as MATCH_PARENT, gives 0. This replaces
        // the attribute and any earlier setShowDeed, and unlike setShowDeed it does not
        // invalidate.
        int showDeed = height > 0 && width == -2 ? 1 :
                width > 0 && height == -2 ? 2 : height > 0 && width > 0 ? -1 : 0;
        this.showDeed = showDeed;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
    }

    public void setShowDeed(int showDeed) {
        if (this.showDeed != showDeed) {
            this.showDeed = showDeed;
            this.invalidate();
        }
    }

    @Override
    public final void setImageURI(Uri uri, Object callerContext) {
        LifecycleDraweeView.ImageInfoListener imageListener = this.listener;
        // Passing the stored listener itself leaves its current delegate in place.
        this.setImageURI(uri, callerContext, imageListener);
    }

    @Override
    public final void setImageURI(Uri uri, Object callerContext, ControllerListener<ImageInfo> controllerListener) {
        LifecycleDraweeView.ImageInfoListener imageListener = this.listener;
        // A caller's listener becomes the delegate, so the load still goes through the resize
        // listener.
        if (imageListener != controllerListener) {
            imageListener.delegate = controllerListener;
        }

        this.setImageURI(uri, callerContext, imageListener, false);
    }
}
