/*
 * Player-prepared callback for an AnimViewHolder: unless the config key ip_anim_not_mute reads
 * exactly "1", it mutes the holder's video control, then logs that the player is prepared.
 * Exceptions are rethrown when DebugLog.enabled is set and otherwise only logged under the
 * CombinedRowModelForAnimNew tag, so outside debug builds a failure here does not reach the media
 * player.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.media.MediaPlayer;

import app.lorlelio.LorleLio;
import com.velreren.qyui.utils.Logger2;
import debug.DebugLog;
import videoplayer.VideoControl;
import videoplayer.VideoPlayerHolder;

public final class AnimPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final CombinedRowModelForAnim.AnimViewHolder holder;

    public AnimPlayerPreparedListener(CombinedRowModelForAnim.AnimViewHolder animViewHolder) {
        holder = animViewHolder;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        CombinedRowModelForAnim.AnimViewHolder animViewHolder = holder;
        String str = "CombinedRowModelForAnimNew";
        try {
            // "1".equals is used so a null value counts as not "1"; any value other than "1", null
            // included, leads to muting.
            if (!"1".equals(LorleLio.getReader().getString("ip_anim_not_mute"))) {
                // Either the player holder or its vp control may be null; muting is then skipped
                // without any log.
                VideoPlayerHolder playerHolder = animViewHolder.playerController;
                if (playerHolder != null) {
                    VideoControl player = playerHolder.vp;
                    if (player != null) {
                        player.setMute(true);
                    }
                }
            }
            Logger2.logError(str, "initPlayer onPrepared");
            // Created but never posted.
            new Runnable() {
                @Override
                public void run() {
                    CombinedRowModelForAnim.AnimViewHolder viewHolder = holder;
                    Logger2.logError(str, viewHolder.playerController == null ? "mPlayerControler is null" : "mPlayerControler is not null");
                    if (viewHolder.playerController != null) {
                        Logger2.logError(str, "startHollowAnim mHollowAnimView is null " + true);
                    }
                }
            };
            throw null;
        } catch (Exception e) {
            // Debug builds let the exception propagate so it shows up; otherwise only its message
            // is written to the log.
            if (DebugLog.enabled) {
                throw e;
            }
            Logger2.logError(str, "onPrepared error " + e.getMessage());
        }
    }
}
