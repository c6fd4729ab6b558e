/*
 * Presenter for the DrameLio layer whose only added behaviour is passing custom views to the view
 * its base class holds.
 */
package app.dramelio;

import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.AbsPlayerDrameLioLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.DrameLioLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.DrameLioLayerView;

/**
 * Presenter that forwards custom views to its DrameLioLayerView.
 */
public final class DelegatingDrameLioLayer extends DrameLioLayerPresenter {
    public DelegatingDrameLioLayer(AbsPlayerDrameLioLayer absPlayerDrameLioLayer, QYVideoView qYVideoView) {
        super(absPlayerDrameLioLayer, qYVideoView);
    }

    @Override
    public final void addCustomView(View view, RelativeLayout.LayoutParams layoutParams) {
        // The view field comes from the base presenter and may be null. In that case the custom
        // view is dropped without any error.
        DrameLioLayerView drameLioLayerView = this.view;
        if (drameLioLayerView != null) {
            drameLioLayerView.addCustomView(view, layoutParams);
        }
    }
}
