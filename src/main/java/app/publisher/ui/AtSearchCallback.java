/*
 * Implements the at-search float view's listener and holds its owning publisher view. It declares
 * no methods of its own.
 */
package app.publisher.ui;

import mention.AtSearchFloatView;

public final class AtSearchCallback implements AtSearchFloatView.AtSearchListener {
    public final CommentPublisherView owner;

    public AtSearchCallback(CommentPublisherView owner) {
        this.owner = owner;
    }
}
