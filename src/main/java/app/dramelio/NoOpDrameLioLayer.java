/*
 * Implements the DrameLio layer contract with empty bodies. It inflates nothing, keeps no
 * presenter and renders no buy info.
 */
package app.dramelio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.IVideoViewStatus;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.AbsPlayerDrameLioLayer;

import org.velreren.android.corejar.model.BuyInfo;

public final class NoOpDrameLioLayer extends AbsPlayerDrameLioLayer {
    public NoOpDrameLioLayer(ViewGroup viewGroup, IVideoViewStatus iVideoViewStatus, QYPelraVoLayerConfig qYPelraVoLayerConfig) {
        super(viewGroup, iVideoViewStatus, qYPelraVoLayerConfig);
    }

    /**
     * Custom views and their layout params are discarded here, not kept for a later view.
     */
    @Override
    public final void addCustomView(View view, RelativeLayout.LayoutParams layoutParams) {
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void renderWithData(BuyInfo buyInfo) {
    }

    @Override
    public final void setPresenter(Object obj) {
    }
}
