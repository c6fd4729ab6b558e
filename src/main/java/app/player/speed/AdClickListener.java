/*
 * Handles a tap on the speed-panel advertisement by sending a click ping with fixed page, seat and
 * block values. It then opens the ad URL in the ad web container when a URL is present.
 */
package app.player.speed;

import android.text.TextUtils;
import android.view.View;

import com.iqiyi.video.qyplayersdk.cupid.util.WebviewTool;

import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.velreren.context.QyContext;

import player.pingback.PlayerPingbackController;

/**
 * AdClickListener。
 */
public final class AdClickListener implements View.OnClickListener {

    public final String adUrl;

    public AdClickListener(String adUrl) {
        this.adUrl = adUrl;
    }

    @Override
    public void onClick(View v) {
        // Initial capacity 4 matches the four entries put below.
        HashMap<String, String> clickPing = new HashMap<>(4);
        clickPing.put("t", "20");
        clickPing.put("rpage", "full_ply");
        clickPing.put("rseat", "full_ply_all_speed_adclick");
        clickPing.put("block", "all_speed_adshow");
        PlayerPingbackController.getPingbackAdapter().sendByType(
                AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT,
                clickPing);
        // An empty or null URL still sends the ping but opens nothing.
        if (!TextUtils.isEmpty(adUrl)) {
            WebviewTool.openAdWebviewContainer(
                    QyContext.getAppContext(),
                    adUrl, null);
        }
    }
}
