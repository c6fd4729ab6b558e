package app.login.lite;

import com.iqiyi.pui.lite.LiteOtherLoginView;

/**
 * Scrolls the lite login view's recycler view so the last login item is in view (the lite twin of
 * app.login.pad.ScrollToLastRunnable).
 */
public final class ScrollToLastRunnable implements Runnable {
    public final LiteOtherLoginView view;

    public ScrollToLastRunnable(LiteOtherLoginView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // The list size is read when this runs, not when it was posted.
        view.recyclerView.scrollToPosition(view.loginItems.size() - 1);
    }
}
