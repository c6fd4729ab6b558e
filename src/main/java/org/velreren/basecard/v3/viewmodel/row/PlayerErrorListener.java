/*
 * Media-player error callback for an AnimViewHolder: logs the what and extra codes, then calls
 * stopPlayAnim with false, taking the branch that hides views and cancels animators without the
 * exit fade.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.media.MediaPlayer;

import com.velreren.qyui.utils.Logger2;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
        public final CombinedRowModelForAnim.AnimViewHolder holder;

        public PlayerErrorListener(CombinedRowModelForAnim.AnimViewHolder animViewHolder) {
            holder = animViewHolder;
        }

        @Override
        public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
            Logger2.logError("CombinedRowModelForAnimNew", "video play error what=", Integer.valueOf(i), " extra=", Integer.valueOf(i2));
            holder.stopPlayAnim("playOnError", false);
            // Returning false tells MediaPlayer the error was not handled, so its
            // OnCompletionListener is called afterwards as well.
            return false;
        }
    }
