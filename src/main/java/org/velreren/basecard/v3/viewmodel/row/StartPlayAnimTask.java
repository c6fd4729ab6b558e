/*
 * Runnable that logs, under CombinedRowModelForAnimNew with its tag, why starting an animation on
 * target is declined. The checks run in order: target already playing, ErrorReporter reporting a
 * pop showing, or otherwise the poster view not visible. Only the first matching message is
 * logged.
 */
package org.velreren.basecard.v3.viewmodel.row;

import com.velreren.qyui.utils.Logger2;
import debug.DebugLog;
import reporter.ErrorReporter;

public final class StartPlayAnimTask implements Runnable {
    public final String tag;
    public final CombinedRowModelForAnim.AnimViewHolder target;
    public final CombinedRowModelForAnim.AnimViewHolder fallbackHolder;
    public final boolean showPoster;
    public StartPlayAnimTask(final CombinedRowModelForAnim.AnimViewHolder target, final CombinedRowModelForAnim.AnimViewHolder fallbackHolder,boolean showPoster, String tag) {
        this.target = target;
        this.fallbackHolder = fallbackHolder;
        this.showPoster = showPoster;
        this.tag = tag;
    }
    @Override
    public void run() {
        try {
            if (target.isPlaying) {
                Logger2.logError("CombinedRowModelForAnimNew", tag, " can not startPlayAnim isPlayingAnim true");
            } else if (ErrorReporter.getInstance().isPopShowing()) {
                Logger2.logError("CombinedRowModelForAnimNew", tag, " can not startPlayAnim isPopShowing true");
            } else {
                Logger2.logError("CombinedRowModelForAnimNew", tag, " can not startPlayAnim poster view not visible");
            }
        } catch (Throwable t) {
            // Any failure during the checks is rethrown when DebugLog.enabled is set; otherwise
            // only its message is logged.
            if (DebugLog.enabled) {
                throw t;
            } else {
                Logger2.error("CombinedRowModelForAnimNew", "stopPlayAnim  error " + t.getMessage());
            }
        }
    
    }
}
