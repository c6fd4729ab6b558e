/*
 * Relays vote editor events to a FeedPublishPage. Item edits pass straight through to the page. A
 * committed or replaced vote list is wrapped in a new VoteData, pushed into the page's vote info
 * view and its adapter, and followed by a refresh of the text limit view. Only the replace path
 * carries a vote id and sends the create-success pingbacks.
 */
package app.publisher.ui;

import com.iqiyi.sns.publisher.exlib.VoteData;
import com.iqiyi.sns.publisher.impl.view.vote.FeedVoteInfoView;
import com.iqiyi.sns.publisher.impl.view.vote.VoteInfoAdapter;
import com.velreren.baselib.utils.device.KeyboardUtils;

import app.vote.VoteListener;

import java.util.ArrayList;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class FeedVoteCallback implements VoteListener {

    public final FeedPublishPage owner;

    public FeedVoteCallback(FeedPublishPage owner) {
        this.owner = owner;
    }

    @Override
    public final void notifyItemChanged(String itemKey, String itemValue) {
        this.owner.handleVoteItemChanged(itemKey, itemValue);
    }

    @Override
    public final void onVoteCommitted(ArrayList voteInfoList) {
        FeedPublishPage page = this.owner;
        // 0 is View.VISIBLE, so the vote block appears as soon as a list arrives.
        page.voteInfoView.setVisibility(0);
        VoteData voteData = new VoteData();
        voteData.voteInfoList = voteInfoList;
        // A freshly committed vote has no id yet, so voteId is cleared; onItemsReplaced sets it
        // from its argument instead.
        voteData.voteId = null;
        FeedVoteInfoView voteInfoView = page.voteInfoView;
        voteInfoView.voteData = voteData;
        VoteInfoAdapter adapter = voteInfoView.adapter;
        // The adapter keeps its own list reference, so it must be replaced before
        // notifyDataSetChanged or the rows would redraw the old items.
        adapter.voteInfoList = voteInfoList;
        adapter.notifyDataSetChanged();
        page.limitTextView.refresh();
        page.updateVoteUi();
        // The commit path ends by hiding the soft keyboard from the input view.
        KeyboardUtils.hideKeyboard(page.inputView);
    }

    @Override
    public final void onItemsReplaced(String voteId, ArrayList voteInfoList) {
        FeedPublishPage page = this.owner;
        page.voteInfoView.setVisibility(0);
        VoteData voteData = new VoteData();
        voteData.voteInfoList = voteInfoList;
        voteData.voteId = voteId;
        FeedVoteInfoView voteInfoView = page.voteInfoView;
        voteInfoView.voteData = voteData;
        VoteInfoAdapter adapter = voteInfoView.adapter;
        adapter.voteInfoList = voteInfoList;
        adapter.notifyDataSetChanged();
        page.limitTextView.refresh();
        page.onVoteItemsReplaced(voteId, voteInfoList);
        // Sends the same vote_create_success event through both PingbackMaker channels;
        // onVoteCommitted sends neither.
        PingbackMaker.act("20", "feed_create", "feed_vote_create", "vote_create_success", null).send();
        PingbackMaker.longyuanAct("20", "feed_create", "feed_vote_create", "vote_create_success", null).send();
    }
}
