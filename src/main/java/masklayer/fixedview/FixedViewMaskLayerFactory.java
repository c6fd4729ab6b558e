/*
 * Presenter that creates a FixedViewMaskLayer panel and gives it the content view and layer type
 * passed to the constructor.
 */
package masklayer.fixedview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.player3.PlayerStatusHolder;

import app.rightpanel.PanelPresenter;
import app.rightpanel.PanelView;
import app.rightpanel.RightPanelManager;

public final class FixedViewMaskLayerFactory extends PanelPresenter {

    public FixedViewMaskLayerFactory(Activity activity, ViewGroup hostGroup,
            View contentView, RightPanelManager panelManager, PlayerStatusHolder playerStatusHolder,
            int layerType) {
        super(activity, hostGroup, panelManager, playerStatusHolder);
        // The cast assumes panel is the FixedViewMaskLayer that createPanel returns. The fields
        // are set only after super returns, so until then contentView is null and layerType is 0.
        FixedViewMaskLayer maskLayer = (FixedViewMaskLayer) panel;
        maskLayer.layerType = layerType;
        maskLayer.contentView = contentView;
    }

    @Override
    public PanelView createPanel(Activity activity, ViewGroup hostGroup, PlayerStatusHolder playerStatusHolder) {
        return new FixedViewMaskLayer(activity, hostGroup, playerStatusHolder);
    }
}
