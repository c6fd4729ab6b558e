/*
 * Presenter that forwards addCustomView to the inherited view field, passing the custom view and
 * params unchanged; when that field is null the call does nothing.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo;

import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;

public final class VipInfoProxyLayer
        extends DrameLioLayerPresenter {

    public VipInfoProxyLayer(AbsPlayerDrameLioLayer presenter, QYVideoView qyVideoView) {
        super(presenter, qyVideoView);
    }

    @Override
    public final void addCustomView(View custom, RelativeLayout.LayoutParams params) {
        if (view != null) {
            view.addCustomView(custom, params);
        }
    }

}
