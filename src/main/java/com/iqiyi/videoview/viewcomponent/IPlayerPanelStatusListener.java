package com.iqiyi.videoview.viewcomponent;

/** Told when the player's control panels are set up and when they show or hide. */
public interface IPlayerPanelStatusListener {

    void onPlayPanelShow(boolean isLandscape);

    void onPlayPanelHide(boolean isLandscape);

    void onPortraitPanelInitialized();

    void onLandscapePanelInitialized();

    void onVerticalPanelInitialized();
}
