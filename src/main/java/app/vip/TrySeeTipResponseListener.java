/*
 * Handles the ticket-cloud preview tip response requested by TrySeePresenter.showTipTemp. An
 * error, a null result or an empty tip list falls back to the prompt's plain tip text, built from
 * the tip type and the trial end time. A non-empty result is cached on the session, where the
 * 12-second timed pass reads it. The first tip marked "1" is then shown as a box through the
 * prompt's host; if no tip carries that mark, nothing is shown.
 */
package app.vip;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.videoview.util.PlayTools;

import app.piece.TipsCallback;

import java.util.List;

import org.teldetix.video.mode.TrialWatchingData;
import org.velreren.android.corejar.model.tkcloud.TkCloudInfo;
import org.velreren.android.corejar.model.tkcloud.TkCloudPreviewTipData;
import org.velreren.net.exception.HttpException;

import player.base.BoxHolder;
import player.log.PlayerLog;

import network.ResponseListener;

public final class TrySeeTipResponseListener implements ResponseListener {
    public final TrySeeTipPresenter session;
    /**
     * Either 24 or 25, as chosen by login state in showTipTemp, and passed back to showTipText
     * unchanged.
     */
    public final int tipType;
    /**
     * Captured when the request is made. Only its trysee_endtime is read, for the fallback text.
     */
    public final TrialWatchingData trialWatchingData;
    
    public TrySeeTipResponseListener(TrySeeTipPresenter session, int type, TrialWatchingData trialWatchingData) {
        this.session = session;
        this.tipType = type;
        this.trialWatchingData = trialWatchingData;
    }

    @Override
    public void onErrorResponse(HttpException error) {
        // The prompt may have been dropped by onActivityDestroy while the request was in flight,
        // so it is checked first.
        TrySeePrompt tipView = session.tipView;
        if (tipView != null) {
            tipView.showTipText(tipType, trialWatchingData.trysee_endtime);
        }
    }

    @Override
    public void onResponse(Object result) {
        TkCloudInfo response = (TkCloudInfo) result;
        if (response != null) {
            PlayerLog.logDebug("PLAY_SDK_CONTENT_BUY", "TkCloudPreviewTipTask ", "resault:", response.toString());
            // Cached before any checks. An empty response therefore also replaces earlier cloud
            // info, and the timed pass then shows the operation UI instead of a marked tip.
            session.tkCloudInfo = response;
            if (response.tipDataList == null || response.tipDataList.size() < 1) {
                TrySeePrompt tipView = session.tipView;
                if (tipView != null) {
                    tipView.showTipText(tipType, trialWatchingData.trysee_endtime);
                }
                return;
            }
            TkCloudInfo cloudInfo = session.tkCloudInfo;
            if (session.tipView == null || cloudInfo == null) {
                return;
            }
            List<TkCloudPreviewTipData> tipDataList = cloudInfo.tipDataList;
            if (tipDataList == null || tipDataList.size() < 1) {
                return;
            }
            // Only the first tip marked "1" is shown.
            for (TkCloudPreviewTipData tipData : cloudInfo.tipDataList) {
                // Tips marked "2" are skipped here; the timed pass shows those.
                if (tipData == null || !"1".equals(tipData.contentMark)) {
                    continue;
                }
                TrySeePrompt tipView = session.tipView;
                // inflateView may leave rootView null; then nothing is shown and the loop ends.
                tipView.inflateView();
                if (tipView.rootView == null) {
                    return;
                }
                tipView.updateLayout();
                tipView.tipText.setHighlightColor(
                        tipView.context.getResources().getColor(android.R.color.transparent));
                // The operation UI is hidden so the marked tip box takes its place. The box margin
                // uses the same vertical-full rule of 2 or 3 as the rest of the prompt.
                tipView.hideOperationUi();
                BoxHolder boxHolder = new BoxHolder(102, tipView.tipText);
                TrySeePrompt.TrySeeConfig listener = tipView.config;
                if (listener != null) {
                    boxHolder.calculator = listener;
                }
                if (PlayTools.isVerticalFull(tipView.playerProvider.getViewportMode())) {
                    boxHolder.margin = 2;
                } else {
                    boxHolder.margin = 3;
                }
                ((TipsCallback) tipView.host).sendBoxMessage(boxHolder);
                PlayerInfo playerInfo = tipView.playerProvider.getPlayerInfo();
                if (playerInfo != null) {
                    PlayerInfoUtils.getFromPage(playerInfo.getStatistics());
                    PlayerInfoUtils.getFromBlock(playerInfo.getStatistics());
                }
                return;
            }
            // Reached when no tip is marked "1". The response stays cached but nothing is shown,
            // not even the plain text.
            return;
        }
        // A null result is treated the same as an error.
        TrySeePrompt tipView2 = session.tipView;
        if (tipView2 != null) {
            tipView2.showTipText(tipType, trialWatchingData.trysee_endtime);
        }
    }
}
