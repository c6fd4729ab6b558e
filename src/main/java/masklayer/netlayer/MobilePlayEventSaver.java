/*
 * A Runnable that builds one line, a timestamp, "--", a fixed message that the mobile-network tip
 * is showing, and a newline, and passes it to FileUtils to append to the player's event file.
 * AudioNetworkTipLayer queues one each time it updates the size text.
 */
package masklayer.netlayer;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.basecore.io.FileUtils;

public class MobilePlayEventSaver implements Runnable {
    private static final String TAG = "PanelMsgLayerImplNetwork";

    @Override
    public void run() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd:hh:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        StringBuilder eventLog = new StringBuilder();
        String itemLog = TAG + " >>> The player is showing mobile network tips now !" + "default not use";
        if (!TextUtils.isEmpty(itemLog)) {
            eventLog.append(dateFormat.format(date) + "--" + itemLog + "\n");
        }
        FileUtils.mobilePlayEventToFile(PlayerGlobalStatus.playerGlobalContext, eventLog.toString());
    }
}
