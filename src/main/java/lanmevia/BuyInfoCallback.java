/*
 * Handles the reply to a content-buy request and decides which purchase UI the TrySeeTipPresenter
 * shows. A failed request is only logged, and a reply without TkCloud buy data is ignored.
 * Otherwise the checks run in a fixed order: an area tip dialog, a QiyiComBuyData purchase dialog,
 * a TkCloud ticket jump, a type-2 buy entry that stops playback, and last a switch on the
 * presenter's tip type that picks the cashier, the buy-info dialog or the confirm dialog. All of
 * these except the TkCloud step end the handling once they apply.
 */
package lanmevia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.vip.TrySeeTipPresenter;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerPayAdapter;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.BuyInfoUtils;
import com.iqiyi.videoview.R;

import app.piece.PlayerStateAccessor;
import app.player3.VideoPlayerModel;
import ui.dialog.DialogCloseListener;

import java.util.ArrayList;

import org.velreren.android.corejar.model.BuyData;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.corejar.model.QYPurchaseInfo;
import org.velreren.android.corejar.model.tkcloud.TkCloudBuyData;
import org.velreren.context.QyContext;
import org.velreren.net.exception.HttpException;

import debug.DebugLog;
import debug.LogConfig;
import player.log.PlayerLog;
import player2.PlayerPayHelper;
import upload2.PieceUploadHelper;

import network.ResponseListener;

/**
 * The presenter is fixed at construction, and every UI action taken on a successful reply goes
 * through it.
 */
public final class BuyInfoCallback implements ResponseListener {
    public final TrySeeTipPresenter presenterHolder;

    public BuyInfoCallback(TrySeeTipPresenter presenter) {
        presenterHolder = presenter;
    }

    @Override
    public final void onErrorResponse(HttpException exception) {
        // Failures reach only the remote log, so no dialog appears and the presenter is left as it
        // was.
        PlayerLog.logRemote("PLAY_SDK_CONTENT_BUY", "LanmeViaRequest", "; request TkCloud content buy fail. reason =", exception);
    }

    @Override
    public final void onResponse(Object response) {
        // The cast has no type check, so a response that is not a BuyInfo throws
        // ClassCastException; a null reply, or one without TkCloud buy data, is dropped with
        // nothing logged.
        BuyInfo info = (BuyInfo) response;
        if (info != null && info.mTkCloudBuyData != null) {
            final String reason = "; request TkCloud content buy success.";
            PlayerLog.logRemote("PLAY_SDK_CONTENT_BUY", "LanmeViaRequest", reason);

            TrySeeTipPresenter presenter = presenterHolder;
            // When checkAreaMode returns false, the area tip dialog is built and shown and no
            // later check runs.
            if (!BuyInfoUtils.checkAreaMode(info)) {
                Activity presenterActivity = presenter.activity;
                // The helper also serves as the click listener of the dialog's close button.
                DialogCloseListener trySeeHelper = new DialogCloseListener();
                trySeeHelper.activity = presenterActivity;
                if (trySeeHelper.dialog == null) {
                    View contentView = LayoutInflater.from(presenterActivity).inflate(R.layout.player_trysee_area_mode_dialog, null);
                    trySeeHelper.titleView = (TextView) contentView.findViewById(R.id.title);
                    trySeeHelper.closeButton = (TextView) contentView.findViewById(R.id.confim);
                    trySeeHelper.closeButton.setOnClickListener(trySeeHelper);
                    trySeeHelper.dialog = new Dialog(trySeeHelper.activity, R.style.common_dialog);
                    trySeeHelper.dialog.setContentView(contentView);
                }
                // Stored on the presenter so the helper and its dialog stay reachable after this
                // callback returns.
                presenter.trySeeHelper = trySeeHelper;
                String areaStr = info.getAreasStr();
                String regionStr = info.getRegionStr();

                Context appContext = QyContext.getAppContext();
                // The string resource takes the areas text and the region text as its two format
                // arguments, in that order.
                String rawTip = appContext.getString(R.string.player_buy_area_tip, areaStr, regionStr);
                trySeeHelper.titleView.setText(rawTip);

                trySeeHelper.dialog.show();
                return;
            }
            // Top-level mQiyiComBuyData is checked before the copy nested in buyCommonData, and
            // either one ends handling with the purchase dialog.
            if (info.mQiyiComBuyData != null) {
                presenter.showPurchaseDialog(info.mQiyiComBuyData);
                return;
            }
            if (info.buyCommonData != null && info.buyCommonData.getQiyiComBuyData() != null) {
                presenter.showPurchaseDialog(info.buyCommonData.getQiyiComBuyData());
                return;
            }

            // 云点播
            {
                // This block has no return, so after releasing the player and possibly opening the
                // registration address, control still reaches the buy-data scan and the tip-type
                // switch below.
                TkCloudBuyData cloudBuyData = info.mTkCloudBuyData;
                if (cloudBuyData != null) {
                    QYPurchaseInfo cloudTicketFloat = cloudBuyData.getCloudTicketFloat();
                    if (cloudTicketFloat != null && cloudTicketFloat.getButtonType().equals("2")) {
                        if (presenter.playerHolder != null) {
                            presenter.playerHolder.releaseVideoPlayer();
                        }
                        String buttonAddr = cloudTicketFloat.getButtonAddr();
                        if (!TextUtils.isEmpty(buttonAddr)) {
                            Activity activity = presenter.activity;
                            IPlayerPayAdapter adapter = PlayerPayHelper.adapter;
                            // Without a pay adapter the button address is not used and nothing is
                            // opened.
                            if (adapter != null) {
                                adapter.toRegistered(activity, buttonAddr);
                            }
                        }
                    }
                }
            }

            {
                ArrayList<BuyData> buyData = info.mBuyDataList;
                if (buyData != null) {
                    // Only the first entry of type 2 counts: it stops playback, marks try-see
                    // completion on the video view, hides the tip and returns before the switch.
                    int size = buyData.size();
                    for (int i = 0; i < size; i++) {
                        if (info.mBuyDataList.get(i).type == 2) {
                            PlayerStateAccessor holder = presenter.playerHolder;
                            ((VideoPlayerModel) holder.playerHost).stopPlayback(true);
                            QYVideoView videoView1 = ((VideoPlayerModel) holder.playerHost).qyVideoView;
                            if (videoView1 != null) {
                                videoView1.onTrySeeCompletion();
                            }
                            presenter.hideTipView();
                            return;
                        }
                    }
                }
            }
            // The tip type comes from the presenter, not from the reply, and any type other than
            // 2, 4, 5, 6, 15 or 16 falls through and shows nothing.
            int tiptype = presenter.resolveTipType();
            if (LogConfig.debugEnabled) {
                DebugLog.debugFormat("TrySeeTipDefaultPresent", "checkBuyInfoAndShowDialog : tip content type = ", PieceUploadHelper.typeToString(tiptype));
            }
            switch (tiptype) {
                case 2:
                case 4:
                    // Content channel 1 sends tip types 2 and 4 to the cashier; for example tip
                    // type 4 with channel 0 shows the buy-info dialog instead.
                    if (info.contentChannel == 1) {
                        presenter.openCashier(info);
                    } else {
                        presenter.showBuyInfoDialog(tiptype, info);
                    }
                    return;
                case 5:
                    // Tip type 5 uses the same channel rule but falls back to the confirm dialog
                    // rather than the buy-info dialog.
                    if (info.contentChannel == 1) {
                        presenter.openCashier(info);
                    } else {
                        presenter.showConfirmDialog(tiptype, info);
                    }
                    return;
                case 6:
                case 15:
                case 16:
                    // For 6, 15 and 16 the content channel is not checked; hasValidCoupon alone
                    // decides.
                    if (info.hasValidCoupon) {
                        // 展示使用点播券弹窗
                        presenter.showConfirmDialog(tiptype, info);
                    } else {
                        // 展示购买信息弹窗
                        presenter.showBuyInfoDialog(tiptype, info);
                    }
                    return;
                default:
                    break;
            }
        }
    }
}
