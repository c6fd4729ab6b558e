/*
 * Implements the float view's listener and keeps its owning publisher view. It declares no methods
 * of its own.
 */
package app.publisher.ui;

import sybeza.SybeZaFloatView;

public final class SybeZaCallback implements SybeZaFloatView.Listener {
    public final CommentPublisherView owner;

    public SybeZaCallback(CommentPublisherView owner) {
        this.owner = owner;
    }
}
