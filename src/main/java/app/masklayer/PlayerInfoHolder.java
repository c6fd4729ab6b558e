/*
 * Gives the mask layer a short-video flag and the current player info, which may be null.
 */
package app.masklayer;

import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

public interface PlayerInfoHolder {

    boolean isShortVideo();

    @Nullable
    PlayerInfo getPlayerInfo();
}
