/*
 * Toggles the dislike state of a danmaku item on tap, and sends logged-out users to login instead.
 * The flag is flipped locally and reported through the callback by content id and show time. Any
 * like is withdrawn with the like total lowered, and the holder is rebound.
 */
package app.danmaku.sendpanel;

import android.view.View;

import app.ui.PassportUtils;
import app.ui.VibrationUtils;
import com.iqiyi.danmaku.ppcpanel.bean.DanmakuBean;

public final class DissClickListener implements View.OnClickListener {
    public final DanmakuListAdapter.DanmakuViewHolder holder;
    public final DanmakuBean bean;
    public final DanmakuListAdapter.DanmakuListCallback callback;

    public DissClickListener(DanmakuListAdapter.DanmakuViewHolder holder, DanmakuBean bean, DanmakuActionHandler callback) {
        this.holder = holder;
        this.bean = bean;
        this.callback = callback;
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
        bean.setDissStatus(!bean.isDissStatus());
        String contentId = bean.getContentId();
        long showTime = bean.getShowTime();
        // Negates the flag that was just toggled, so the callback gets the state from before this
        // tap.
        boolean dissStatus=!bean.isDissStatus();
        DanmakuListAdapter.DanmakuListCallback callback = this.callback;
        ((DanmakuActionHandler) callback).dissComment(showTime, contentId, dissStatus);
        // Disliking clears an existing like
        if (bean.isDissStatus() && bean.isLikeStatus()) {
            bean.setLikeStatus(false);
            String contentId2 = bean.getContentId();
            ((DanmakuActionHandler) callback).likeComment(bean.getShowTime(), contentId2, true);
            // Clamped at zero, so a total of 0 stays 0 rather than becoming -1.
            bean.setLikeTotal(Math.max(0, bean.getLikeTotal() - 1));
        }
        this.holder.bind(bean);
    }
}
