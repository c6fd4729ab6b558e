/*
 * Toggles the dislike state of a reply comment when its dislike control is tapped, and sends users
 * who are not logged in to the login page instead. After flipping the flag it reports the change
 * through the callback, withdraws a like if one was set, and rebinds the holder so the row
 * redraws.
 */
package app.danmaku.sendpanel;

import android.view.View;

import app.ui.PassportUtils;
import app.ui.VibrationUtils;
import com.iqiyi.danmaku.comment.viewmodel.Comment;

public final class CommentDissClickListener implements View.OnClickListener {
    public final DanmakuListAdapter.ReplyViewHolder holder;
    public final Comment comment;
    public final DanmakuListAdapter.DanmakuListCallback callback;

    public CommentDissClickListener(DanmakuListAdapter.ReplyViewHolder replyViewHolder, Comment comment, DanmakuActionHandler danmakuListCallback) {
        this.holder = replyViewHolder;
        this.comment = comment;
        this.callback = danmakuListCallback;
    }

    @Override
    public final void onClick(View it) {
        boolean logged= PassportUtils.isLoggedIn();
        if (!logged) {
            PassportUtils.openLoginPage(this.holder.mainBody.getContext());
            return;
        }
        DanmakuActionHandler groupChatPresenter = this.holder.handler;
        VibrationUtils.vibrate();
        Comment bean = this.comment;
        bean.setDissStatus(!bean.isDissStatus());
        String commentID = bean.getCommentID();
        long playTime = bean.getPlayTime();
        // Inverts the flag that was just toggled, so the callback receives the state from before
        // this tap; true means the comment was already disliked.
        boolean dissStatus=!bean.isDissStatus();
        DanmakuListAdapter.DanmakuListCallback callback = this.callback;
        ((DanmakuActionHandler) callback).dissComment(playTime, commentID, dissStatus);
        // Disliking clears an existing like
        if (bean.isDissStatus() && bean.isLikeStatus()) {
            bean.setLikeStatus(false);
            String id2 = bean.getCommentID();
            ((DanmakuActionHandler) callback).likeComment(bean.getPlayTime(), id2, true);
            // The count is clamped at zero, so a count of 0 stays 0 instead of going to -1.
            bean.setLikeCount(Math.max(0, bean.getLikeCount() - 1));
        }
        this.holder.bind(bean);
    }
}
