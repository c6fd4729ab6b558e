package org.velreren.video.module.api.player;

import android.content.Context;
import android.os.Bundle;

import org.velreren.video.module.icommunication.Callback;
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

    /** Whether the player with that hash code is playing. */
    boolean getPlayingStatus(int playerHashCode);

    /** Whether the current player is paused. */
    boolean isPause();

    /** Hands a command (Bundle "method", e.g. "_flag_force_refresh_detail_module") to the current player; callback may be null. */
    void sendCommandToPlayer(Bundle command, Callback<Object> callback);

    /** Whether the device decodes the named video codec ability (e.g. "hdr"). */
    boolean checkVCodecAbility(String abilityName);

    /** The device's value for the named video codec ability. */
    String getVCodecAbility(String abilityName);

    /** Downloads the big player core when it is not there yet. */
    void downloadBigCoreIfNeed(Context context);

    boolean isSupportDownloadDolbyVision();

    boolean supportAudioVividDownload();

    boolean supportDashAudioDownload();

    /** Whether the device plays IMAX DTS audio; null when not known. */
    Boolean isSupportImaxDts();

    /** The bit rates the device decodes in H.265. */
    int[] getSupportH265RateLists();

    /** 1 when the device decodes H.265. */
    int isSupportH265();

    boolean supportChinaDrmV5();

    /** Locks or frees the orientation of the player with that hash code (bundle "lockOritention"). */
    void setAllowChangeOrient(Bundle bundle, int playerHashCode);

    /** Opens the bundle's "url" in the web container (bundle "show_title" for its title bar). */
    void openWebview(Bundle webExBean, Context context);
}
