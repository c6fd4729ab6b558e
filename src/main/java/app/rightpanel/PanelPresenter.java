/*
 * Base class for the panel presenters that the right panel manager builds. The full constructor
 * makes the panel view through createPanel, links that view back to this presenter and keeps the
 * manager, so close requests reach its hideCurrentPanel.
 */
package app.rightpanel;

import android.app.Activity;
import android.view.ViewGroup;

import app.player3.PlayerExtension;
import app.player3.PlayerStatusHolder;

public abstract class PanelPresenter<T extends PanelView> extends BasePanelController<T> {

    public RightPanelManager panelManager;

    public PlayerExtension playerHost;

    public PanelPresenter(Activity activity, ViewGroup container, RightPanelManager panelManager,
                   PlayerStatusHolder config) {
        this.activity = activity;
        this.config = config;
        this.panel = createPanel(activity, container, config);
        ((OverlayPanel) this.panel).presenter = this;
        this.panelManager = panelManager;
    }

    public PanelPresenter() {
    }

    @Override
    public boolean canShow(boolean show) {
        return false;
    }

    @Override
    public boolean isAnimatable() {
        return config != null && config.isLocked;
    }

    public void dismissPanel(boolean animated) {
        if (panelManager != null) {
            panelManager.hideCurrentPanel(animated);
        }
    }

    /**
     * Unlike dismissPanel, this always asks for the animated hide.
     */
    public final void closePanel() {
        if (panelManager != null) {
            panelManager.hideCurrentPanel(true);
        }
    }

}
