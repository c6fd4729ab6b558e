package com.iqiyi.video.download;

import com.velreren.hcdndownloader.HCDNDownloaderCreator;

/**
 * Callbacks of the download service. Callback is told by CubeLoadManager once the cube creator
 * exists; DownloadContextHolder.initCube stores it and resumes the controllers.
 */
public final class DownloadCallbacks {

    public interface Callback {
        void onCubeCreatorReady(HCDNDownloaderCreator creator);
    }
}
