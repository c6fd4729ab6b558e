/*
 * Shared state that BubbleShowTask and BubbleDismissListener read: the anchor view and its bubble
 * tip.
 */
package app.publisher.panel;

import android.view.View;

import org.velreren.basecore.widget.bubble.BubbleTips1;

/**
 * 持有气泡对象
 */
public final class BubbleHolder {
    public View anchor;
    public BubbleTips1 tips;
}
