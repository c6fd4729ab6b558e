/*
 * Runnable that, when run, has the holder of its PlayerPreparedListener stop the animation with
 * reason "play complete" on the platform path.
 */
package org.velreren.basecard.v3.viewmodel.row;

public final class PlayCompleteTask implements Runnable {
    public final PlayerPreparedListener listener;

    public PlayCompleteTask(PlayerPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.holder.stopPlayAnim("play complete", true);
    }
}
