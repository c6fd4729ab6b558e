/*
 * Runs on the main thread from the task posted by AdPresenter's constructor, supplying the adView
 * and adCustomContainer that the presenter's init methods depend on.
 */
package ad.handler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.video.player.adcore.R;
import player.inflate.ViewCacheHolder;
import player.log.PlayerLog;

/**
 * responsible: Inflate
 */
public final class AdViewInflater implements Runnable {
    public final AdPresenter adPresenter;
    public final ViewGroup container;

    public AdViewInflater(AdPresenter presenter, ViewGroup parent) {
        this.adPresenter = presenter;
        this.container = parent;
    }

    @Override
    public final void run() {
        // Reuse the cached ad-container view unless it is missing or already attached.
        ViewCacheHolder holder = ViewCacheHolder.instance;
        Context context = adPresenter.context;
        int layoutId = R.layout.qiyi_sdk_player_ad_module_all;
        // The cached view is reused only if it has no parent, since a view already in a hierarchy
        // cannot be added again; otherwise a fresh one is inflated from the presenter's context.
        View view = holder.viewCache.views.get(layoutId);
        if ((view == null || view.getParent() != null) && context != null) {
            PlayerLog.logInfo("LayoutInflaterHelper", "doSetContentView-syncInflate");
            view = LayoutInflater.from(context).inflate(layoutId, null, false);
        }
        adPresenter.adView = view;

        // With two or more children the ad view goes at index 2, so children [a, b, c] become [a,
        // b, ad, c]; with zero or one child it is appended.
        if (container.getChildCount() > 0) {
            if (container.getChildCount() > 1) {
                container.addView(adPresenter.adView, 2);
            } else {
                container.addView(adPresenter.adView);
            }
        } else {
            container.addView(adPresenter.adView);
        }

        adPresenter.adCustomContainer = (RelativeLayout) adPresenter.adView.findViewById(R.id.player_module_ad_custom_container);
    }
}
