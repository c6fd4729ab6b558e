/*
 * Vote close listener that closes the owning page's vote creator. It then sends a
 * vote_create_cancel event through both the act and the longyuanAct pingbacks, each with no extra
 * parameters.
 */
package app.publisher.ui;

import com.iqiyi.sns.publisher.impl.view.vote.VoteEditView;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class VoteCreateCancelListener implements VoteEditView.OnCloseListener {
    public final FeedPublishPage owner;

    public VoteCreateCancelListener(FeedPublishPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {
        owner.closeVoteCreate();
        PingbackMaker.act("20", "feed_create", "feed_vote_create", "vote_create_cancel", null)
                .send();
        PingbackMaker.longyuanAct("20", "feed_create", "feed_vote_create", "vote_create_cancel", null)
                .send();
    }
}
