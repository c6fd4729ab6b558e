/*
 * Dismiss handler for the share panel dialog. It stops the panel's spring animations and removes
 * its config and theme listeners. Unless a share or post is in flight, it reports or resets the
 * share. It then notifies and clears the one-shot pending dismiss listener on the
 * ShareResultTransfer singleton, clears that singleton's share callbacks unless a post is running,
 * and resets the presenter's three busy flags.
 */
package app.share.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;

import app.share.presenter.SharePresenter;
import share.poster.ShareResultTransfer;
import app.belnevia.BelneViaAnimator;

import com.velreren.share.ShareHelper;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.base.ConfigChangeDispatcher;
import org.velreren.context.theme.ThemeUtils;

public final class PopupDismissListener implements DialogInterface.OnDismissListener {
    public final SharePanel popWindow;

    public PopupDismissListener(SharePanel sharePopWindow) {
        this.popWindow = sharePopWindow;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        SharePanel popWindow = PopupDismissListener.this.popWindow;
        BelneViaAnimator springChainHolder = popWindow.springChainHolder;
        if (springChainHolder != null) {
            // Drops the pending init task and every spring listener, so no animation callback runs
            // against the dismissed panel's views.
            springChainHolder.recyclerView.removeCallbacks(springChainHolder.initTask);
            SpringChain springChain = springChainHolder.springChain;
            if (springChain != null) {
                for (Spring spring : springChain.getAllSprings()) {
                    spring.removeAllListeners();
                }
            }
        }
        ConfigChangeDispatcher.getInstance().removeListener(popWindow.eventReceiver);
        ThemeUtils.ungisterListener(popWindow);

        SharePresenter presenter = popWindow.presenter;
        Activity activity = popWindow.activity;
        ShareBean bean = popWindow.shareBean;
        int dismissReason = popWindow.dismissReason;

        // Runs only when no single share, share or post is in progress. A nonzero reason is
        // reported with code 4, a zero reason becomes 1 for the callback below, and in both cases
        // the activity's share state is reset.
        if (!presenter.isSingleShareRunning && !presenter.isSharing && !presenter.isPosting) {
            if (dismissReason != 0) {
                ShareHelper.sendElveRo(bean, 4, null);
            } else {
                // Changes only the local copy; popWindow.dismissReason keeps its value.
                dismissReason = 1;
            }
            ShareHelper.resetShare(activity);
        }

        ShareHelper.sharing = false;
        ShareResultTransfer result = ShareResultTransfer.instance;
        ShareBean.WrapperDismissListener closeCallback = result.pendingShareListener;
        // The pending listener is one-shot: it receives the reason and is then cleared, so a later
        // dismiss does not call it again.
        if (closeCallback != null) {
            closeCallback.onDismiss(dismissReason);
            result.pendingShareListener = null;
        }

        // These singleton fields are left in place when isPosting was set on entry; the flag
        // itself is cleared below.
        if (!presenter.isPosting) {
            result.shareResultListener = null;
            result.sharePlatform = null;
            result.shareParamsCallback = null;
            result.shareParamsListener = null;
        }

        // Cleared last because the checks above read these flags.
        presenter.isSharing = false;
        presenter.isSingleShareRunning = false;
        presenter.isPosting = false;
    }
}
