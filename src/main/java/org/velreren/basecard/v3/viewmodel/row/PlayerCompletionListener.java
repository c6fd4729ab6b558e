/*
 * Media-player completion callback that only writes a log line under the
 * CombinedRowModelForAnimNew tag; it does not stop the animation itself.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.media.MediaPlayer;

import com.velreren.qyui.utils.Logger2;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public final void onCompletion(MediaPlayer mediaPlayer) {
            Logger2.logError("CombinedRowModelForAnimNew", "initPlayer onCompletion end");
        }
    }
