/*
 * MediaPlayer prepared callback for an IpAnimRowHolder. It mutes the holder's player unless config
 * enables sound, then logs the event. Any exception is rethrown in debug builds and logged
 * otherwise.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.media.MediaPlayer;

import app.lorlelio.LorleLio;
import app.common.Logger2;
import debug.DebugLog;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final IpAnimRowModel.IpAnimRowHolder holder;

    public PlayerPreparedListener(IpAnimRowModel.IpAnimRowHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onPrepared(MediaPlayer mp) {

        try {
            // Read on each prepare; any value other than "1", null included, keeps the player
            // muted.
            String value = LorleLio.getReader().getString("ip_anim_not_mute");
            if (!"1".equals(value)) {
                // Either the player holder or its vp field may be absent; muting is then skipped.
                if (holder.player != null && holder.player.vp != null) {
                    holder.player.vp.setMute(true);
                }
            }
            Logger2.info("CombinedRowModelForAnim", "initPlayer onPrepared");

            new Runnable() {
                @Override
                public void run() {
                    Logger2.info("CombinedRowModelForAnim",
                            "startHollowAnim mHollowAnimView is null " + true);
                }
            };
            throw null;
        } catch (Exception e) {
            if (DebugLog.enabled) {
                throw e;
            } else {
                Logger2.info("CombinedRowModelForAnim", "onPrepared error " + e.getMessage());
            }
        }
    }
}
