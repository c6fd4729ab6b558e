package org.velreren.video.module.danmaku.exbean.player.model;

/** Asks the player to open its achievement panel of the given type with the panel's JSON. */
public class OpenAchievementPanelEvent extends PlayerEvent {
    private final String panelType;
    private final String jsonStr;

    public OpenAchievementPanelEvent(String panelType, String jsonStr) {
        super(0);
        this.panelType = panelType;
        this.jsonStr = jsonStr;
    }

    public String getPanelType() {
        return panelType;
    }

    public String getJsonStr() {
        return jsonStr;
    }
}
