/*
 * A Runnable that repositions the like and dislike touch areas of a danmaku row from the current
 * positions of its icon and count views. It reads view positions and widths, so it must run after
 * layout.
 */
package app.danmaku.sendpanel;

import android.view.View;
import android.widget.FrameLayout;

import app.paopao.BizRouter;

public final class PopupLayoutUpdater implements Runnable {
    public final DanmakuListAdapter.DanmakuViewHolder holder;

    public PopupLayoutUpdater(DanmakuListAdapter.DanmakuViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        int likeNumLength;

        DanmakuListAdapter.DanmakuViewHolder holder=this.holder;
        if (holder.likeCountView.getVisibility() == View.VISIBLE) {
            likeNumLength = holder.likeCountView.getWidth();
        } else {
            // A hidden count adds no width, so the like area shrinks to its fixed part.
            likeNumLength = 0;
        }
        // Enlarge the touch areas around the like and dislike buttons
        FrameLayout.LayoutParams likeAreaLp = (FrameLayout.LayoutParams) holder.likeArea.getLayoutParams();
        // At 2 px per dp, an icon at left 100 gives 100 + 92 - 10 = 182, and a 30 px count gives a
        // width of 58 + 18 + 30 = 106.
        likeAreaLp.leftMargin = (holder.likeIcon.getLeft() + BizRouter.dpToPx(46.0f)) - BizRouter.dpToPx(5.0f);
        likeAreaLp.width = (BizRouter.dpToPx(29.0f) + BizRouter.dpToPx(9.0f)) + likeNumLength;
        likeAreaLp.topMargin = holder.likeCountView.getTop() - BizRouter.dpToPx(5.0f);
        holder.likeArea.setLayoutParams(likeAreaLp);
        FrameLayout.LayoutParams dislikeAreaLp = (FrameLayout.LayoutParams) holder.dissArea.getLayoutParams();
        // The dislike area starts where the like area ends, which is 288 in that example.
        dislikeAreaLp.leftMargin = likeAreaLp.leftMargin + likeAreaLp.width;
        dislikeAreaLp.topMargin = likeAreaLp.topMargin;
        holder.dissArea.setLayoutParams(dislikeAreaLp);
    }
}
