/*
 * Runnable that closes out a ticket purchase on screen. It hides the loading dialog, shows the
 * given message as a toast, restarts playback and refreshes the player page.
 */
package app.vip;

import app.player3.VideoPlayerModel;

import app.ui3.ThemedLoadingDialog;

import com.iqiyi.videoview.player.VideoPlayerPresenter;

import org.velreren.basecore.widget.ToastUtils2;

import app.piece.PlayerStateAccessor;

public final class TicketBuyToastTask implements Runnable {
    public final TrySeeTipPresenter session;
    public final ThemedLoadingDialog loadingDialog;
    public final String message;

    public TicketBuyToastTask(TrySeeTipPresenter session, ThemedLoadingDialog loadingDialog, String message) {
        this.session = session;
        this.loadingDialog = loadingDialog;
        this.message = message;
    }

    @Override
    public void run() {
        loadingDialog.hide();
        ToastUtils2.showMessage(session.activity, message);
        // playerHolder is read when the task runs, so a holder swapped in by
        // TrySeePresenter.setContext is the one used.
        PlayerStateAccessor playerHolder = session.playerHolder;
        ((VideoPlayerModel) playerHolder.playerHost).replay();
        VideoPlayerPresenter presenter = ((VideoPlayerModel) playerHolder.playerHost).videoPlayerPresenter;
        // The page refresh is skipped when the model has no presenter, but the replay above
        // happens either way.
        if (presenter != null) {
            presenter.refreshPage();
        }
    }
}
