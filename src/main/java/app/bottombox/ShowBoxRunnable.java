/*
 * Runs the slide-in that showBoxAnim posts, after the posting call has returned. It does nothing
 * once the manager is destroyed, and it skips a permanent box that was hidden in the meantime.
 */
package app.bottombox;

import android.view.View;

import com.iqiyi.videoview.R;

import debug.DebugLog;

public final class ShowBoxRunnable implements Runnable {

    public final PiecemealBoxManager owner;
    public final View view;

    public ShowBoxRunnable(PiecemealBoxManager owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        final PiecemealBoxManager adapter = owner;
        if (adapter.destroyed) {
            return;
        }
        // Skip the show animation if this permanent box was hidden in the meantime.
        if (view == adapter.lastPermanentBoxView) {
            Object tag = adapter.lastPermanentBoxView.getTag(
                    R.id.qylt_video_tag_hide_permanent_box);
            // lastPermanentBoxView is cleared after a single match, so only the first posted run
            // for that view checks the hidden mark.
            adapter.lastPermanentBoxView = null;
            if (tag instanceof Boolean) {
                if ((boolean) tag) {
                    DebugLog.error(PiecemealBoxManager.PIECEMEAL_BOX_TAG,
                            "Execute box show anim end because of should hide_permanent_box");
                    return;
                }
            }
        }
        adapter.animateBoxSlide(view, true, null);
    }
}
