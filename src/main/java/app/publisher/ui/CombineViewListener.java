/*
 * Implements the emotion combine view's listener and keeps a reference to its owning publisher
 * view. It declares no methods of its own.
 */
package app.publisher.ui;

import com.iqiyi.sns.publisher.impl.view.emotion.EmotionCombineView;

public final class CombineViewListener implements EmotionCombineView.EmotionListener {

    public final CommentPublisherView owner;

    public CombineViewListener(CommentPublisherView owner) {
        this.owner = owner;
    }
}
