/*
 * Base for incoming-message holders that pads the header container using the margins held by the
 * superclass, and only while that header is visible.
 */
package app.chat.holder;

import android.view.View;

public abstract class LeftMessageHolder extends MessageViewHolder {
    public LeftMessageHolder(View itemView) {
        super(itemView);
    }

    @Override public final void applyPadding(int type) {
        View headerContainer = this.headerContainer;
        if (headerContainer != null && headerContainer.getVisibility() == View.VISIBLE) {
            // Type 0 gets only the bottom margin. Any other type also gets marginTop above the
            // header.
            if (type == 0) {
                headerContainer.setPadding(0, 0, 0, marginBottom);
            } else {
                headerContainer.setPadding(0, marginTop, 0, marginBottom);
            }
        }
    }
}
