/*
 * Vote callback for DefaultPublisher. onItemsReplaced stores the vote group id and items as
 * VoteData on the pending PublishData, attaches keyParams as registerParams, and starts the
 * publish on the backend publisher with pageView as listener. onVoteCommitted does nothing.
 * notifyItemChanged forwards the error with a fixed vote-failure text to pageView.
 */
package app.publish;

import com.iqiyi.sns.publisher.exlib.PublishData;
import com.iqiyi.sns.publisher.exlib.VoteData;

import java.util.ArrayList;
import java.util.HashMap;

import app.publisher.ui.PublisherBaseView;
import app.vote.VoteListener;
import feed.publish.impl.FeedPublishImpl;

public final class VotePublishListener implements VoteListener {
    public final DefaultPublisher publisher;
    public final PublishData publishData;

    public VotePublishListener(DefaultPublisher publisher, PublishData publishData) {
        this.publisher = publisher;
        this.publishData = publishData;
    }

    @Override
    public final void onVoteCommitted(ArrayList voteRequestParams) {
    }

    @Override
    public final void onItemsReplaced(String groupId, ArrayList items) {
        VoteData voteData = new VoteData();
        voteData.voteId = groupId;
        voteData.voteInfoList = items;
        PublishData publishData = this.publishData;
        // Mutates the PublishData passed to the constructor, so the caller's object carries the
        // vote data too.
        publishData.voteData = voteData;
        DefaultPublisher publisher = this.publisher;
        HashMap keyParams = publisher.keyParams;
        publishData.registerParams = keyParams;
        FeedPublishImpl feedPublisher = publisher.publisher;
        PublisherBaseView view = publisher.pageView;
        // Requires the backend publisher and pageView to be set by the time the vote group is
        // created.
        feedPublisher.startPublish(this.publishData, view);
    }

    @Override
    public final void notifyItemChanged(String id, String msg) {
        PublisherBaseView view = this.publisher.pageView;
        view.reportEvent(id, msg, "发布时,投票失败");
    }
}
