package org.velreren.video.module.api.player;

import org.velreren.video.module.player.exbean.HalfPlayActionData;

import java.util.HashMap;
import java.util.List;

/** The player module as other modules call it (ModuleManager.getModule("player", ...)). */
public interface IPlayerApi {
    /** Sets the player module up at app start. */
    void initPlayerModule();

    /** 1 when wifi/mobile fusion is on and may be used, else 0. */
    int isOpenWifiFusionMobileNetAndAllowApply();

    /** Runs an action of the half-screen player. */
    void doHalfPlayAction(HalfPlayActionData data);

    /** Asks the half-screen player for a value; what comes back depends on the action. */
    Object getHalfPlayAction(HalfPlayActionData data);

    /** Paths of the named native libraries that the player really loads (name to path). */
    HashMap getEffectiveLibPath(List<String> libNames);

    String getCutPicRootDir();

    boolean isPlayerInPipMode();

    String getDeviceCpuPlatform();

    void resumePlayer();

    void pausePlayer();
}
