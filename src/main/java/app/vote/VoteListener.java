package app.vote;

import java.util.ArrayList;

/**
 * Listener for vote list changes.
 */
public interface VoteListener {

    /**
     * vote created done.
     *
     * @param voteItems all created items
     */
    void onVoteCommitted(final ArrayList voteItems);

    /**
     * @param trigger   trigger item id.
     * @param voteItems vote items that has been replaced.
     */
    void onItemsReplaced(String trigger, final ArrayList voteItems);

    /**
     * @param id         item id.
     * @param voteItemId vote item id.
     */
    void notifyItemChanged(String id, String voteItemId);

}
