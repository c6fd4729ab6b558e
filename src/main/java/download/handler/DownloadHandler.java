/*
 * Handler that runs on the given looper and forwards download status messages to
 * DownloadTaskCenter.
 */
package download.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.download7.DownloadTaskCenter;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public class DownloadHandler extends Handler {

    public DownloadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only what == 1 is handled; other messages and null are ignored. arg1 carries the status,
        // and obj must be a FileDownloadObject or null, otherwise the cast throws.
        if (msg != null && msg.what == 1) {
            Object obj = msg.obj;
            DownloadTaskCenter.dispatchStatus(msg.arg1, (FileDownloadObject)obj);
        }
    }
}
