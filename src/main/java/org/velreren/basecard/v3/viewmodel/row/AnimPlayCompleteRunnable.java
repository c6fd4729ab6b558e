/*
 * Runnable that stops the animation of the holder owned by the given prepared-listener, passing
 * true as fromPlayFinished so stopPlayAnim takes its play-finished exit branch.
 */
package org.velreren.basecard.v3.viewmodel.row;

public final class AnimPlayCompleteRunnable implements Runnable {
    public final AnimPlayerPreparedListener listener;

    public AnimPlayCompleteRunnable(AnimPlayerPreparedListener animPlayerPreparedListener) {
        listener = animPlayerPreparedListener;
    }

    @Override
    public final void run() {
        CombinedRowModelForAnim.AnimViewHolder animViewHolder = listener.holder;
        int i = CombinedRowModelForAnim.AnimViewHolder.DEFAULT_VALUE;
        animViewHolder.stopPlayAnim("play complete", true);
    }
}
