/*
 * Click listener that passes each click on to the owning publisher view's expand button by
 * simulating a click on that button.
 */
package app.publisher.ui;

import android.view.View;

public final class ActionViewClickListener implements View.OnClickListener {
    public final CommentPublisherView owner;

    public ActionViewClickListener(CommentPublisherView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while expandButton is null.
        if (owner.expandButton != null) owner.expandButton.performClick();
    }
}
