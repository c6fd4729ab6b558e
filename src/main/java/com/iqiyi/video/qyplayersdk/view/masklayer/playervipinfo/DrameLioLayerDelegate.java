/*
 * Presenter subclass that forwards custom views to the view held by the superclass.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo;

import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;

public final class DrameLioLayerDelegate extends DrameLioLayerPresenter {
    public DrameLioLayerDelegate(AbsPlayerDrameLioLayer layer, QYVideoView videoView) {
        super(layer, videoView);
    }

    @Override
    public final void addCustomView(View view, RelativeLayout.LayoutParams params) {
        // With no view attached, the custom view is silently dropped.
        if (this.view != null) {
            this.view.addCustomView(view, params);
        }
    }
}
