/*
 * Writes one line to the mobile play event file through FileUtils, using the host layer's context.
 * The line is the current time, "--", the message and a newline. A null or empty message still
 * makes the call, with an empty string. An IllegalFormatException is caught and dropped.
 */
package app.masklayer;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.IllegalFormatException;

import org.velreren.basecore.io.FileUtils;

public final class PlayEventLogRunnable implements Runnable {

    public final NetworkTipLayer host;
    public final String message;

    public PlayEventLogRunnable(NetworkTipLayer host, String str) {
        this.host = host;
        this.message = str;
    }

    @Override
    public void run() {

        String str = message;
        try {
            String currentTime = new SimpleDateFormat("yyyy-MM-dd:hh:mm:ss").format(new Date());
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(str)) {
                builder.append(currentTime + "--" + str + "\n");
            }
            FileUtils.mobilePlayEventToFile(host.context, builder.toString());
        } catch (IllegalFormatException ex) {

        }
    }
}
