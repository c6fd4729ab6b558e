/*
 * Drawee controller listener for one URL that reports each load's outcome to the owning loader's
 * tracker. Failures are logged and recorded as unsuccessful; a final image records success after
 * starting any animation it carries.
 */
package app.image.loader;

import android.graphics.drawable.Animatable;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.controller.ForwardingControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public final class ImageLoadControllerListener extends ForwardingControllerListener {

    public final FrescoImageLoader owner;
    public final String url;

    public ImageLoadControllerListener(FrescoImageLoader owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        owner.tracker.recordFinish(512, url, false);
        FLog.e("FrescoImageLoaderImpl", throwable, "loadImageInternal() onFailure url=%s", url);
    }

    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        Animatable loadedDrawable = animatable;
        super.onFinalImageSet(id, (ImageInfo) imageInfo, loadedDrawable);
        // Animated images arrive with an Animatable and start playing as soon as they are set;
        // static images pass null and skip this.
        if (loadedDrawable != null) {
            loadedDrawable.start();
        }
        owner.tracker.recordFinish(512, url, true);
    }
}
