/*
 * Click handler for the language panel's close icon. It reads the presenter when clicked and asks
 * it to close the panel, doing nothing if no presenter is set.
 */
package app.trackpanel;

import android.view.View;

import app.rightpanel.PanelPresenter;

public final class CloseButtonListener implements View.OnClickListener {
    public CloseButtonListener(LanguagePanel panel) {
        this.panel = panel;
    }

    public final LanguagePanel panel;

    @Override
    public void onClick(View v) {
        PanelPresenter presenter = panel.presenter;
        if (presenter != null) {
            presenter.closePanel();
        }
    }
}
