/*
 * Scrolls the login view's list to its last entry; with 5 login items it scrolls to position 4.
 */
package app.login.pad;

import org.velreren.pad.third.PadOtherLoginView;

public final class ScrollToLastRunnable implements Runnable {
    public final PadOtherLoginView view;

    public ScrollToLastRunnable(PadOtherLoginView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.recyclerView.scrollToPosition(view.loginItems.size() - 1);
    }
}
