/*
 * Moves the presenter's inflated ad view into the given container, then lets the controllers
 * refresh their layout; it does nothing before inflation has set adView.
 */
package ad.handler;

import android.view.View;
import android.view.ViewGroup;

/**
 * responsible: Reattach AdView.
 */
public final class AdViewReattacher implements Runnable {
    public final AdPresenter adPresenter;
    public final ViewGroup container;

    public AdViewReattacher(AdPresenter presenter, ViewGroup parent) {
        this.adPresenter = presenter;
        this.container = parent;
    }

    @Override
    public final void run() {
        View adView = adPresenter.adView;
        if (adView == null) {
            return;
        }

        // A view may have only one parent, so it is detached first; addView would otherwise throw.
        final ViewGroup father = (ViewGroup) adView.getParent();
        if (father != null) {
            father.removeView(adPresenter.adView);
        }
        container.addView(adPresenter.adView);

        // Let the ad controllers react to the re-attached view.
        AdPresenter.notifyAdViewReattached(adPresenter);
    }
}
