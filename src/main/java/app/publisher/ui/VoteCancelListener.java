/*
 * Vote close listener that removes the vote panel from the owning publisher view.
 */
package app.publisher.ui;

import com.iqiyi.sns.publisher.impl.view.vote.VoteEditView;

public final class VoteCancelListener implements VoteEditView.OnCloseListener {
    public final CommentPublisherView owner;

    public VoteCancelListener(CommentPublisherView owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {
        owner.removeVotePanel();
    }
}
