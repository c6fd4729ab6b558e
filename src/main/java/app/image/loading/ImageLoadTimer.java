/*
 * Measures how long an image request takes: onSubmit stamps the wall-clock start, and
 * onFinalImageSet writes the elapsed milliseconds into the target drawable and asks it to redraw.
 */
package app.image.loading;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;

import drawable.ImageDrawable;

public final class ImageLoadTimer extends BaseControllerListener {

    public long startTime;
    public ImageDrawable target;

    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        long now = System.currentTimeMillis();
        final ImageDrawable tempTarget = this.target;
        if (tempTarget != null) {
            // Relies on onSubmit having run first; with startTime 1000 and now 1350 this stores
            // 350.
            tempTarget.loadTimeMillis = (now - startTime);
            tempTarget.invalidateSelf();
        }
    }

    @Override
    public final void onSubmit(String id, Object callerContext) {
        startTime = System.currentTimeMillis();
    }

}
