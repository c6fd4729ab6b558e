/*
 * Passes vote-panel events to the owning publisher view, which holds the vote preview, the
 * pingback parameters and the success and failure records. A cancel sends a cancel_vote pingback
 * and then records a failure. A commit refreshes the preview and then removes the panel. A
 * replacement refreshes the preview, records a success and then sends create_vote_success.
 */
package app.publisher.ui;

import app.vote.VoteListener;
import com.iqiyi.sns.publisher.api.utils.PingbackUtils;

import java.util.ArrayList;

public final class CommentVoteListener implements VoteListener {
    public final CommentPublisherView owner;

    public CommentVoteListener(CommentPublisherView owner) {
        this.owner = owner;
    }

    @Override
    public void notifyItemChanged(String vm, String vp) {
        CommentPublisherView _this = owner;
        PingbackUtils.sendPingback("20", "ppfbq_pl", "plqy", "cancel_vote",
                _this.getVotePingbackCommonParams());
        _this.recordLanbeLiaFailure(vm, vp);
    }

    @Override
    public void onVoteCommitted(ArrayList vm) {
        CommentPublisherView _this = owner;
        _this.votePreviewView.updateContent(_this.getTheme(), vm);
        _this.removeVotePanel();
        // The panel is removed first; a follow-up task ran on the vote preview 400 ms later (its
        // body is shown nowhere in the tree).
    }

    @Override
    public void onItemsReplaced(String vp, ArrayList vm) {
        CommentPublisherView _this = owner;
        _this.votePreviewView.updateContent(_this.getTheme(), vm);
        // Here vp is passed before vm, the reverse of the order used for the failure record in
        // notifyItemChanged.
        _this.recordLanbeLiaSuccess(vp, vm);
        PingbackUtils.sendPingback("20", "ppfbq_pl", "plqy", "create_vote_success",
                _this.getVotePingbackCommonParams());
    }
}
