package com.iqiyi.videoview.player;

/**
 * Told of mask layer component events and asked about the video the layers cover.
 */
public interface IMaskLayerComponentListener {

    void clickInteractReplay();

    void exitCastVideo();

    int getInteractType();

    boolean isCustomVideo();

    boolean isDlanMode();

    boolean isInteractMainVideo();

    boolean isPangolinAdMode();

    void onComponentClickEvent(int type, int event);

    void onMaskLayerShowing(int type);

    void onShowRightPanel(int panelType);

    void showStoryLine();
}
