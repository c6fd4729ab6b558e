/*
 * Toggles the like state of a danmaku item on tap, and redirects logged-out users to login. The
 * state from before the tap is reported through the callback with the content id and show time.
 * The like total moves by one in the matching direction, any dislike is withdrawn, and the holder
 * is rebound to redraw.
 */
package app.danmaku.sendpanel;

import android.view.View;

import app.ui.PassportUtils;
import app.ui.VibrationUtils;
import com.iqiyi.danmaku.ppcpanel.bean.DanmakuBean;

public final class LikeClickListener implements View.OnClickListener {
    public final DanmakuListAdapter.DanmakuViewHolder holder;
    public final DanmakuBean bean;
    public final DanmakuListAdapter.DanmakuListCallback callback;

    public LikeClickListener(DanmakuListAdapter.DanmakuViewHolder danmakuViewHolder, DanmakuBean danmakuBean, DanmakuActionHandler danmakuListCallback) {
        this.holder = danmakuViewHolder;
        this.bean = danmakuBean;
        this.callback = danmakuListCallback;
    }

    @Override
    public final void onClick(View it) {
        boolean logged=PassportUtils.isLoggedIn();
        if (!logged) {
            PassportUtils.openLoginPage(this.holder.mainBody.getContext());
            return;
        }
        DanmakuActionHandler groupChatPresenter = this.holder.handler;
        VibrationUtils.vibrate();
        DanmakuBean bean = this.bean;
        // Saved before the toggle; the callback argument, the direction of the count change and
        // the dislike check all depend on it.
        boolean lastLikeStatus=bean.isLikeStatus();
        bean.setLikeStatus(!bean.isLikeStatus());
        String contentId = bean.getContentId();
        long showTime = bean.getShowTime();
        DanmakuListAdapter.DanmakuListCallback callback = this.callback;
         ((DanmakuActionHandler) callback).likeComment(showTime, contentId, lastLikeStatus);
        if (lastLikeStatus) {
            // Unliking lowers the total but never below zero, so 5 becomes 4 and 0 stays 0; liking
            // adds one.
            bean.setLikeTotal(Math.max(0, bean.getLikeTotal() - 1));
        } else {
            bean.setLikeTotal(bean.getLikeTotal() + 1);
        }

        // Liking clears an existing dislike
        if (!lastLikeStatus && bean.isDissStatus()) {
            bean.setDissStatus(false);
            String contentId2 = bean.getContentId();
            ((DanmakuActionHandler) callback).dissComment(bean.getShowTime(), contentId2, true);
        }
        this.holder.bind(bean);
    }
}
