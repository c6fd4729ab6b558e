/*
 * Moves the download service into the foreground with the given notification, declared as
 * data-sync work.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;

import com.iqiyi.video.download.QiyiDownloadCenterService;

public final class s {
    /**
     * The id must be nonzero, as startForeground requires.
     */
    public static void c(QiyiDownloadCenterService service, int id, Notification notification) {
        // type 1 = ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        service.startForeground(id, notification, 1);
    }
}
