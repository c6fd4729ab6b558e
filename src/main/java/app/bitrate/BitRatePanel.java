/*
 * Presents the bit-rate setting panel in the right-side panel area. createPanel builds a
 * BitRateSettingView already wired with the activity and parent, canShow hands show/hide requests
 * to the attached controller, and the open flag decides whether the panel animates. The view sets
 * that flag after a toggle is approved.
 */
package app.bitrate;

import android.app.Activity;
import android.view.ViewGroup;

import app.control.PlayerControlView;
import app.control.RightPanelContract;
import app.player3.PlayerStatusHolder;
import app.rightpanel.PanelPresenter;
import app.rightpanel.PanelView;
import app.rightpanel.RightPanelManager;

/**
 * 设置面板
 */
public final class BitRatePanel extends PanelPresenter {

    public boolean open;
    public PlayerControlView controller;

    public BitRatePanel(Activity activity,
                        ViewGroup parentView,
                        RightPanelManager rightPanelManager,
                        PlayerStatusHolder statusHolder) {
        super(activity, parentView, rightPanelManager, statusHolder);
    }

    @Override
    public final boolean isAnimatable() {
        return open;
    }

    @Override
    public final void setOpen(boolean b) {
        // Every open-state change resets the flag, so animation is on only between an approved
        // toggle in the view and the next setOpen call.
        open = false;
        super.setOpen(b);
    }

    @Override
    public final boolean canShow(boolean show) {
        // With no controller the request is refused; otherwise the controller decides, and it must
        // also implement RightPanelContract.
        if (controller != null) {
            return ((RightPanelContract) controller).onRightPanelRequested(show);
        }
        return false;
    }

    @Override
    public final PanelView createPanel(Activity activity, ViewGroup parentView, PlayerStatusHolder statusHolder) {
        BitRateSettingView panel = new BitRateSettingView(activity, parentView, statusHolder);
        panel.lastClickTime = 0L;
        panel.activity = activity;
        panel.parent = parentView;
        return panel;
    }

}
