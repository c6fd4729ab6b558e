/*
 * Closes the right-side panel when the speed panel's close button is tapped, through the presenter
 * currently set on that SpeedPlayView.
 */
package app.player.speed;

import android.view.View;

import app.rightpanel.PanelPresenter;

/**
 * CloseClickListener。
 */
public final class CloseClickListener implements View.OnClickListener {

    public final SpeedPlayView speedPlayView;

    public CloseClickListener(SpeedPlayView view) {
        this.speedPlayView = view;
    }

    @Override
    public void onClick(View view) {
        // The presenter is read at click time and may be null, in which case the tap does nothing.
        PanelPresenter presenter = speedPlayView.presenter;
        if (presenter != null) {
            presenter.closePanel();
        }
    }
}
