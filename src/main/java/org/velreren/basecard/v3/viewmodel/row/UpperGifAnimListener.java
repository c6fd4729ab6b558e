/*
 * Created by GifDraweeListener for an animated GIF. When the animation stops, it hides that
 * listener's gifView and logs the change.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.velreren.qyui.utils.Logger2;

public final class UpperGifAnimListener extends BaseAnimationListener {
    public final GifDraweeListener owner;

    public UpperGifAnimListener(GifDraweeListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationStop(Drawable drawable) {
        GifDraweeListener listener = owner;
        // Hides the view only if it exists and the drawable still reports itself as running.
        if (listener.gifView != null && drawable instanceof Animatable && ((Animatable) drawable).isRunning()) {
            // 8 is View.GONE, so the view takes no layout space.
            listener.gifView.setVisibility(8);
            Logger2.logError("CombinedRowModelForAnimNew", "mUpperGifView set visible gone onAnimationStop");
        }
    }
}
