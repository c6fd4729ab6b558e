package app.rightpanel;

import com.iqiyi.videoview.player.VideoViewConfig;

/**
 * Shows and hides the player's side / bottom panels (one current panel over a stack of earlier
 * ones) and passes component events and the view config on to them.
 */
public interface PanelManager {

    void hideAllPanels(int panel, boolean withAnim);

    void hideCurrentPanel(boolean withAnim);

    void showPanel(int panelType, PanelContract panel, boolean withAnim, Object data);

    void notifyComponentEvent(int topic, int event, Object data);

    void applyConfig(VideoViewConfig viewConfig);
}
