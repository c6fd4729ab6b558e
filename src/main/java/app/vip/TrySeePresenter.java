/*
 * Drives the try-see tip on the player. When a movie starts in trial watching, it builds a
 * TrySeePrompt view and a TrySeeTipPresenter session that point at each other, shows the tip, and
 * schedules a timed second pass 12 seconds later through TrySeeHandler. The tip content comes from
 * a ticket-cloud preview request, answered in TrySeeTipResponseListener, or else from the trial
 * data's content type. setContext keeps the shared session and prompt on the current player
 * holder. refresh and onActivityDestroy cancel the timer, and onActivityDestroy also dismisses and
 * unlinks every purchase dialog so none keeps the Activity.
 */
package app.vip;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.lanmevia.ticketcloud.TkCloudPreviewTipTask;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.player.ViewportChangeInfo;
import com.iqiyi.videoview.util.PlayTools;

import app.piece.PlayerStateAccessor;
import app.piece.TipsCallback;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

import app.bottombox.PiecemealBoxManager;

import player.base.BoxHolder;

import lanmevia.BuyVipClickListener;
import lanmevia.CommonTicketUseClickListener;
import lanmevia.PurchaseClickListener;
import lanmevia.TicketUseClickListener;

import ui.dialog.DialogCloseListener;

import player.log.PlayerLog;

import passport3.PassportHelper;

import debug.DebugLog;
import debug.LogConfig;

import upload2.PieceUploadHelper;

import video.piecemeal.PiecemealPresenter;
import video.piecemeal.PlayerController;

import java.lang.ref.WeakReference;
import java.util.List;

import org.teldetix.video.mode.TrialWatchingData;
import org.velreren.android.corejar.model.tkcloud.TkCloudInfo;
import org.velreren.android.corejar.model.tkcloud.TkCloudPreviewTipData;
import org.velreren.context.QyContext;

public final class TrySeePresenter extends PiecemealPresenter {
    /**
     * Created lazily by showTipTemp and then reused. onActivityDestroy clears it, so the next show
     * builds a new one.
     */
    public TrySeePrompt tipPromptView;
    /**
     * Optional config copied onto a newly built prompt. It later becomes the calculator of the
     * prompt's tip boxes.
     */
    public TrySeePrompt.TrySeeConfig tipListener;
    /**
     * Session shared with the prompt, the purchase callbacks and the response listener. It is null
     * before the first show and after destroy.
     */
    public TrySeeTipPresenter session;
    /**
     * Must be set before showTipTemp, refresh or onActivityDestroy run, because each calls it
     * without a null check. It delivers message 1 for the timed pass.
     */
    public TrySeeHandler handler;
    /**
     * Set once the activity is destroyed and never reset in this class.
     */
    public boolean destroyed;

    public TrySeePresenter(Activity activity, PlayerStateAccessor playerHolder, PlayerController panelManager) {
        super(activity, playerHolder, panelManager);
    }

    @Override
    public void setContext(@NonNull PlayerStateAccessor playerHolder) {
        // The new holder is also pushed into the prompt and the session, so they stop reading
        // player state from the old one.
        context = playerHolder;
        if (tipPromptView != null) {
            tipPromptView.playerProvider = playerHolder;
        }
        if (session != null) {
            session.playerHolder = playerHolder;
        }
    }

    @Override
    public void onActivityDestroy() {
        // Pending timed passes are dropped first, so TrySeeHandler cannot call showTipTemp on
        // state that is being torn down.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        TrySeeTipPresenter current = session;
        if (current != null) {
            // Callbacks such as TicketBuyFailCallback check this activity before toasting, so
            // clearing it stops their toasts after destroy.
            current.activity = null;
            TrySeePrompt prompt = current.tipView;
            if (prompt != null) {
                if (prompt.rootView != null) {
                    // tipText exists only once rootView has been built.
                    prompt.tipText.setVisibility(View.INVISIBLE);
                }
                // The operation UI is hidden before the prompt loses its presenter and context;
                // after that, the session drops the prompt.
                prompt.hideOperationUi();
                prompt.presenter = null;
                prompt.context = null;
                current.tipView = null;
            }
            if (current.couponConsumer != null) {
                current.couponConsumer = null;
            }
            // Each of the four dialog listeners is handled the same way. Its activity and
            // presenter are dropped, any open dialog is dismissed, and the session's field is
            // cleared.
            CommonTicketUseClickListener commonTicketUse = current.vipConfirmDialog;
            if (commonTicketUse != null) {
                commonTicketUse.activity = null;
                Dialog dialog = commonTicketUse.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                commonTicketUse.dialog = null;
                commonTicketUse.presenter = null;
                current.vipConfirmDialog = null;
            }
            BuyVipClickListener buyVip = current.buyInfoDialog;
            if (buyVip != null) {
                buyVip.activity = null;
                buyVip.presenter = null;
                Dialog dialog = buyVip.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                buyVip.dialog = null;
                current.buyInfoDialog = null;
            }
            TicketUseClickListener ticketUse = current.confirmDialog;
            if (ticketUse != null) {
                ticketUse.activity = null;
                Dialog dialog = ticketUse.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                ticketUse.dialog = null;
                ticketUse.presenter = null;
                current.confirmDialog = null;
            }
            PurchaseClickListener purchase = current.multiBuyInfoDialog;
            if (purchase != null) {
                purchase.activity = null;
                Dialog dialog = purchase.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                purchase.dialog = null;
                purchase.presenter = null;
                current.multiBuyInfoDialog = null;
            }
            // This helper has no dialog to dismiss here, so only its references are cleared.
            DialogCloseListener dialogClose = current.trySeeHelper;
            if (dialogClose != null) {
                dialogClose.activity = null;
                dialogClose.dialog = null;
                current.trySeeHelper = null;
            }
        }
        // Clearing both fields makes a later showTipTemp build a fresh prompt and session.
        session = null;
        tipPromptView = null;
    }

    @Override
    public void refresh() {
        // Cancels any pending timed pass before hiding the tip, so the timer cannot run a second
        // pass after the refresh.
        handler.removeCallbacksAndMessages(null);
        if (session != null) {
            session.hideTipView();
        }
    }

    @Override
    public void onPlayViewportChanged(final ViewportChangeInfo info) {
        TrySeeTipPresenter current = session;
        if (current != null) {
            TrySeePrompt prompt = current.tipView;
            if (prompt != null) {
                PlayerController promptController = prompt.host;
                // Vertical full screen uses box layout rule 2, and every other viewport uses rule
                // 3. This matches the margins 2 and 3 given to tip boxes in showTipTemp and
                // TrySeeTipResponseListener.
                if (PlayTools.isVerticalFull(info.viewportMode)) {
                    // Assumes the prompt's host is a TipsCallback. When the box manager is absent,
                    // only the prompt layout is updated.
                    PiecemealBoxManager boxManager = ((TipsCallback) promptController).controller.boxController;
                    if (boxManager != null) {
                        boxManager.updateBoxLayoutRule(2);
                    }
                } else {
                    PiecemealBoxManager boxManager = ((TipsCallback) promptController).controller.boxController;
                    if (boxManager != null) {
                        boxManager.updateBoxLayoutRule(3);
                    }
                }
                prompt.updateLayout();
            }
        }
    }

    @Override
    public void onActivityResume() {
        // Brings back the operation UI only for a logged-in user whose prompt had it showing
        // before, as recorded in operationUiVisible.
        if (PassportHelper.isLogin() && session != null && session.tipView != null && session.tipView.operationUiVisible) {
            session.tipView.showOperationUi();
        }
    }

    @Override
    public void onMovieStart() {
        // The tip is shown only while the model reports trial watching and the player allows the
        // prompt.
        if (((VideoPlayerModel) context.playerHost).isInTrialWatching() && context.videoPlayer.canShowTrySeePrompt()) {
            showTipTemp(true);
        }
    }

    // Creates the prompt view and its presenter on first use, then shows or refreshes the try-see tip.
    public final void showTipTemp(boolean show) {
        // Captured at the start and used at the end to schedule the timed pass.
        Handler tipHandler = handler;
        if (tipPromptView == null) {
            TrySeePrompt prompt = tipPromptView = new TrySeePrompt(activity, context, controller);
            // Only a newly built prompt gets the config; an existing prompt keeps what it already
            // has.
            if (tipListener != null) {
                prompt.config = tipListener;
            }
        }
        if (session == null) {
            // The session and prompt reference each other, and onActivityDestroy later breaks both
            // links.
            TrySeeTipPresenter tipPresenter = new TrySeeTipPresenter();
            tipPresenter.activity = activity;
            tipPresenter.playerHolder = context;
            tipPresenter.tipView = tipPromptView;
            tipPromptView.presenter = tipPresenter;
            session = tipPresenter;
        }
        TrySeeTipPresenter current = session;
        if (current != null && current.tipView != null) {
            VideoPlayerModel playerModel = (VideoPlayerModel) current.playerHolder.playerHost;
            TrialWatchingData watchingData = null;
            TrialWatchingData data = null;
            // The trial data is the video view's.
            QYVideoView videoView = playerModel.qyVideoView;
            if (videoView != null) {
                watchingData = videoView.getTrialWatchingData();
            }
            // The movie entity is read only when a player host exists. With no host, control falls
            // to the trial-data branch.
            PlayerExtension player = current.playerHolder.playerHost;
            MovieJsonEntity movieJsonEntity = null;
            if (player != null) {
                QYVideoView playerView = ((VideoPlayerModel) player).qyVideoView;
                if (playerView != null) {
                    movieJsonEntity = playerView.getMovieJsonEntity();
                }
            }
            // A movie with a cloud ticket value other than -1 uses the ticket-cloud tips.
            // Otherwise the trial data's content type decides, and with no trial data this block
            // shows nothing.
            if (movieJsonEntity != null && movieJsonEntity.getCloudTicket() != -1) {
                int tipType;
                // Logged-out users get tip type 25 and logged-in users get 24. The type travels
                // with the request to the response listener.
                if (!PassportHelper.isLogin()) {
                    tipType = 25;
                } else if (PassportHelper.isLogin()) {
                    tipType = 24;
                } else {
                    tipType = -1;
                }
                if (tipType != -1 && current.tipView != null) {
                    // The first pass (show true) requests the cloud preview tip. The timed pass
                    // (show false) reuses the response cached in tkCloudInfo.
                    if (show) {
                        if (LogConfig.debugEnabled) {
                            DebugLog.debugFormat("TrySeeTipDefaultPresent", "showOrHideTrySeePrompt : tip content type = ",
                                    PieceUploadHelper.typeToString(tipType));
                        }
                        VideoPlayerModel requestModel = (VideoPlayerModel) current.playerHolder.playerHost;
                        if (requestModel.qyVideoView != null) {
                            data = requestModel.qyVideoView.getTrialWatchingData();
                        }
                        // No request is made without trial data, because the listener reads its
                        // trial end time for the fallback text.
                        if (data != null && tipType != -1) {
                            TkCloudPreviewTipTask.litefaceGetTkCloudPreviewTip(QyContext.getAppContext(),
                                    current.playerHolder.getVideoId(),
                                    new TrySeeTipResponseListener(current, tipType, data));
                        }
                    } else {
                        TkCloudInfo cloudInfo = current.tkCloudInfo;
                        // With cached tips, a matching tip is shown as the common operation box.
                        // With no cached info or an empty list, showOperationUi is called instead.
                        if (cloudInfo != null && cloudInfo.tipDataList != null && cloudInfo.tipDataList.size() >= 1) {
                            TkCloudInfo currentInfo = current.tkCloudInfo;
                            if (current.tipView != null && currentInfo != null) {
                                List<TkCloudPreviewTipData> currentList = currentInfo.tipDataList;
                                if (currentList != null && currentList.size() >= 1) {
                                    // Only the first tip marked "2" is shown.
                                    for (TkCloudPreviewTipData tipData : currentInfo.tipDataList) {
                                        if (tipData == null || !"2".equals(tipData.contentMark)) {
                                            continue;
                                        }
                                        TrySeePrompt prompt = current.tipView;
                                        DebugLog.info("TrySeePromptDefaultView", "showCommonOperationUI()");
                                        // inflateView may leave rootView null. Then nothing is
                                        // shown, but the loop still ends at the break.
                                        prompt.inflateView();
                                        if (prompt.rootView != null) {
                                            PlayerStateAccessor promptHolder = prompt.playerProvider;
                                            // The box is sent only while the player is still in
                                            // trial watching, since this pass runs 12 seconds
                                            // after the first.
                                            if (promptHolder != null
                                                    && ((VideoPlayerModel) promptHolder.playerHost).isInTrialWatching()) {
                                                PlayerInfo playerInfo = prompt.playerProvider.getPlayerInfo();
                                                if (playerInfo != null) {
                                                    PlayerInfoUtils.getFromPage(playerInfo.getStatistics());
                                                    PlayerInfoUtils.getFromBlock(playerInfo.getStatistics());
                                                }
                                                // Recording this lets onActivityResume restore the
                                                // operation UI later.
                                                prompt.operationUiVisible = true;
                                                prompt.tipText.setHighlightColor(prompt.context.getResources()
                                                        .getColor(android.R.color.transparent));
                                                TextView tipTextView = prompt.tipText;
                                                // The tip text view is wrapped in a box and posted
                                                // through the host instead of being shown directly.
                                                BoxHolder boxHolder = new BoxHolder(102, tipTextView);
                                                TrySeePrompt.TrySeeConfig listener = prompt.config;
                                                if (listener != null) {
                                                    boxHolder.calculator = listener;
                                                }
                                                // Uses the same vertical-full rule as
                                                // onPlayViewportChanged: margin 2 for vertical full,
                                                // 3 otherwise.
                                                if (PlayTools.isVerticalFull(prompt.playerProvider.getViewportMode())) {
                                                    boxHolder.margin = 2;
                                                } else {
                                                    boxHolder.margin = 3;
                                                }
                                                ((TipsCallback) prompt.host).sendBoxMessage(boxHolder);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        } else {
                            current.tipView.showOperationUi();
                        }
                    }
                }
            } else if (watchingData != null) {
                // Content types 0, 1 and 6 take the lower branch; 8 does nothing; every other type
                // goes to showOrHideTrySeePrompt.
                int tipContentType = watchingData.getTipContentType();
                if (tipContentType != 0 && tipContentType != 1 && tipContentType != 6) {
                    if (tipContentType != 8) {
                        current.showOrHideTrySeePrompt(show);
                    }
                } else {
                    // Content types 0, 1 and 6 need both a player holder and trial data; without
                    // either, nothing happens.
                    PlayerStateAccessor playerHolder = current.playerHolder;
                    if (playerHolder != null) {
                        VideoPlayerModel model = (VideoPlayerModel) playerHolder.playerHost;
                        if (model.qyVideoView != null) {
                            data = model.qyVideoView.getTrialWatchingData();
                        }
                        if (data != null) {
                            // On the first pass this branch only looks up player info, logging an
                            // error when there is no player holder. On the timed pass it passes
                            // false to showOrHideTrySeePrompt.
                            if (show) {
                                PlayerStateAccessor invoker = current.playerHolder;
                                if (invoker == null) {
                                    PlayerLog.logError("PLAY_SDK_CONTENT_BUY", "TrySeeTipDefaultPresent",
                                            "; need request buy info, but mInvokerQYMediaPlayer = null.");
                                } else {
                                    PlayerInfo info = invoker.getPlayerInfo();
                                    if (info != null) {
                                        if (info.getAlbumInfo() != null) {
                                            info.getAlbumInfo().getId();
                                        }
                                        if (info.getVideoInfo() != null) {
                                            info.getVideoInfo().getId();
                                        }
                                    }
                                }
                            } else {
                                current.showOrHideTrySeePrompt(false);
                            }
                        }
                    }
                }
            }
        }
        // Example: showTipTemp(true) at 0 ms removes any pending message 1 and queues a new one
        // for 12000 ms, when TrySeeHandler calls showTipTemp(false). A second show at 5000 ms
        // moves that pass to 17000 ms. The timed pass itself never reschedules.
        if (show) {
            tipHandler.removeMessages(1);
            tipHandler.sendEmptyMessageDelayed(1, 12000L);
        }
    }

    /**
     * Delivers the timed second pass. The owner is held weakly, so a queued message does not keep
     * the presenter alive.
     */
    public static final class TrySeeHandler extends Handler {
        /**
         * Must be set before any message arrives, because handleMessage reads it without a null
         * check.
         */
        public WeakReference<TrySeePresenter> owner;

        @Override
        public void handleMessage(Message msg) {
            // Messages other than 1 are ignored, as are messages that arrive after the presenter
            // was collected.
            if (owner.get() == null || msg.what != 1) {
                return;
            }
            owner.get().showTipTemp(false);
        }
    }
}
