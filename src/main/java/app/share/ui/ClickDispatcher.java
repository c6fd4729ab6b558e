/*
 * Runs one of two unrelated click actions, picked by the mode fixed at construction. Mode 0 treats
 * the target as a SharePanel and calls openShareTarget(2). Any other mode treats it as a
 * RelatedBaseActivity and swaps its empty view for its loading spinner.
 */
package app.share.ui;

import android.view.View;

import com.iqiyi.interact.wechat.related.activity.RelatedBaseActivity;

import org.velreren.basecore.widget.SpinLoadingView;

public final class ClickDispatcher implements View.OnClickListener {

    public final int mode;
    /**
     * Held as Object and cast in onClick, so the target's type must match the mode it was built
     * with or the click throws a ClassCastException.
     */
    public final Object target;

    public ClickDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                SharePanel popWindow = ((SharePanel) target);
                popWindow.openShareTarget(2);
                break;
            default:
                RelatedBaseActivity qYWebViewActivity = (RelatedBaseActivity) target;
                int state = RelatedBaseActivity.STATE_DEFAULT;
                View emptyView = qYWebViewActivity.emptyView;
                // Both views may be null, and each one is touched only when present.
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                SpinLoadingView loadingView = qYWebViewActivity.loadingView;
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
        }
    }
}
