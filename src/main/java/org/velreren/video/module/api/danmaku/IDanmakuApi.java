package org.velreren.video.module.api.danmaku;

/** The danmaku module ("danmaku") as other modules call it (ModuleManager.getModule("danmaku", IDanmakuApi.class)). */
public interface IDanmakuApi {

    /** How IM messages show over the player (the setting's value: 1, 2 or 3). */
    int getIMMessageSwitch();

    void setIMMessageSwitch(int type);
}
