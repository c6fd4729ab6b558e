/*
 * Sizes and places a reply row's like and diss touch areas from laid-out child positions, so it
 * gives correct values only after layout has run.
 */
package app.danmaku.sendpanel;

import android.view.View;
import android.widget.FrameLayout;

import app.paopao.BizRouter;

public final class ViewMarginUpdater implements Runnable {

    public final DanmakuListAdapter.ReplyViewHolder holder;

    public ViewMarginUpdater(DanmakuListAdapter.ReplyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        int likeTextWidth;
        if (holder.likeCountView.getVisibility() == View.VISIBLE) {
            likeTextWidth = holder.likeCountView.getWidth();
        } else {
            likeTextWidth = 0;
        }
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) holder.likeArea.getLayoutParams();
        lParams.leftMargin = holder.likeIcon.getLeft() - BizRouter.dpToPx(5);
        // Example at 2px per dp: icon left 100 gives left margin 90; a 30px like count gives width
        // 76 + 30 = 106, and the diss area starts at 196 with the same top.
        lParams.width = BizRouter.dpToPx(29) + BizRouter.dpToPx(9) + likeTextWidth;
        lParams.topMargin = holder.likeCountView.getTop() - BizRouter.dpToPx(5);
        holder.likeArea.setLayoutParams(lParams);

        FrameLayout.LayoutParams dLayoutParams = (FrameLayout.LayoutParams) holder.dissArea.getLayoutParams();
        dLayoutParams.leftMargin = lParams.leftMargin + lParams.width;
        dLayoutParams.topMargin = lParams.topMargin;
        holder.dissArea.setLayoutParams(dLayoutParams);
    }
}
