package org.velreren.video.module.api.mymain;

import org.velreren.video.module.mymain.exbean.MinAppInfo;

/** The "mymain" (my page) module as other modules call it (ModuleManager.getModule("mymain", IMyMainApi.class)). */
public interface IMyMainApi {

    /** The user's download setting: prefer the highest bit rate. */
    boolean downloadHighBitFirst();

    /** The user's download setting: prefer the high frame rate. */
    boolean downloadHighFrameFirst();

    /** Adds a mini app to the "my mini apps" list of the my page. */
    void addMinAppToMine(MinAppInfo minAppInfo);

    void removeMinAppFromMine(MinAppInfo minAppInfo);

    /** The user's personalised-recommendation switch. */
    boolean getRecommendSwitch();
}
