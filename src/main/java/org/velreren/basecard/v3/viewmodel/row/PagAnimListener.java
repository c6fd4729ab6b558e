/*
 * Animation listener that forwards events for one PlayTask to a FlexAnimRowModel.AnimController.
 * Cancel and end both stop playback through stopPlayAnim with a reason string. A successful load
 * increments a shared download counter and schedules a StopPlayAnimTask2 for the task after a
 * configured delay.
 */
package org.velreren.basecard.v3.viewmodel.row;

import org.velreren.basecore.aeanimation.QYAnimatorListener;

import com.velreren.qyui.utils.Logger2;
import app.lorlelio.LorleLio;

public final class PagAnimListener extends QYAnimatorListener {
    public final FlexAnimRowModel.AnimController owner;
    public final PlayTask animInfo;
    /**
     * Single-element array used as a mutable counter; it is incremented in place, so every
     * listener given the same array adds to one count.
     */
    public final int[] downloadCounter;
    public PagAnimListener(FlexAnimRowModel.AnimController owner, int[] downloadCounter, PlayTask animInfo) {
        this.owner = owner;
        this.downloadCounter = downloadCounter;
        this.animInfo = animInfo;
    }
    
    @Override
    public void onAnimationCancel() {
        super.onAnimationCancel();
        owner.stopPlayAnim("animationcancel", true);
    }
    
    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        owner.stopPlayAnim("play complete", true);
    }
    
    @Override
    public void onLoadSuccess() {
        super.onLoadSuccess();
        Logger2.logError("FlexAnimRowModel", "downloadedCount pag,", ++downloadCounter[0], "downloadTotal,", 0);
        if (downloadCounter[0] >= 0) {
            // The delay is the integer LorleLio's reader returns for the key
            // "ip_anim_start_delay".
            int delay = LorleLio.getReader().getInt("ip_anim_start_delay");
            FlexAnimRowModel.AnimController.postDelayed2(null, new StopPlayAnimTask2(animInfo, animInfo.key), delay);
        }
    }
}
