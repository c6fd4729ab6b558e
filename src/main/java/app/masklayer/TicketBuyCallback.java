/*
 * Receives the ticket request result for a BuyInfoComponent. An error shows a generic failure
 * toast. A success whose code is A00000 shows a success toast and, under the big or simplified big
 * core, replays the current video with statistics from type 71. Any other code shows the server's
 * msg when it is non-empty.
 */
package app.masklayer;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.videoview.R;

import org.teldetix.video.mode.PlayData;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.widget.ToastUtils;

import player.core.PlayerHelper;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import app.platform.utils.ResourceLookup;

public final class TicketBuyCallback implements TicketRequester.TicketCallback {
    public final BuyInfoComponent host;

    public TicketBuyCallback(BuyInfoComponent host) {
        this.host = host;
    }

    @Override
    public final void onError() {
        ToastUtils.defaultToast(host.context, R.string.ticket_buy_error,
                Toast.LENGTH_SHORT);
    }

    @Override
    public final void onSuccess(JSONObject json) {
        BaseMaskComponent component = host;
        Context context = host.context;
        // A null host context drops the result without any toast.
        if (context == null) {
            return;
        }
        // optString returns "" for a missing key, so a response without a code fails the A00000
        // check, and one without a msg shows nothing.
        String code = json.optString("code");
        String msg = json.optString("msg");
        if ("A00000".equals(code)) {
            // One of two success strings is chosen by the PlayerHelper mode check, and each is
            // looked up by resource name.
            if (PlayerHelper.isTaiwanMode()) {
                ToastUtils.defaultToast(context,
                        context.getString(ResourceLookup.getStringResourceId("tw_player_use_ticket_success_tip")),
                        Toast.LENGTH_LONG);
            } else {
                ToastUtils.defaultToast(context,
                        context.getString(ResourceLookup.getStringResourceId("player_use_tiket_success_tip")),
                        Toast.LENGTH_LONG);
            }
            PlayerExtension playerControl = component.playerControl;
            // Outside these two core modes, success only shows the toast and does not replay.
            if (DLController.getInstance().checkIsBigCore() ||
                    DLController.getInstance().checkIsSimplifiedBigCore()) {
                PlayerInfo playerInfo = ((VideoPlayerModel) playerControl).getPlayerInfo();
                if (playerInfo == null) {
                    return;
                }
                PlayData.Builder builder = new PlayData.Builder();
                PlayerExtraInfo extraInfo = playerInfo.getExtraInfo();
                PlayerStatistics statistics = playerInfo.getStatistics();
                // Copies the existing statistics and sets fromType to 71, or builds fresh
                // statistics with only fromType 71 when none exist.
                PlayerStatistics newStatistics = statistics != null ?
                        new PlayerStatistics.Builder()
                                .copyFrom(statistics)
                                .fromType(71)
                                .build() :
                        new PlayerStatistics.Builder()
                                .fromType(71)
                                .build();
                // Without extra info, the play address is empty and the address type and play
                // source are 0. Segment videos get the extend parameter cut_video=1.
                PlayData playData = builder.albumId(
                                                   PlayerInfoUtils.getAlbumId(playerInfo))
                                           .tvId(PlayerInfoUtils.getTvId(playerInfo))
                                           .ctype(playerInfo.getAlbumInfo().getCtype())
                                           .playAddr(extraInfo == null ?
                                                   "" : extraInfo.getPlayAddress())
                                           .playAddressType(extraInfo == null ?
                                                   0 : extraInfo.getPlayAddressType())
                                           .playerStatistics(newStatistics)
                                           .playSource(extraInfo != null ?
                                                   extraInfo.getCupidSource() : 0)
                                           .extendParam(PlayerInfoUtils.isSegmentVideo(playerInfo) ?
                                                   "cut_video=1" : "")
                                           .build();
                QYPlayerControlConfig controlConfig =
                        new QYPlayerControlConfig.Builder().build();
                new QYPlayerConfig.Builder()
                        .controlConfig(controlConfig);
                ((VideoPlayerModel) playerControl).doPlay(playData, null);
            }
        } else if (!TextUtils.isEmpty(msg)) {
            // Shows the server's message for a non-success code.
            ToastUtils.defaultToast(context, msg, Toast.LENGTH_SHORT);
        }
    }
}
