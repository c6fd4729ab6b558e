/*
 * Handles the Fresco load of the temporary image view that the fly runnable adds, and decides when
 * that view goes away and when the like button is refreshed. An animated result is limited to one
 * loop and handed to the animation listener, which removes the view when playback stops. A still
 * image is removed at once. On failure or release, the like state is updated first and the removal
 * is posted to a Handler on the current thread's looper.
 */
package app.common2;

import android.graphics.drawable.Animatable;
import android.os.Handler;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;

import org.jetbrains.annotations.Nullable;
import org.velreren.basecard.common.utils.ViewLayoutUtils;
import org.velreren.basecore.widget.QiyiDraweeView;

import debug.DebugLog;

public final class FlyControllerListener extends BaseControllerListener {
    public final ImageFlyRunnable flyRunnable;
    public final QiyiDraweeView view;

    public FlyControllerListener(ImageFlyRunnable flyRunnable, QiyiDraweeView view) {
        this.flyRunnable = flyRunnable;
        this.view = view;
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        DebugLog.debug("WebpAnimationUtils", "onFailure");
        this.flyRunnable.holder.updateLike();
        new Handler().post(new FailureClearRunnable(this));
    }

    @Override
    public final void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
        ImageInfo info = (ImageInfo)imageInfo;
        if (animatable instanceof AnimatedDrawable2) {
            AnimatedDrawable2 drawable = (AnimatedDrawable2) animatable;
            // 动画只播放一次
            drawable.setAnimationBackend(new LoopCountBackend(drawable.getAnimationBackend(), 1));
            // Returning here leaves the view in place until the animation stops; the like update
            // then comes from the animation listener.
            drawable.setAnimationListener(new WebpAnimationListener(this));
            return;
        }
        // A non-animated final image has nothing to play, so the view is dropped right away.
        ViewLayoutUtils.removeFromParent(this.view);
        this.flyRunnable.holder.updateLike();
    }

    @Override
    public final void onRelease(String id) {
        DebugLog.debug("WebpAnimationUtils", "onRelease");
        this.flyRunnable.holder.updateLike();
        new Handler().post(new ReleaseClearRunnable(this));
    }
}
