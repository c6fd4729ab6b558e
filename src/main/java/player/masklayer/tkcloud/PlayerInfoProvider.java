/*
 * Supplies the current PlayerInfo, or null when none is available.
 */
package player.masklayer.tkcloud;

import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

public interface PlayerInfoProvider {
    @Nullable
    PlayerInfo getPlayerInfo();
}
