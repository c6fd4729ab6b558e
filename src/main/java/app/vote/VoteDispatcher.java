/*
 * Turns vote items into options, sends one create request and then reports the options to an
 * optional listener.
 */
package app.vote;

import com.iqiyi.sns.publisher.exlib.VoteItem;
import com.iqiyi.sns.publisher.impl.view.vote.CreateVoteRequest;

import java.util.ArrayList;
import java.util.List;

public final class VoteDispatcher {

    /**
     * create votes.
     *
     * @param voteItems vote list.
     */
    public static void dispatchVotes(final List<VoteItem> voteItems, VoteListener listener) {
        final ArrayList options = new ArrayList<>();

        // voteItems must be non-null; the options keep the input order.
        for (VoteItem item : voteItems) {
            options.add(item.obtain());
        }
        // create vote
        CreateVoteRequest request = new CreateVoteRequest();
        request.options = options;
        request.callback = new Object() {
        };
        request.sendRequest();

        // The listener runs as soon as sendRequest returns, not from the request's callback.
        if (listener != null)
            listener.onVoteCommitted(options);
    }

}
