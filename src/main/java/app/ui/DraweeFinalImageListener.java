/*
 * When Fresco delivers the final image, an animated result is set to play a single loop and then
 * hide the view through AnimationStopListener. For every image, animated or not, the view's tag is
 * then overwritten with a fixed string.
 */
package app.ui;

import android.graphics.drawable.Animatable;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

import org.velreren.basecore.widget.QiyiDraweeView;

public final class DraweeFinalImageListener extends BaseControllerListener {
    public final QiyiDraweeView view;

    public DraweeFinalImageListener(QiyiDraweeView view) {
        super();

        this.view = view;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
        if (animatable instanceof AnimatedDrawable2) {
            AnimatedDrawable2 realDrawable = (AnimatedDrawable2) animatable;

            AnimationBackend backend = realDrawable.getAnimationBackend();
            // Without a backend there is nothing to wrap, so the animation keeps its own loop
            // count but still gets the stop listener.
            if (backend != null) {
                AnimationBackend newBackend = new SingleLoopAnimationBackend(backend);
                realDrawable.setAnimationBackend(newBackend);
            }

            realDrawable.setAnimationListener(new AnimationStopListener(this));

            animatable.start();
        }

        view.setTag("http://img.example/app/barrage/DM_Report_Bomb.webp");
    }
}
