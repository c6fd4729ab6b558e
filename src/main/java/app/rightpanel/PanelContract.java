/*
 * Operations every right-panel controller provides: lifecycle, data, size and color, support
 * checks, and optional show and hide animators.
 */
package app.rightpanel;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.Nullable;

import com.iqiyi.videoview.player.ViewportChangeInfo;

public interface PanelContract {

    void setOpen(boolean open);

    void setData(@Nullable Object data);

    void hide(boolean playHide);

    void release();

    void onViewportChanged(ViewportChangeInfo viewportChangeInfo, boolean landscape);

    void recycle();

    View getView();

    int getWidth();

    int getHeight();

    void show();

    boolean canShow(boolean landscape);

    boolean isSupported(int mask);

    Animation.AnimationListener getAnimationListener();

    boolean isAnimatable();

    int getBackgroundColor();

    /**
     * In BasePanelController both animator factories return null when isAnimatable is false.
     */
    ValueAnimator createShowAnimator();

    ValueAnimator createHideAnimator();
}
