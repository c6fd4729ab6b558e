/*
 * Implements the vote preview view's listener and keeps its owning publisher view. It declares no
 * methods of its own.
 */
package app.publisher.ui;

import com.iqiyi.sns.publisher.impl.view.vote.VotePreviewView;

public final class VotePreviewListener implements VotePreviewView.Listener {
    public final CommentPublisherView owner;

    public VotePreviewListener(CommentPublisherView owner) {
        this.owner = owner;
    }
}
