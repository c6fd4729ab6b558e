/*
 * Takes the service out of the foreground; flag 1 also removes its notification.
 */
package download.cube;

import com.iqiyi.video.download.QiyiDownloadCenterService;

public final class ForegroundHelper {

    public static void stopForegroundService(QiyiDownloadCenterService qiyiDownloadCenterService) {
        qiyiDownloadCenterService.stopForeground(1);
    }
}
