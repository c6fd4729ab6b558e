/*
 * Listens for the end of the subscribe-success Lottie animation and reports layer type 50 to the
 * layer's presenter; the start, cancel and repeat callbacks do nothing.
 */
package player.masklayer.tkcloud;

import android.animation.Animator;

public final class BuyAnimEndListener implements Animator.AnimatorListener {

    public final TkCloudBuyLayer layer;

    public BuyAnimEndListener(TkCloudBuyLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The presenter is read at animation end, so nothing is sent if the layer has no presenter
        // by then.
        if (TkCloudBuyLayer.presenterForEndCheck(layer) != null) {
            TkCloudBuyLayer.presenterForEnd(layer).onLayerTypeChanged(50);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
