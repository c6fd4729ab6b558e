/*
 * Implements the more-options view's listener and keeps its owning publisher view. It declares no
 * methods of its own.
 */
package app.publisher.ui;

import com.iqiyi.sns.publisher.impl.view.MoreOptionsView;

public final class MoreOptionsListener implements MoreOptionsView.OptionsListener {
    public final CommentPublisherView owner;

    public MoreOptionsListener(CommentPublisherView owner) {
        this.owner = owner;
    }

}
