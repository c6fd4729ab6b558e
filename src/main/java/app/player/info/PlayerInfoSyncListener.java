/*
 * Mirrors player-info changes into the PlayerSession for one data-center id. For the first info
 * stored in a session, it compares the new video's id with the session's previous value and
 * notifies session listeners when they differ. Every non-null update then overwrites the session's
 * stored info.
 */
package app.player.info;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerInfoChangeListener;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;
import player.stats.PlayerSession;

public final class PlayerInfoSyncListener implements IPlayerInfoChangeListener {
    public final int playerDataCenterId;

    public PlayerInfoSyncListener(int playerDataCenterId) {
        this.playerDataCenterId = playerDataCenterId;
    }

    @Override
    public final void onPlayerInfoChanged(PlayerInfo newValue) {
        DebugLog.debug("PlayerInfoChangeListener", "PlayerInfoChangeListener, onPlayerInfoChanged newValue = " + newValue);
        // A null update is ignored, so the session keeps its previous info.
        if (newValue != null) {
            PlayerSession collector = PlayerSession.getOrCreate(this.playerDataCenterId);
            DebugLog.debug("PlayerInfoChangeListener", "PlayerInfoChangeListener, onPlayerInfoChanged playerDataCenter = " + collector);
            if (collector != null) {
                // Listeners are notified only when the session holds no info yet. Later updates
                // skip the comparison and only replace the stored value.
                if (collector.playerInfo == null) {
                    // The comparison uses the string form of the session's startTime field.
                    String lastPlayTvId = StringUtils.asString(collector.startTime);
                    PlayerVideoInfo it = newValue.getVideoInfo();
                    if (it != null) {
                        String id = it.getId();
                        // A different video than the last one: notify the session listeners
                        if (!TextUtils.isEmpty(id) && !TextUtils.equals(id, lastPlayTvId)) {
                            for (PlayerSession.SessionListener listener : collector.listeners) {
                                listener.onChanged();
                            }
                        }
                    }
                }

                // The new info is stored even when no listener was notified.
                collector.playerInfo = newValue;
                DebugLog.debug("PLAY_SDK", "PlayerDataCenter, setPlayerInfo playerInfo = " + newValue);
            }
        }
    }
}
