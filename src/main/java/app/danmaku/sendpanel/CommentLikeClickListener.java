/*
 * Toggles the like state of a reply comment on tap, and redirects logged-out users to login. The
 * state from before the tap goes to the callback, the local like count moves to match, any
 * existing dislike is withdrawn, and the holder is rebound to show the result.
 */
package app.danmaku.sendpanel;

import android.view.View;

import app.ui.PassportUtils;
import app.ui.VibrationUtils;
import com.iqiyi.danmaku.comment.viewmodel.Comment;

public final class CommentLikeClickListener implements View.OnClickListener {
    public final DanmakuListAdapter.ReplyViewHolder holder;
    public final Comment comment;
    public final DanmakuListAdapter.DanmakuListCallback callback;

    public CommentLikeClickListener(DanmakuListAdapter.ReplyViewHolder replyViewHolder, Comment comment, DanmakuActionHandler danmakuListCallback) {
        this.holder = replyViewHolder;
        this.comment = comment;
        this.callback = danmakuListCallback;
    }

    @Override
    public final void onClick(View it) {
        boolean logged = PassportUtils.isLoggedIn();
        if (!logged) {
            PassportUtils.openLoginPage(this.holder.mainBody.getContext());
            return;
        }
        DanmakuActionHandler groupChatPresenter = this.holder.handler;
        VibrationUtils.vibrate();
        Comment bean = this.comment;
        // Captured before the toggle; the callback argument, the direction of the count change and
        // the dislike check all depend on this earlier value.
        boolean lastLikeStatus=bean.isLikeStatus();
         bean.setLikeStatus(!bean.isLikeStatus());
        String commentID = bean.getCommentID();
        long playTime = bean.getPlayTime();
        DanmakuListAdapter.DanmakuListCallback callback = this.callback;
         ((DanmakuActionHandler) callback).likeComment(playTime, commentID, lastLikeStatus);
        if (lastLikeStatus) {
            // Unliking subtracts one but never goes below zero, so a count of 1 becomes 0 and a
            // count of 0 stays 0.
            bean.setLikeCount(Math.max(0, bean.getLikeCount() - 1));
        } else {
            bean.setLikeCount(bean.getLikeCount() + 1);
        }
        // Liking clears an existing dislike
        if (!lastLikeStatus && bean.isDissStatus()) {
            bean.setDissStatus(false);
             String id2 = bean.getCommentID();
             ((DanmakuActionHandler) callback).dissComment(bean.getPlayTime(), id2, true);

        }
        this.holder.bind(bean);
    }
}
