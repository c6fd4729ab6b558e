/*
 * MediaPlayer completion callback that only writes a log line; it touches no holder or player
 * state.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.media.MediaPlayer;

import app.common.Logger2;

public final class PlayerCompletionListener2 implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger2.info("CombinedRowModelForAnim", "initPlayer onCompletion end");
    }

}
