/*
 * Vote callback for the feed-create flow. It holds the post's text, mentions and pictures until
 * the vote group exists. onItemsReplaced wraps the group id and items into VoteData, publishes the
 * feed through publishFeed, and then reports the publish with type vote. notifyItemChanged
 * forwards a fixed vote-failure message to pageView.
 */
package app.publish;

import com.iqiyi.sns.publisher.exlib.VoteData;

import java.util.ArrayList;
import java.util.List;

import app.publisher.ui.PublisherBaseView;
import app.vote.VoteListener;

public final class FeedVoteListener implements VoteListener {
    public final FeedCreatePublisher feedPublisher;
    public final String text;
    public final List mentionIds;
    public final List pictures;

    public FeedVoteListener(FeedCreatePublisher feedPublisher, String text, ArrayList mentionIds, List pictures) {
        this.feedPublisher = feedPublisher;
        this.text = text;
        this.mentionIds = mentionIds;
        this.pictures = pictures;
    }

    @Override
    public final void onVoteCommitted(ArrayList items) {
    }

    @Override
    public final void onItemsReplaced(String groupId, ArrayList items) {
        VoteData voteData = new VoteData();
        voteData.voteId = groupId;
        voteData.voteInfoList = items;
        FeedCreatePublisher pub = this.feedPublisher;
        int size;


        String text = this.text;


        List mentionIds = this.mentionIds;


        List pictures = this.pictures;


        // The publish is started before reporting, so the pingback is sent even though the publish
        // result is not yet known.
        pub.publishFeed(text, mentionIds, pictures, voteData);

        FeedCreatePublisher feedCreateProvider = this.feedPublisher;


        List mentionIds2 = this.mentionIds;

        String tag = "vote";


        List pictures2 = this.pictures;


        // A null picture list counts as 0 pictures; the mention ids double as the topic ids that
        // reportPublish looks up.
        if (null == pictures2) {
            size = 0;
        } else {
            size = pictures2.size();
        }

        feedCreateProvider.reportPublish(mentionIds2, tag, size);
    }

    @Override
    public final void notifyItemChanged(String id, String msg) {
        PublisherBaseView view = this.feedPublisher.pageView;
        view.reportEvent(id, "发布时投票失败", "发布时投票失败");
    }
}
