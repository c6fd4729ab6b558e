package com.iqiyi.videoview.player;

/** Told when a right panel shows or hides and when a component in it is clicked. */
public interface IRightPanelListener {

    void onShowRightPanel(int panelType);

    void onHidingRightPanel(int panelType);

    void onRightPanelComponentClicked(int type, Object data);
}
