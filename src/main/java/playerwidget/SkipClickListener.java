/*
 * Handles a tap on the skip control. It sends command 40 with an empty JSON object to the player,
 * then builds a click pingback from the current viewport mode and video ids and sends it through
 * the shared pingback adapter.
 */
package playerwidget;

import android.view.View;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;

import app.player3.VideoPlayerModel;

import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;

import player.pingback.PlayerPingbackController;

public final class SkipClickListener implements View.OnClickListener {
    public final SkipWidget widget;

    public SkipClickListener(SkipWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        PlayerContext context = widget.playerContext;
        if (context == null) {
            return;
        }

        final VideoPlayerModel player = context.player;
        if (player != null) {
            // The command is skipped when there is no player; the pingback below is still built.
            player.invokeCommand(40, "{}");
        }

        final String playTypeName = PingbackHelper2.getPlayTypeName(player.videoViewStatus.getPlayViewportMode());
        // The id helpers receive null player info when there is no player.
        final PlayerInfo playerInfo = player == null ? null : player.getPlayerInfo();
        final String albumId = PlayerInfoUtils.getAlbumId(playerInfo);
        final String tvId = PlayerInfoUtils.getTvId(playerInfo);
        // The numeric category id is sent as its decimal text.
        final String cid = String.valueOf(PlayerInfoUtils.getCid(playerInfo));
        HashMap<String, String> pingbackMap = new HashMap<>(7);
        // Fixed keys identify the block and seat of the click. The category id fills both c1 and
        // sc1, and the tv id fills both qpid and sqpid.
        pingbackMap.put("t", "20");
        pingbackMap.put("rpage", playTypeName);
        pingbackMap.put("block", "qbb_skip");
        pingbackMap.put("rseat", "qbb_skip_click");
        pingbackMap.put("aid", albumId);
        pingbackMap.put("c1", cid);
        pingbackMap.put("sc1", cid);
        pingbackMap.put("qpid", tvId);
        pingbackMap.put("sqpid", tvId);
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
    }
}
