/*
 * When run, sets the owner's jump-up button to GONE, which hides it and also frees its layout
 * space.
 */
package app.chat.request;

import android.view.View;

public final class HideViewRunnable implements Runnable {

    public final MessageJumpController owner;

    public HideViewRunnable(MessageJumpController owner) {
        this.owner = owner;
    }

    public void run() {
        owner.jumpUpBtn.setVisibility(View.GONE);
    }
}
