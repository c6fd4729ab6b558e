/*
 * Presenter for the audio timer side panel. createPanel builds the AudioTimerView that lists the
 * timer choices. The panel also serves as the TimerSelectionListener given to that view's adapter,
 * so it closes itself once a row click has been handled.
 */
package audiotimer;

import android.app.Activity;
import android.view.ViewGroup;

import app.player3.PlayerStatusHolder;
import app.rightpanel.PanelPresenter;
import app.rightpanel.PanelView;
import app.rightpanel.RightPanelManager;

public final class AudioTimerPanel extends PanelPresenter implements TimerSelectionListener {

    @Override
    public PanelView createPanel(Activity activity,
                                     ViewGroup parent,
                                     PlayerStatusHolder statusHolder) {
        // A fresh view is built on each call. The view reads this panel's playerHost in setData
        // and casts the panel to TimerSelectionListener.
        return new AudioTimerView(activity, parent, statusHolder);
    }

    public AudioTimerPanel(Activity activity,
                           ViewGroup layer,
                           RightPanelManager panelManager,
                           PlayerStatusHolder statusHolder) {
        super(activity, layer, panelManager, statusHolder);
    }

    /**
     * A timer item was chosen (the timer is already started): the panel closes.
     */
    @Override
    public void onSelected() {
        closePanel();
    }

}
